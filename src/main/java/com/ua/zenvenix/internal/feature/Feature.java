/*
 * A Resource that names one turned-on feature by its type, with a ref.
 */
package com.ua.zenvenix.internal.feature;

import com.ua.zenvenix.Resource;
import com.ua.zenvenix.EntityRef;

/**
 * A feature the server turned on for the user.
 */
public interface Feature extends Resource {

    String getFeatureType();

    EntityRef getRef();
}
