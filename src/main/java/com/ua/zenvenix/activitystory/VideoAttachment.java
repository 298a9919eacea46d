/*
 * A video attachment, adding the provider id and a thumbnail image.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.ImageUrl;

public interface VideoAttachment extends Attachment {

    /**
     * @return the id of the video at its hosting provider.
     */
    String getProviderId();

    ImageUrl getThumbnailUrl();
}
