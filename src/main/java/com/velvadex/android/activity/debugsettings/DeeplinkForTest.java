/*
 * Holds one deep-link pattern and its deprecation flag for the debug list. getDeeplink builds the
 * full URL from the stored pattern through DeeplinksTestConstants on every call, so setting a new
 * pattern changes the next URL returned.
 */
package com.velvadex.android.activity.debugsettings;

public class DeeplinkForTest{

    boolean isDeprecated;
    String deeplinkPattern;


    public DeeplinkForTest(String deeplinkPattern, boolean isDeprecated){
        this.deeplinkPattern = deeplinkPattern;
        this.isDeprecated = isDeprecated;
    }


    public String getDeeplinkPattern() {
        return deeplinkPattern;
    }

    public void setDeeplinkPattern(String deeplinkPattern) {
        this.deeplinkPattern = deeplinkPattern;
    }


    public String getDeeplink(){
        return DeeplinksTestConstants.getDeeplinkUrl(deeplinkPattern);
    }


    public boolean isDeprecated() {
        return isDeprecated;
    }

    public void setDeprecated(boolean deprecated) {
        isDeprecated = deprecated;
    }
}
