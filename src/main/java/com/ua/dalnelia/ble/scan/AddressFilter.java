/*
 * Holds a set of Bluetooth addresses and matches a discovered device only when its address is in
 * that set, for BLE-only scans. Each address is checked for format as it is added, so the set only
 * holds addresses the adapter accepts. The filter requests no device modules, never reports its
 * search as finished, and travels across a Parcel carrying just its addresses.
 */
package com.ua.dalnelia.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddressFilter implements DeviceFilter {

    /**
     * Nothing in this class adds to this list, so getRequiredModules returns an empty list, and
     * unparceling rebuilds it empty.
     */
    private List<Class<? extends DeviceModule>> modules;

    private Set<String> addressList;

    public AddressFilter() {
        modules = new ArrayList<Class<? extends DeviceModule>>();
        addressList = new HashSet<String>();
    }

    /**
     * Null or empty input yields an empty filter; each entry goes through addAddress, so malformed
     * entries are logged and dropped.
     */
    public AddressFilter(Collection<String> addressList){
        this();
        if(addressList != null && !addressList.isEmpty()){
            for(String oneAddress : addressList){
                addAddress(oneAddress);
            }
        }
    }

    public void addAddress(String address){
        // checkBluetoothAddress accepts only the colon-separated uppercase form, for example
        // 00:11:22:AA:BB:CC, so a lowercase spelling of the same address is rejected.
        if(!BluetoothAdapter.checkBluetoothAddress(address)){
            DeviceLog.error("Address %s is invalid, not adding to filter");
        }else{
            addressList.add(address);
        }
    }

    public void removeAddress(String address){
        if(addressList.isEmpty()){
            DeviceLog.error("Address List is empty, cannot remove");
        }else if (!addressList.remove(address)) {
            DeviceLog.error("Address %s is not in list");
        }
    }

    public void clearAddresses(){
        if(!addressList.isEmpty()){
            addressList.clear();
        }
    }

    public boolean isEmpty(){
        return addressList.isEmpty();
    }

    @Override
    public boolean isMatch(Device device) {
        boolean valid = false;
        // An empty set matches nothing, so a filter with no addresses rejects every device rather
        // than accepting all; otherwise the comparison is exact string equality with the device
        // address.
        if(!addressList.isEmpty()){
            valid = addressList.contains(device.getAddress());
        }
        return valid;
    }

    @Override
    public boolean isAllMatchesFound() {
        // Always keep looking for more addresses.
        return false;
    }

    @Override
    public boolean scanBleOnly() {
        return true;
    }

    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules() {
        return modules;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the addresses are written; the Parcel constructor must read back a single string
        // array in the same position.
        String[] addressArray  = new String[addressList.size()];
        addressList.toArray(addressArray);
        dest.writeStringArray(addressArray);
    }

    protected AddressFilter(Parcel in) {
        String[] addressArray = in.createStringArray();
        modules = new ArrayList<Class<? extends DeviceModule>>();
        addressList = new HashSet<String>();
        Collections.addAll(addressList, addressArray);
    }

    public static final Parcelable.Creator<AddressFilter> CREATOR = new Parcelable.Creator<AddressFilter>() {
        @Override
        public AddressFilter createFromParcel(Parcel source) {
            return new AddressFilter(source);
        }

        @Override
        public AddressFilter[] newArray(int size) {
            return new AddressFilter[size];
        }
    };
}
