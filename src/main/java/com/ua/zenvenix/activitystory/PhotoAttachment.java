/*
 * A photo attachment with an image URL and an optional composition given when it was added.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentComposition;

public interface PhotoAttachment extends Attachment {

    ImageUrl getImageUrl();

    AttachmentComposition getAttachmentComposition();
}
