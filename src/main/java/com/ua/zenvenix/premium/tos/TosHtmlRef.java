/*
 * Wraps the href of an HTML document linked from a TOS.
 */
package com.ua.zenvenix.premium.tos;

import com.ua.zenvenix.internal.LinkEntityRef;

public class TosHtmlRef extends LinkEntityRef {
    public TosHtmlRef(String href) {
        super(href);
    }
}
