/*
 * Singleton entry point that hands the shoe UI layer its shoe manager and its shoe workout
 * manager.
 */
package com.velvadex.android.device.atlas.shoehome;

import android.support.v4.app.Fragment;

import com.ua.qualevel.control.shoehome.AtlasShoeHomeLoader;
import com.ua.qualevel.control.shoehome.AtlasShoeManager;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkoutManager;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AtlasShoeHomeLoaderImpl implements AtlasShoeHomeLoader {

    @Inject
    AtlasShoeManagerImpl atlasShoeManager;

    private AtlasShoeWorkoutManagerImpl atlasShoeWorkoutManager;

    /**
     * The workout manager arrives through the constructor and is initialized at once. The shoe
     * manager field is set by field injection only after this constructor returns, so it is null
     * here.
     */
    @Inject
    AtlasShoeHomeLoaderImpl(AtlasShoeWorkoutManagerImpl atlasShoeManager) {
        this.atlasShoeWorkoutManager = atlasShoeManager;
        atlasShoeManager.init();
    }

    @Override
    public AtlasShoeManager getShoeManager() {
        return atlasShoeManager;
    }

    @Override
    public List<Fragment> getBottomViewControllers() {
        return null;
    }

    @Override
    public AtlasShoeWorkoutManager getAtlasShoeWorkoutManager() {
        return atlasShoeWorkoutManager;
    }
}
