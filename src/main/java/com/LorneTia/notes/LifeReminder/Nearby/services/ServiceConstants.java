/*
 * Two package-private string constants naming an action and an extra for detected activities.
 */
package com.LorneTia.notes.LifeReminder.Nearby.services;

class ServiceConstants {

    static final String ACTION_DETECTED_ACTIVITIES = "IntentDetectedActivitites";


    static final String EXTRA_DETECTED_ACTIVITIES = "detectedActivities";

}
