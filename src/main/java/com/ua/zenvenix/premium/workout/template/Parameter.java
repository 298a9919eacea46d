/*
 * Declares a parcelable template parameter. Besides its own texts and Type, it offers a list of
 * Option choices, plus both a default and a current value, each as a long, double or string.
 */
package com.ua.zenvenix.premium.workout.template;

import android.os.Parcelable;

import java.util.List;

/**
 * A setting of a workout template, with its default, its choices and its chosen value.
 */
public interface Parameter extends Parcelable {

    String getId();

    String getLabel();

    String getDescription();

    Type getType();

    List<Option> getOptions();

    Long getDefaultLong();

    Double getDefaultDouble();

    String getDefaultString();

    Long getValueLong();

    Double getValueDouble();

    String getValueString();
}
