package com.ua.zenvenix.internal.feature;

import com.ua.zenvenix.EntityRef;
import java.util.List;

/**
 * The set of features turned on for the user.
 */
public interface FeatureSet {

    List<String> getAllFeatures();

    boolean hasFeatureAvailable(String feature);

    EntityRef getRef();
}
