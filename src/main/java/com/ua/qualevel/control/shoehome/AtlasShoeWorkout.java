package com.ua.qualevel.control.shoehome;

/**
 * A workout recorded with a shoe, as the shoe home screen lists it: distance in meters, active
 * time in seconds, average cadence in steps per minute per foot, start date in milliseconds.
 */
public class AtlasShoeWorkout {

    private String workoutId;
    private String name;
    private long date;
    private Long time;
    private double totalDistance;
    private int cadence;
    private int activityIconResource;

    public String getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getCadence() {
        return cadence;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public int getActivityIconResource() {
        return activityIconResource;
    }

    public void setActivityIconResource(int activityIconResource) {
        this.activityIconResource = activityIconResource;
    }
}
