/*
 * Holds an action string with optional readings: an average and a maximum as floats, a total and a
 * current distance as doubles, and a flag for whether tracking has started. Each constructor fills
 * a different subset alongside the action. Any field a constructor leaves out stays at 0, 0.0 or
 * false until its setter is called, so readers can't tell an unset value from a real zero.
 */
package com.LorneTia.notes.LifeReminder.model;

public class Pusher {
    private String action;
    private float avg, max;
    private double distance, currentDistance;
    private boolean isTrakingStart;

    public double getCurrentDistance() {
        return currentDistance;
    }

    public void setCurrentDistance(double currentDistance) {
        this.currentDistance = currentDistance;
    }

    public boolean isTrakingStart() {
        return isTrakingStart;
    }

    public void setTrakingStart(boolean trakingStart) {
        isTrakingStart = trakingStart;
    }

    /**
     * Action only; both floats, both distances and the flag keep their defaults.
     */
    public Pusher(String action) {
        this.action = action;
    }

    public Pusher(String action, float avg, float max, double distance) {
        this.action = action;
        this.avg = avg;
        this.max = max;
        this.distance = distance;
    }

    /**
     * The only constructor that sets all four numbers at once; the tracking flag stays false.
     */
    public Pusher(String action, float avg, float max, double distance, double currentDistance) {
        this.action = action;
        this.avg = avg;
        this.max = max;
        this.distance = distance;
        this.currentDistance=currentDistance;
    }

    public Pusher(String action, float avg, float max) {
        this.action = action;
        this.avg = avg;
        this.max = max;
    }

    /**
     * Only the action and the tracking flag; all four numbers stay zero.
     */
    public Pusher(String action,boolean isTrakingStart) {
        this.action = action;
        this.isTrakingStart=isTrakingStart;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
