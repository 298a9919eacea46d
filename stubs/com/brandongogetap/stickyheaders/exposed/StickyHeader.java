// Stand-in for stickyheaders' StickyHeader (not served): marks an adapter item that stays pinned
// at the top of the list while its section scrolls.
package com.brandongogetap.stickyheaders.exposed;

public interface StickyHeader {
}
