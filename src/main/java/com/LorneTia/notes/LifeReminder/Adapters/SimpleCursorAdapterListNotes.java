/*
 * Fills a ListView row for each note from a cursor: getView inflates R.layout.item itself, then
 * sets the note text and a timestamp built from the "date_add" column. It also records each shown
 * position's "_id" in itemsId. An exception during binding is printed, and the view is returned as
 * far as it was filled.
 */
package com.LorneTia.notes.LifeReminder.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SimpleCursorAdapterListNotes extends SimpleCursorAdapter {

    public ArrayList<Integer> itemsId;
    public ArrayList<Boolean> itemsChecked;

    private Cursor cursor;
    private boolean showCheckBox = true;

    private Context context;

    public SimpleCursorAdapterListNotes(Context context, int layout, Cursor c, String[] from, int[] to, int flags, boolean backup) {
        super(context, layout, c, from, to, flags);
        this.context = context;
        this.cursor = c;
        this.showCheckBox = backup;

        itemsChecked = new ArrayList<Boolean>();
        itemsId = new ArrayList<Integer>();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        try {
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.item, parent, false);
            }

            // For a cursor adapter, getItem moves the cursor to the position and returns it, so
            // the columns below are read from that row by name.
            Cursor c = (Cursor) this.getItem(position);
            cursor = c;

            int id = c.getInt(cursor.getColumnIndex("_id"));
            int imageID = c.getInt(cursor.getColumnIndex("color"));
            int idWidget = c.getInt(cursor.getColumnIndex("id_widget"));

            TextView tvTitle = view.findViewById(R.id.tvItem);
            tvTitle.setText(c.getString(cursor.getColumnIndex("text")));

            TextView dateAdd = view.findViewById(R.id.tvDateAdd);
            String date = getDate(c.getString(cursor.getColumnIndex("date_add")));
            // getDate returns "dd-MM-yyyy hh:mm a", so everything from the first space is the time
            // part, for example " 03:15 PM", which is trimmed before formatting.
            String time = date.substring(date.indexOf(' '));
            String showTime = ConstantData.getCurrentTimeFormat(context,time.trim());
            dateAdd.setText(ConstantData.getCurrentDateFormat(context,date)+" "+showTime);



            // remember the note id shown at this position; positions not shown yet hold null
            if (position >= itemsId.size()) {
                while (itemsId.size() < position) itemsId.add(null);
                // After the padding, the list's size equals position, so this call appends. For
                // example, with size 2 and position 5, nulls fill 2 to 4 and the id lands at 5.
                itemsId.add(position, id);
            } else {
                itemsId.set(position, id);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }


    /**
     * Treats the stored value as seconds since the epoch and multiplies by 1000 to get
     * milliseconds. A null or non-numeric value throws here, and getView's catch handles it,
     * leaving the date text unset.
     */
    private String getDate(String date) {
        long dateL = Long.parseLong(date);
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(dateL * 1000);
        String datePatern = "dd-MM-yyyy hh:mm a";
        String datetime = DateFormat.format(datePatern, cal).toString();
        return datetime;
    }

}
