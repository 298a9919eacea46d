/*
 * Defines the two sides of the shoe home screen. The presenter pushes shoe lists, per-shoe
 * updates, connection states and analytics maps to View, and View forwards lifecycle steps and
 * user actions to Presenter.
 */
package com.ua.qualevel.ui.shoehome;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeHomeJumpBaseline;
import com.ua.qualevel.control.shoehome.AtlasShoeWorkout;

import java.util.List;
import java.util.Map;

public interface AtlasShoeHomeContract
{
    interface View
    {
        /**
         * selectedPosition is an index into atlasShoeList and becomes the pager's current item.
         */
        void showAtlasShoeHome(List<AtlasShoe> atlasShoeList, int selectedPosition, boolean isMetric);

        void updateAtlasShoe(AtlasShoe atlasShoe);

        /**
         * A non-null exception marks a failed update, and the page then shows a sync-failed dialog
         * instead of new data.
         */
        void updateAtlasShoeStats(AtlasShoe atlasShoe, Exception exception);

        void updateAtlasWorkouts(AtlasShoe atlasShoe, List<AtlasShoeWorkout> atlasShoeWorkoutList, Exception exception);

        void showConnecting(AtlasShoe atlasShoe);

        void showConnected(AtlasShoe atlasShoe);

        void showDisconnected(AtlasShoe atlasShoe);

        void showSyncing();

        void showRetired();

        void showJumpBaseline(AtlasShoeHomeJumpBaseline atlasShoeHomeJumpBaseline);

        void trackAnalytics(Map<String, Object> analyticsMap);
    }

   interface Presenter
   {
       /**
        * The activity passes the intent's shoe id, which may be null, or the returned shoe's id
        * after a detail result of 2003.
        */
       void onLoad(@Nullable String userGearId);

       void onPause();

       /**
        * Each register call is paired with its unregister call, made from the activity's onResume
        * and onPause.
        */
       void registerConnectionCallback();

       void unregisterConnectionCallback();

       void registerWorkoutCallback();

       void unregisterWorkoutCallback();

       void onConnect(AtlasShoe atlasShoe);

       boolean isConnected(AtlasShoe shoe);

       void onSync(AtlasShoe atlasShoe);

       void fetchWorkouts(AtlasShoe atlasShoe);

       void reactivateShoe(AtlasShoe atlasShoe);

       void onJumpTestTapped();

       void lastWorkoutClicked(Context context, AtlasShoeWorkout shoeWorkout);
   }
}
