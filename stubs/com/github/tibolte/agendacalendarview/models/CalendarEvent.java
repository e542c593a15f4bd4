// Stand-in for the agenda calendar library's
// com.github.tibolte.agendacalendarview.models.CalendarEvent: an event AgendaCalendarView lists.
package com.github.tibolte.agendacalendarview.models;

import java.util.Calendar;

public interface CalendarEvent {
    long getId();

    int getColor();

    String getTitle();

    String getLocation();

    Calendar getStartTime();

    Calendar getEndTime();
}
