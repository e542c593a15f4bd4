package com.LorneTia.notes.LifeReminder.Nearby;

import android.location.Location;

public class DistanceUtils {

    /**
     * The distance in metres between a location fix and a task's place.
     */
    public static float getDistance(Location location, LocationModel place) {
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                place.getLatitude(), place.getLongitude(), results);
        return results[0];
    }
}
