// Stand-in for the agenda calendar library's
// com.github.tibolte.agendacalendarview.AgendaCalendarView: a vertical list of every day from
// minDate to maxDate, each day's header followed by that day's events (title and location, with a
// bar in the event's colour). It opens at today. A tapped header is reported to onDaySelected, a
// tapped event to onEventSelected, and scrolling to another day to onScrollToDate.
package com.github.tibolte.agendacalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.tibolte.agendacalendarview.models.CalendarEvent;
import com.github.tibolte.agendacalendarview.models.IDayItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A single ListView of day headers and events, without the week calendar strip the library shows
 * above its agenda list.
 */
public class AgendaCalendarView extends FrameLayout {
    /** Text colour of today's header. */
    public static int mAgendaCurrentDayTextColor;
    /** Text colour of the other days' headers. */
    public static int mCalendarDayTextColor;
    /** Kept for callers; this list has no floating button to colour. */
    public static int mFabColor;

    private final ListView listView;
    /** Day headers (DayItem) and events (CalendarEvent), in list order. */
    private final List<Object> items = new ArrayList<>();
    private IDayItem shownDay;

    public AgendaCalendarView(Context context) {
        this(context, null);
    }

    public AgendaCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(List<CalendarEvent> eventList, Calendar minDate, Calendar maxDate, Locale locale,
            final CalendarPickerController controller) {
        List<CalendarEvent> events = new ArrayList<>(eventList);
        Collections.sort(events, (a, b) -> a.getStartTime().compareTo(b.getStartTime()));
        SimpleDateFormat format = new SimpleDateFormat("EEEE, d MMMM yyyy", locale);
        long today = startOfDay(Calendar.getInstance()).getTimeInMillis();
        int todayPosition = 0;
        items.clear();
        Calendar day = startOfDay(minDate);
        while (!day.after(maxDate)) {
            Calendar next = (Calendar) day.clone();
            next.add(Calendar.DAY_OF_MONTH, 1);
            boolean isToday = day.getTimeInMillis() == today;
            if (isToday) {
                todayPosition = items.size();
            }
            items.add(new DayItem(day.getTime(), format.format(day.getTime()), isToday));
            for (CalendarEvent event : events) {
                if (event.getStartTime().before(next) && !event.getEndTime().before(day)) {
                    items.add(event);
                }
            }
            day = next;
        }
        shownDay = null;
        listView.setAdapter(new AgendaAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = items.get(position);
            if (item instanceof CalendarEvent) {
                controller.onEventSelected((CalendarEvent) item);
            } else {
                controller.onDaySelected((IDayItem) item);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int position = Math.min(firstVisibleItem, items.size() - 1);
                while (position > 0 && !(items.get(position) instanceof IDayItem)) {
                    position--;
                }
                if (position >= 0 && items.get(position) != shownDay) {
                    shownDay = (IDayItem) items.get(position);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(shownDay.getDate());
                    controller.onScrollToDate(calendar);
                }
            }
        });
        listView.setSelection(todayPosition);
    }

    private static Calendar startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static final class DayItem implements IDayItem {
        private final Date date;
        private final String label;
        private final boolean today;

        DayItem(Date date, String label, boolean today) {
            this.date = date;
            this.label = label;
            this.today = today;
        }

        @Override
        public Date getDate() {
            return date;
        }
    }

    private final class AgendaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position) instanceof DayItem ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(getContext());
                view.setPadding(dp(16), dp(8), dp(16), dp(8));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            Object item = items.get(position);
            if (item instanceof DayItem) {
                DayItem dayItem = (DayItem) item;
                int color = dayItem.today ? mAgendaCurrentDayTextColor : mCalendarDayTextColor;
                view.setText(dayItem.label);
                view.setTypeface(null, Typeface.BOLD);
                view.setTextColor(color != 0 ? color : Color.DKGRAY);
                view.setBackgroundColor(0xFFEEEEEE);
            } else {
                CalendarEvent event = (CalendarEvent) item;
                view.setText(event.getTitle() + "\n" + event.getLocation());
                view.setTextColor(Color.BLACK);
                ColorDrawable bar = new ColorDrawable(event.getColor());
                bar.setBounds(0, 0, dp(6), dp(40));
                view.setCompoundDrawables(bar, null, null, null);
                view.setCompoundDrawablePadding(dp(12));
            }
            return view;
        }
    }
}
