/*
 * Supplies the JSON stream that preCacheDefaultActivityTypeList parses; the manager closes it.
 */
package com.ua.zenvenix.activitytype;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a stream of an activity type list in JSON, e.g. one shipped with the app.
 */
public interface ActivityTypeInputStreamProvider {

    InputStream getInputStream() throws IOException;
}
