/*
 * Parses a firmware string of the form major.minor.version into three integers and orders versions
 * by major, then minor, then version. All parsing happens in the constructor through
 * isValidVersion, which fills the fields as a side effect. A string that can't be parsed throws
 * IllegalArgumentException, so every instance holds a parsed version. equals and hashCode use the
 * same three fields as compareTo, so equal versions compare as zero.
 */
package com.ua.belrefen.fota;

import android.support.annotation.NonNull;

import com.ua.dalnelia.DeviceLog;

/**
 * Firmware version class for parsing and comparing FW information
 *
 */

public class AtlasV2FirmwareVersion implements Comparable<AtlasV2FirmwareVersion>{

    private int majorVersion;
    private int minorVersion;
    private int version;

    public AtlasV2FirmwareVersion(String fwVersion){
        if(fwVersion==null || !isValidVersion(fwVersion)){
            throw new IllegalArgumentException("Supplied Version Not A Valid Fw Version. If you are running sample app please make sure and remove 'bmi_footpod-' from your file name");
        }
    }

    private boolean isValidVersion(String fwVersion){

        boolean isValid = false;

        //split off any suffix following a space, "p", "b" or dash
        String[] splits = fwVersion.split(" |p|b|-");

        if(splits.length >= 1){
            // Only the part before the first separator is parsed: "1.2.3-beta" and "1.2.3b4" both
            // give "1.2.3".
            String justVersion = splits[0];//grab first string (should only be one before the dash if just the numbers) and make sure that one contains the fw version numbers we want

            if(isValidNumber(justVersion)){

                // isValidNumber guarantees exactly two dots, so both indexOf calls find one.
                // parseInt can still fail on an empty part such as "1..2", or on a number too
                // large for an int, and the catch turns that into an invalid result.
                int firstDotLocation = justVersion.indexOf('.');
                int secondDotLocation = justVersion.indexOf('.', firstDotLocation + 1);

                try {
                    majorVersion = Integer.parseInt(justVersion.substring(0, firstDotLocation));
                    minorVersion = Integer.parseInt(justVersion.substring(firstDotLocation + 1, secondDotLocation));
                    version = Integer.parseInt(justVersion.substring(secondDotLocation + 1, justVersion.length()));
                    isValid = true;
                }catch (NumberFormatException nfe){
                    DeviceLog.error("Error Parsing Version", nfe);
                }
            }

        }

        return isValid;
    }

    private boolean isValidNumber(String s){

        int numDots = 0;
        boolean isValid = false;

        // Any character other than a digit or a dot rejects the string at once; "1.2.3" passes
        // with two dots, while "1.2" fails with only one.
        for(char c : s.toCharArray()){
            if(Character.isDigit(c) || c=='.'){
                if(c=='.'){
                    numDots++;
                }
            }else{
                return false;
            }
        }

        //Remember length of MM.mm.vv  (major minor version) so should have 2 dots
        if(numDots == 2){
            isValid = true;
        }

        return isValid;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public int compareTo(@NonNull AtlasV2FirmwareVersion firmwareVersion) {
        // The sign of the difference decides the order. All parts are non-negative because a minus
        // sign never passes isValidNumber, so the subtraction cannot overflow. For 1.2.3 against
        // 1.3.0, the major difference is 0 and the minor difference is 2 - 3 = -1, so the result
        // is negative.
        int compareResult = majorVersion - firmwareVersion.getMajorVersion();

        if(compareResult==0){
            compareResult = minorVersion - firmwareVersion.getMinorVersion();

            if(compareResult==0){
                compareResult = version - firmwareVersion.getVersion();
            }
        }

        return compareResult;
    }

    @Override
    public boolean equals(Object o) {

        boolean isEqual = false;

        if(o instanceof AtlasV2FirmwareVersion){
            AtlasV2FirmwareVersion firmwareVersion = (AtlasV2FirmwareVersion)o;
            isEqual = (majorVersion == firmwareVersion.majorVersion) && (minorVersion == firmwareVersion.minorVersion) &&
                    (version == firmwareVersion.getVersion());
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // Folds the fields together with a multiplier of 43; for example, 1.2.3 gives ((43 + 1) *
        // 43 + 2) * 43 + 3 = 81445.
        int RANDOM_SEED = 43;
        int result = RANDOM_SEED + majorVersion;
        result = RANDOM_SEED * result + minorVersion;
        result = RANDOM_SEED * result + version;
        return result;
    }
}
