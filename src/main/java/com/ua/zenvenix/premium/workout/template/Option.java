/*
 * Declares a parcelable template option carrying a label, its Type and a value through three typed
 * getters.
 */
package com.ua.zenvenix.premium.workout.template;

import android.os.Parcelable;

/**
 * One choice of a template parameter.
 */
public interface Option extends Parcelable {

    String getLabel();

    Type getType();

    Long getValueLong();

    Double getValueDouble();

    String getValueString();
}
