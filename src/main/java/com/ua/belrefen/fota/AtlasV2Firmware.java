/*
 * Wraps a list of Emp entries as a Firmware payload; the list reference is stored as given and
 * returned by getFirmware.
 */
package com.ua.belrefen.fota;

import com.ua.dalnelia.ble.feature.fota.Firmware;

import java.util.List;

/**
 * Container class for EMP list
 *
 */

public class AtlasV2Firmware implements Firmware<List<Emp>>{

    private List<Emp> empList;

    public AtlasV2Firmware(List<Emp> empList){
        this.empList = empList;
    }

    @Override
    public List<Emp> getFirmware() {
        return empList;
    }
}
