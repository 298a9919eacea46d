/*
 * Un-retires a user's shoe. onExecute looks up the UserGear for the shoe's gear id, sends a patch
 * that sets retired to false, and builds an AtlasShoe from the updated gear. onPostExecute adds
 * that shoe to the manager and reports the shoe and any failure to the callback. Failures are not
 * thrown: they are stored in the exception field, and the shoe stays null.
 */
package com.velvadex.android.device.atlas.shoehome;

import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.gear.SelectedGearManager;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeReactivateCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;

public class ReactivateAtlasShoeTask extends ExecutorTask<AtlasShoe, Void, AtlasShoe>
{
    private static final String TAG = ReactivateAtlasShoeTask.class.getSimpleName();
    private GearManager gearManager;
    private AtlasShoeManagerImpl atlasShoeManager;
    private AtlasShoeReactivateCallback callback;
    /**
     * Set only by onExecute on failure and read in onPostExecute. It stays null on success.
     */
    private Exception exception;
    private SelectedGearManager selectedGearManager;

    public ReactivateAtlasShoeTask(GearManager gearManager, AtlasShoeManagerImpl shoeManager, SelectedGearManager selectedGearManager, AtlasShoeReactivateCallback callback)
    {
        this.gearManager = gearManager;
        this.atlasShoeManager = shoeManager;
        this.selectedGearManager = selectedGearManager;
        this.callback = callback;
    }

    @Override
    protected AtlasShoe onExecute(AtlasShoe... params)
    {
        AtlasShoe atlasShoe = null;
        // Only the first argument is read; calling execute with no arguments would throw
        // ArrayIndexOutOfBoundsException here.
        AtlasShoe newShoe = params[0];

        if (newShoe == null)
        {
            exception = new IllegalArgumentException(TAG + "- Must pass AtlasShoe");
        }
        else
        {
            // The gear is looked up in the selected-gear manager, not fetched again, so a shoe
            // whose gear id is unknown there fails with a UaException.
            UserGear userGear = selectedGearManager.getUserGearForUserGearId(newShoe.getUserGearId());

            if (userGear == null)
            {
                exception = new UaException(TAG + "- UserGear not found for AtlasShoe userGearId: " + newShoe.getUserGearId());
            }
            else
            {
                UserGear patchGear = gearManager.createEmptyUserGearObject();
                patchGear.setRetired(false);

                try
                {
                    userGear = gearManager.updateUserGear(userGear.getRef(), patchGear);
                }
                catch (UaException e)
                {
                    exception = e;
                    // At this point atlasShoe is still null, so the callback receives null
                    // together with the update error.
                    return atlasShoe;
                }

                atlasShoe = atlasShoeManager.createAtlasShoe(userGear);
            }
        }

        return atlasShoe;
    }

    @Override
    protected void onPostExecute(AtlasShoe atlasShoe)
    {
        super.onPostExecute(atlasShoe);
        atlasShoeManager.addAtlasShoe(atlasShoe);

        // On success the callback gets (shoe, null). On any of the three failures it gets (null,
        // exception).
        callback.onAtlasShoeReactivated(atlasShoe, exception);

    }
}
