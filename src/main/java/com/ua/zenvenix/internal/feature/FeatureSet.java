/*
 * A Parcelable list of feature names, with a lookup for one name and a ref.
 */
package com.ua.zenvenix.internal.feature;

import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import java.util.List;

/**
 * The set of features turned on for the user.
 */
public interface FeatureSet extends Parcelable {

    List<String> getAllFeatures();

    boolean hasFeatureAvailable(String feature);

    EntityRef getRef();
}
