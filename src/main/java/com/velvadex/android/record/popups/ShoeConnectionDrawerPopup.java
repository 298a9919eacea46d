/*
 * Opens the shoe status drawer for a stored device address when PopupSettings flags it, then
 * records that the drawer was shown.
 */
package com.velvadex.android.record.popups;

import com.velvadex.android.record.ShoeConnectionDrawerController;

import javax.inject.Inject;

public class ShoeConnectionDrawerPopup extends RecordFragmentPopup
{
    @Inject
    ShoeConnectionDrawerController shoeConnectionDrawerController;

    @Inject
    PopupSettings popupSettings;

    private String deviceAddress;

    @Override
    public void showPopup()
    {
        shoeConnectionDrawerController.showShoeStatusDrawer(deviceAddress);
        popupSettings.setShoeConnectionDrawerPopupShown();
    }

    @Override
    public boolean shouldShow()
    {
        // Short-circuits on a null address, so PopupSettings is not asked until setDeviceAddress()
        // has stored one.
        return deviceAddress != null && popupSettings.shouldShowShoeConnectionDrawerPopup();
    }

    public void setDeviceAddress(String deviceAddress)
    {
        this.deviceAddress = deviceAddress;
    }
}
