// Stand-in for the agenda calendar library's
// com.github.tibolte.agendacalendarview.models.BaseCalendarEvent: a plain event with times in
// epoch milliseconds. The description, all-day flag and duration are taken but not shown.
package com.github.tibolte.agendacalendarview.models;

import java.util.Calendar;

/**
 * Keeps six fields; the library's class also stores the description, all-day flag and duration and
 * has getters for them, which this stub lacks.
 */
public class BaseCalendarEvent implements CalendarEvent {
    private final long id;
    private final int color;
    private final String title;
    private final String location;
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();

    public BaseCalendarEvent(long id, int color, String title, String description, String location,
            long dateStart, long dateEnd, int allDay, String duration) {
        this.id = id;
        this.color = color;
        this.title = title;
        this.location = location;
        startTime.setTimeInMillis(dateStart);
        endTime.setTimeInMillis(dateEnd);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public Calendar getStartTime() {
        return startTime;
    }

    @Override
    public Calendar getEndTime() {
        return endTime;
    }
}
