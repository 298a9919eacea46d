// Stand-in for stickyheaders' StickyHeaderHandler (not served): an adapter that hands over its
// items, so the items that are StickyHeaders can be found by position.
package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

public interface StickyHeaderHandler {

    /**
     * The adapter's items, in adapter order.
     */
    List<?> getAdapterData();
}
