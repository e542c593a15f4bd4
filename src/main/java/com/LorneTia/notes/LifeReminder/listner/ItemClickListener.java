/*
 * Callback for a view click at a position, either long or short.
 */
package com.LorneTia.notes.LifeReminder.listner;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
