/*
 * Mutable holder for the gear's model, brand and photo URL and a flag for the gear row. A new
 * instance has the flag false and every string null, and each setter stores its value as given,
 * with no checks.
 */
package com.velvadex.android.workout.model;

/**
 * The gear used for the workout and the visibility flag for the workout detail gear row.
 */
public class WorkoutDetailGearModel {

    private boolean showGear;
    private String model;
    private String brand;
    private String photoUrl;

    public WorkoutDetailGearModel() {
    }

    /**
     * Named without an is prefix. It reads the flag stored by setShowGear and is false until that
     * is called.
     */
    public boolean showGear() {
        return showGear;
    }

    public void setShowGear(boolean showGear) {
        this.showGear = showGear;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
