/*
 * Holds a place's name and coordinates, set only in the constructor. TaskRepository builds it from
 * a task_location row, and the detail screen and DistanceUtils read it.
 */
package com.LorneTia.notes.LifeReminder.Nearby;

/**
 * A task's place: one row of the task_location table.
 */
public class LocationModel {

    private String name;
    private double latitude;
    private double longitude;

    public LocationModel(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
