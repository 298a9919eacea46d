/*
 * Parses a firmware revision string into an int array. It keeps only the leading run of digits and
 * dots, splits that run on dots, and requires at least two all-digit parts before converting. It
 * returns null for null or empty input, for input that starts with any other character, and for
 * fewer than two parts. For example, "1.4.12-beta" becomes "1.4.12" and then {1, 4, 12}, while "1"
 * and "v1.2" both give null.
 */
package com.velvadex.android.device.atlas;

import com.ua.dalnelia.DeviceLog;

public class AtlasSoftwareRevisionUtil {

    private static final String TAG = AtlasSoftwareRevisionUtil.class.getSimpleName();

    /**
     * Escaped because split takes a regex, in which a bare dot would match every character.
     */
    private static final String DOT_DELIMITER = "\\.";
    private static final String NUMBER_REGEX = "\\d+";

    public static int[] convertRevisionStringToVersionArray(String firmwareRevision){

        int[] intVersionArray = null;

        String possibleVersionString = getVersionString(firmwareRevision);

        if(possibleVersionString!=null){

            // split drops trailing empty strings, so "1.2." gives ["1","2"] and then {1, 2};
            // "1..2" keeps an empty middle part and is rejected.
            String[] versionStringArray = possibleVersionString.split(DOT_DELIMITER);

            if (AtlasSoftwareRevisionUtil.isValidVersion(versionStringArray)) {
                intVersionArray = getIntVersionArray(versionStringArray);
            }
        }

        return intVersionArray;
    }

    private static String getVersionString(String firmwareRevision){
        if(firmwareRevision != null && !firmwareRevision.isEmpty()) {
            for (int index = 0; index < firmwareRevision.length(); index++) {

                char character = firmwareRevision.charAt(index);
                // The first character that is neither a digit nor a dot ends the kept prefix.
                if (!Character.isDigit(character) && character != '.') {
                    if(index == 0){
                        // A non-digit first character, as in "v1.2", leaves nothing to parse.
                        firmwareRevision = null;
                    }else {
                        // keep only the leading digits-and-dots part
                        firmwareRevision = firmwareRevision.substring(0, index);
                    }
                    break;
                }
            }
        }else{
            firmwareRevision = null;
        }
        return firmwareRevision;
    }

    private static boolean isValidVersion(String[] versionStringArray) {

        boolean isValid = false;
        // A length above one rejects a bare number such as "7".
        if (versionStringArray != null && versionStringArray.length > 1) {
            isValid = true;
            for (String stringVersionNumber : versionStringArray) {
                // matches must cover the whole part, so an empty part or one like "3a" fails.
                if(!stringVersionNumber.matches(NUMBER_REGEX)){
                    isValid = false;
                    break;
                }
            }
        }
        return isValid;
    }

    private static int[] getIntVersionArray(String[] versionStringArray) {

        int[] intVersionArray;

        if (versionStringArray != null && versionStringArray.length != 0) {
            intVersionArray = new int[versionStringArray.length];

            for (int index = 0; index<versionStringArray.length; index++) {

                String numberString = versionStringArray[index];

                if(containsNonDigit(numberString)){
                    numberString = getNumberPortion(numberString);
                }

                // parseInt throws NumberFormatException for a part beyond int range, such as
                // "1.99999999999", and nothing here catches it.
                intVersionArray[index] = Integer.parseInt(numberString);
            }

        } else {
            DeviceLog.error(TAG+"Cannot parse empty string version array");
            intVersionArray = null;
        }
        return intVersionArray;
    }

    private static boolean containsNonDigit(String stringToCheck){
        boolean containsNonDigit = false;
        for(char character : stringToCheck.toCharArray()){
            if(!Character.isDigit(character)){
                containsNonDigit = true;
                break;
            }
        }

        return containsNonDigit;
    }

    /**
     * Digits are copied up to the first non-digit, so "12a3" gives "12".
     */
    private static String getNumberPortion(String firmwareString){
        StringBuilder stringBuilder = new StringBuilder();
        for(char character : firmwareString.toCharArray()){

            if(Character.isDigit(character)){
                stringBuilder.append(character);
            }else{
                break;
            }
        }

        return stringBuilder.toString();
    }
}
