/*
 * Event that carries one code string, set at construction and read through getCode.
 */
package com.velvadex.android.event.type;

public class WXAuthSuccessEvent {
        private String code;

        public WXAuthSuccessEvent(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
}
