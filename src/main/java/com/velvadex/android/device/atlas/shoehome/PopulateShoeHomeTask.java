/*
 * Fills the shoe manager with AtlasShoe entries for the current user's gear in two passes.
 * onExecute first reads the user's gear from the cache only and adds usable entries at once. It
 * then fetches from the network and returns that list, which onPostExecute passes to
 * updateShoesInShoeManager. Cached gear that has a data source but no device address is matched by
 * serial number against remembered devices. For each match, an inner task patches the gear's
 * address on the server and adds the resulting shoe. With no current user, or on a UaException,
 * the result is null and the network pass is skipped.
 */
package com.velvadex.android.device.atlas.shoehome;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.dalnelia.Device;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.List;

import javax.inject.Inject;

public class PopulateShoeHomeTask extends ExecutorTask<Void, Void, EntityList<UserGear>>
{
    private static final String TAG = "PopulateShoeHomeTask";

    @Inject
    UserManager userManager;
    @Inject
    GearManager gearManager;
    @Inject
    AtlasShoeManagerImpl atlasShoeManager;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;


    @Inject
    PopulateShoeHomeTask()
    {

    }

    @Override
    public EntityList<UserGear> onExecute(Void... params)
    {
        try
        {
            // Stays null when there is no current user, so the method falls through to return
            // null.
            EntityList<UserGear> entityList = null;
            if (userManager.hasCurrentUser())
            {
                UserGearListRef ref =
                        UserGearListRef.getBuilder()
                                .setUser(userManager.getCurrentUserRef())
                                .build();

                // The cache is read regardless of age, so shoes are added before the network fetch
                // below is even started.
                entityList = gearManager.fetchUserGear(ref, CachePolicy.CACHE_ONLY_IGNORE_MAX_AGE);
                addAtlasShoesToShoeManager(entityList);




                // The network list replaces the cached one as the result. If this call throws, the
                // shoes already added from the cache stay in the manager, but null is returned.
                entityList = gearManager.fetchUserGear(
                        UserGearListRef.getBuilder()
                                .setUser(userManager.getCurrentUserRef())
                                .build(),
                        CachePolicy.NETWORK_ONLY);

                return entityList;
            }
        }
        catch (UaException e)
        {
            // Either fetch can land here, and the null return makes onPostExecute skip the network
            // update.
            MmfLogger.error("Could Not Fetch User Gear");
        }

        return null;
    }

    @Override
    protected void onPostExecute(EntityList<UserGear> userGearEntityList)
    {
        if (userGearEntityList != null)
        {
            updateShoesInShoeManager(userGearEntityList);
        }
    }

    /**
     * Add AtlasShoes to the shoe manager for use in the UI.
     */
    private void addAtlasShoesToShoeManager(EntityList<UserGear> userGearEntityList)
    {
        MmfLogger.info(TAG + " App Start Populate Shoe Home From Cache: " +
                ((userGearEntityList != null) ? userGearEntityList.getSize() : "NULL"));

        if (userGearEntityList != null)
        {
            for (UserGear userGear : userGearEntityList.getAll())
            {
                // Gear with a data source and a non-empty address becomes a shoe straight away.
                // Gear with a data source but a null or empty address goes to address repair
                // instead. Gear without a data source ref is ignored in both cases.
                if (userGear.getDataSourceRef() != null && userGear.getDeviceAddress() != null && !userGear.getDeviceAddress().isEmpty())
                {
                    AtlasShoe atlasShoe = atlasShoeManager.createAtlasShoe(userGear);
                    atlasShoeManager.addAtlasShoe(atlasShoe);
                }
                else if (userGear.getDataSourceRef() != null)
                {
                    updateBluetoothAddress(userGear);
                }
            }
        }
    }

    /**
     * Update the shoe manager for use in the UI.
     */
    private void updateShoesInShoeManager(EntityList<UserGear> userGearEntityList)
    {
        MmfLogger.info(TAG + " App Start Populate Shoe Home From Network: " +
                ((userGearEntityList != null) ? userGearEntityList.getSize() : "NULL"));

        if (userGearEntityList != null)
        {
            for (UserGear userGear : userGearEntityList.getAll())
            {
                // Unlike the cache pass, this one needs only a data source ref, so gear still
                // lacking an address is updated too.
                if (userGear.getDataSourceRef() != null)
                {
                    AtlasShoe atlasShoe = atlasShoeManager.createAtlasShoe(userGear);
                    atlasShoeManager.updateAtlasShoe(atlasShoe);
                }
            }
        }
    }

    private void updateBluetoothAddress(UserGear userGear)
    {
        List<Device> devices = deviceManagerWrapper.getBaseDeviceManager().getRememberedDevices();

        for (Device device : devices)
        {
            // Every matching device starts its own task. If two remembered devices share the
            // gear's serial number, two patches are sent.
            if (userGear.getDataSourceRef() != null && userGear.getSerialNumber().equals(device.getSerialNumber()))
            {
                new UpdateBluetoothAddressTask(userGear, device).execute();
            }
        }
    }

    /**
     * The inner class uses the outer task's gearManager and atlasShoeManager, so it relies on the
     * outer task having been injected first.
     */
    private class UpdateBluetoothAddressTask extends ExecutorTask<Void, Void, AtlasShoe>
    {
        private Device device;
        private UserGear userGear;

        public UpdateBluetoothAddressTask(UserGear gear, Device device)
        {
            this.userGear = gear;
            this.device = device;
        }

        @Override
        protected AtlasShoe onExecute(Void... params)
        {
            MmfLogger.info("PopulateShoeHomeTask- Attempting to update BDA for UserGear serial number: " + userGear.getSerialNumber());
            // An empty gear object carrying just the device address serves as the patch sent to
            // the server.
            UserGear patchGear = gearManager.createEmptyUserGearObject();
            patchGear.setDeviceAddress(device.getAddress());

            try
            {
                // The server's returned gear replaces the local copy, so the shoe below is built
                // from the updated data.
                userGear = gearManager.updateUserGear(userGear.getRef(), patchGear);
            }
            catch (UaException e)
            {
                MmfLogger.error("PopulateShoeHomeTask- Error updating UserGear bluetooth address: " + e);
                // A null result makes onPostExecute skip adding a shoe.
                return null;
            }

            return atlasShoeManager.createAtlasShoe(userGear);
        }

        @Override
        protected void onPostExecute(AtlasShoe atlasShoe)
        {
            super.onPostExecute(atlasShoe);

            if (atlasShoe != null)
            {
                atlasShoeManager.addAtlasShoe(atlasShoe);
            }
        }
    }
}
