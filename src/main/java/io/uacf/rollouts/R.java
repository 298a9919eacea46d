package io.uacf.rollouts;

public final class R {
    public static final class string {
        public static final int sdk_version_code = 0x7f100ff3;
        public static final int sdk_version_name = 0x7f100ff4;
        public static final int unused = 0x7f1013a7;
    }
}
