// Stand-in for the colour picker library's petrov.kristiyan.colorpicker.ColorPicker: a dialog of
// 15 round colour swatches with OK and Cancel. Swatch n has colour COLORS[n]; the app's styles
// CustomPickerTheme0 to CustomPickerTheme14 use the same colours in the same order.
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Fixed colours in fixed columns with no title: the library's picker lets callers set its colours,
 * column count, title and default colour, which this stub cannot.
 */
public class ColorPicker {
    private static final int[] COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
            0xFF2196F3, 0xFF0288D1, 0xFF0097A7, 0xFF009688, 0xFF388E3C,
            0xFF689F38, 0xFFF57C00, 0xFFE64A19, 0xFF795548, 0xFF607D8B};
    private static final int COLUMNS = 5;

    private final Activity activity;
    private final GradientDrawable[] swatches = new GradientDrawable[COLORS.length];
    private OnChooseColorListener onChooseColorListener;
    private AlertDialog dialog;
    private int selectedPosition = -1;

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnChooseColorListener(OnChooseColorListener listener) {
        onChooseColorListener = listener;
    }

    public void show() {
        int size = dp(48);
        int margin = dp(6);
        LinearLayout grid = new LinearLayout(activity);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(margin * 2, margin * 2, margin * 2, 0);
        LinearLayout row = null;
        for (int i = 0; i < COLORS.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(activity);
                grid.addView(row);
            }
            swatches[i] = new GradientDrawable();
            swatches[i].setShape(GradientDrawable.OVAL);
            swatches[i].setColor(COLORS[i]);
            View swatch = new View(activity);
            swatch.setBackground(swatches[i]);
            final int position = i;
            swatch.setOnClickListener(v -> select(position));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
        dialog = new AlertDialog.Builder(activity)
                .setView(grid)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (onChooseColorListener == null) {
                        return;
                    }
                    // OK with no swatch chosen counts as a cancel.
                    if (selectedPosition < 0) {
                        onChooseColorListener.onCancel();
                    } else {
                        onChooseColorListener.onChooseColor(selectedPosition, COLORS[selectedPosition]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> cancelled())
                .setOnCancelListener(d -> cancelled())
                .create();
        dialog.show();
    }

    public Button getPositiveButton() {
        return dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    }

    public Button getNegativeButton() {
        return dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    }

    /** Marks the tapped swatch with a ring and clears the ring of the one chosen before. */
    private void select(int position) {
        if (selectedPosition >= 0) {
            swatches[selectedPosition].setStroke(0, Color.TRANSPARENT);
        }
        selectedPosition = position;
        swatches[position].setStroke(dp(4), Color.DKGRAY);
    }

    private void cancelled() {
        if (onChooseColorListener != null) {
            onChooseColorListener.onCancel();
        }
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
