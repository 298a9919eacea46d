/*
 * Gets and sets per-meal energy as boxed Double values, so breakfast, lunch, dinner and snack can
 * each be null.
 */
package com.ua.zenvenix.actigraphy;

/**
 * Energy eaten per meal.
 */
public interface NutritionAggregateDetails {

    Double getBreakfast();

    void setBreakfast(Double breakfast);

    Double getLunch();

    void setLunch(Double lunch);

    Double getDinner();

    void setDinner(Double dinner);

    Double getSnack();

    void setSnack(Double snack);
}
