package com.LorneTia.notes.LifeReminder.model;

import com.github.tibolte.agendacalendarview.models.BaseCalendarEvent;

/**
 * A calendar event that also names a drawable for its reminder type. The agenda view shows the
 * title and location only, so the drawable id is taken but not kept.
 */
public class DrawableCalendarEvent extends BaseCalendarEvent {

    public DrawableCalendarEvent(long id, int color, String title, String description,
                                 String location, long dateStart, long dateEnd, int allDay,
                                 String duration, int drawableId) {
        super(id, color, title, description, location, dateStart, dateEnd, allDay, duration);
    }
}
