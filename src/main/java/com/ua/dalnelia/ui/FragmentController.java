/*
 * Shows one fragment at a time in a container view, chosen by a FragmentSpecifier. showFragment
 * records the specifier as current and, unless paused, replaces the container's content with the
 * fragment already registered under the specifier's tag, or with a newly built one. While paused,
 * only the record is updated; resume clears the flag and shows the recorded specifier again, so
 * the last request made during the pause is the one displayed.
 */
package com.ua.dalnelia.ui;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ua.dalnelia.ui.common.util.ValidationUtils;

public class FragmentController {
    private FragmentManager fragmentManager;
    @IdRes
    private int containerId;
    private boolean paused;
    private FragmentSpecifier currentSpec;

    public FragmentController(@NonNull FragmentManager fragmentManager, @IdRes int containerId) {
        ValidationUtils.notNull(fragmentManager, "Fragment Manager");
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Nullable
    public String getCurrentFragmentTag() {
        return currentSpec == null ? null : currentSpec.getTag();
    }

    @Nullable
    public Fragment getCurrentFragment() {
        // This can build a new fragment that is not yet attached when none is registered under the
        // current tag.
        return currentSpec == null ? null : getFragment(currentSpec);
    }

    public void showFragment(@NonNull FragmentSpecifier specifier) {
        ValidationUtils.notNull(specifier, "Fragment Specifier");

        currentSpec = specifier;
        displayFragment();
    }

    @NonNull
    public Fragment createFragment(@NonNull FragmentSpecifier specifier) {
        ValidationUtils.notNull(specifier, "Fragment Specifier");
        Fragment fragment;
        try {
            // Reflection needs an accessible no-argument constructor on the fragment class; the
            // specifier's bundle, which may be null, becomes the fragment's arguments.
            fragment = specifier.getFragmentClass().newInstance();
            fragment.setArguments(specifier.getBundle());
            return fragment;
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Could not access constructor on " + specifier.getTag()
                    + "fragment", e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Could not instantiate fragment " +
                    specifier.getTag());
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (currentSpec != null) {
            showFragment(currentSpec);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    @NonNull
    public Fragment getFragment(@NonNull FragmentSpecifier specifier) {
        ValidationUtils.notNull(specifier, "FragmentSpecifier");
        Fragment fragment = fragmentManager.findFragmentByTag(specifier.getTag());
        if (fragment == null) {
            fragment = createFragment(specifier);
        }
        return fragment;
    }

    private void displayFragment() {
        if (!isPaused()) {
            Fragment fragment = getFragment(currentSpec);
            // replace removes whatever occupies containerId and registers this fragment under the
            // tag, which lets later getFragment calls find and reuse it instead of creating
            // another instance.
            fragmentManager.beginTransaction().replace(containerId, fragment, currentSpec.getTag())
                    .commit();
        }
    }
}
