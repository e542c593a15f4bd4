package com.LorneTia.notes.LifeReminder.Nearby.services;

/**
 * Only its name is used: ReminderService's log tag.
 */
public class LocationResultCallback {
}
