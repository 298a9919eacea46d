/*
 * Holds one firmware release entry: its version string, whether it is required, its checksum, and
 * a download link kept in the inherited link map under the "download" key.
 * DeviceFirmwareVersionListAdapter fills these fields while parsing, and verifyChecksum compares
 * computed digests against getChecksum().
 */
package com.ua.zenvenix.internal.devicefirmware;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

public class DeviceFirmwareVersion extends ApiTransferObject implements Resource {


    private final static String DOWNLOAD_KEY = "download";

    @SerializedName("firmware_version")
    private String fwVersion;

    @SerializedName("required")
    private boolean required;

    @SerializedName("checksum")
    private String checksum;

    public Link getDownloadLink() {
        return getLink(DOWNLOAD_KEY);
    }

    /**
     * Wraps the raw href in a Link and stores it under the same key that getDownloadLink reads, so
     * a set followed by a get returns this link.
     */
    public void setDownloadLink(String href) {
        Link link = new Link(href);
        addLink(DOWNLOAD_KEY, link);
    }

    @Override
    public Reference getRef() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

}
