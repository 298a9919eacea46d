/*
 * Parses app version names into up to three numbers and orders them. The constructor splits the
 * name on non-digits and keeps the first three pieces, so "1.2.3-rc4" gives 1, 2, 3. A name ending
 * in "_debug" becomes a dev version instead. A dev version sorts above every release and prints as
 * DEV.
 */
package com.velvadex.android.version;

public class Version implements Comparable<Version> {

    private int major = 0;
    private int minor = 0;
    private int revision = 0;
    private boolean dev = false;

    public Version(String versionString) {
        if (versionString.endsWith("_debug")) {
            dev = true; // debug builds are treated as dev versions
        } else {
            String[] strings = versionString.split("[^0-9]");
            if (strings.length == 0) {
                // Reached when the name has no digits at all, e.g. "abc", because split drops the
                // all-empty trailing pieces and returns an empty array.
                throw new IllegalArgumentException("invalid version string. " + versionString);
            }
            if (strings.length >= 1 && !strings[0].isEmpty()) {
                major = Integer.parseInt(strings[0]);
            }
            if (strings.length >= 2 && !strings[1].isEmpty()) {
                minor = Integer.parseInt(strings[1]);
            }
            if (strings.length >= 3 && !strings[2].isEmpty()) {
                revision = Integer.parseInt(strings[2]);
            }
        }
    }

    public boolean isDev() {
        return dev;
    }

    @Override
    public String toString() {
        if (dev) {
            return "DEV";
        }
        StringBuilder answer = new StringBuilder();
        answer.append(major).append(".").append(minor);
        // A zero revision is left out, so 1.2.0 prints as 1.2.
        if (revision != 0) {
            answer.append(".").append(revision);
        }
        return answer.toString();
    }

    @Override
    public int compareTo(Version another) {
        // Dev sorts above any release. Two dev versions compare equal because their numbers all
        // stay 0.
        if (dev != another.dev) {
            return dev ? 1 : -1;
        }
        if (major != another.major) {
            return major > another.major ? 1 : -1;
        }
        if (minor != another.minor) {
            return minor > another.minor ? 1 : -1;
        }
        if (revision != another.revision) {
            return revision > another.revision ? 1 : -1;
        }
        return 0;
    }

}
