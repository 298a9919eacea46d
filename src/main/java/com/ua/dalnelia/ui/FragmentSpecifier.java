/*
 * Describes a fragment to create or look up: its class, an optional argument bundle and a lookup
 * tag. A specifier can also carry an ordered position. It stays unordered at NO_POSITION until
 * setOrderedPosition marks it as ordered and stores the given position.
 */
package com.ua.dalnelia.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.ua.dalnelia.ui.common.util.ValidationUtils;

import java.security.InvalidParameterException;

public class FragmentSpecifier {

    public static final int NO_POSITION = -1;

    @NonNull
    private final Class<? extends Fragment> fragmentClass;

    @Nullable
    private final Bundle bundle;

    @NonNull
    private final String tag;

    private boolean isOrdered;
    private int position = NO_POSITION;

    private FragmentSpecifier(@Nullable String tag, @NonNull Class<? extends Fragment> fragmentClass, @Nullable Bundle bundle) {
        if (bundle != null) {
            // When a bundle is supplied, its "identifier" entry replaces any tag passed in, so a
            // bundle-built specifier is tagged by that entry; a bundle without the key is
            // rejected.
            if (!bundle.containsKey("identifier")) {
                throw new InvalidParameterException("Identifier must be specified for bundle."); 
            } else {
                tag = bundle.getString("identifier");
            }
        }

        ValidationUtils.notNull(tag, "Tag or Identifier");

        //noinspection ConstantConditions
        if (tag != null && tag.isEmpty()) {
            throw new InvalidParameterException("Tag must not be empty.");
        }

        ValidationUtils.notNull(fragmentClass, "FragmentClass");
        
        this.tag = tag;
        this.bundle = bundle;
        this.fragmentClass = fragmentClass;
    }
    
    public FragmentSpecifier(@NonNull String tag, @NonNull Class<? extends Fragment> fragmentClass) {
        this(tag, fragmentClass, null);
    }

    public FragmentSpecifier(@NonNull Bundle bundle, @NonNull Class<? extends Fragment> fragmentClass) {
        this(null, fragmentClass, bundle);
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    @Nullable
    public Bundle getBundle() {
        return bundle;
    }

    @NonNull
    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public boolean isOrdered() {
        return isOrdered;
    }

    public int getOrderedPosition() {
        return position;
    }

    public void setOrderedPosition(int position) {
        isOrdered = true;
        this.position = position;
    }
}
