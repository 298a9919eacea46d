/*
 * Supplies the shoe home screen with its shoe and workout managers and the fragments paged beneath
 * it.
 */
package com.ua.qualevel.control.shoehome;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Gives the shoe home screen its managers and the pages shown below the shoe.
 */
public interface AtlasShoeHomeLoader {

    AtlasShoeManager getShoeManager();

    List<Fragment> getBottomViewControllers();

    AtlasShoeWorkoutManager getAtlasShoeWorkoutManager();
}
