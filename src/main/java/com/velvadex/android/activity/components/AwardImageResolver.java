/*
 * Maps short award names such as "kom1" or "pr3" to drawable resource ids through two parallel
 * arrays, and sorts award names by their position in the key array. getAwardResourceId lowercases
 * the name, scans the keys and returns the matching drawable, or 0 when nothing matches. The
 * nested comparator reuses the same key order, so sorted names follow the array, with null names
 * first and unknown names last.
 */
package com.velvadex.android.activity.components;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;

import java.util.Comparator;

import javax.inject.Inject;

public class AwardImageResolver {

    /**
     * Index i here must line up with index i in shortNameValueResourceIds, so adding or moving a
     * key needs the same change there; this order is also the sort order.
     */
    private static final String[] shortNamesKeys = {
        "kom1","kom2","kom3","kom4","kom5","kom6","kom7","kom8","kom9","kom10",
        "qom1","qom2","qom3","qom4","qom5","qom6","qom7","qom8","qom9","qom10",
        "sprintk1","sprintk2","sprintk3","sprintk4","sprintk5","sprintk6","sprintk7","sprintk8","sprintk9","sprintk10",
        "sprintq1","sprintq2","sprintq3","sprintq4","sprintq5","sprintq6","sprintq7","sprintq8","sprintq9","sprintq10",
        "speed_king","speed_queen","speed_2","speed_3","speed_4","speed_5","speed_6","speed_7","speed_8","speed_9","speed_10",
        "event_king","event_queen","event_2","event_3","event_4","event_5","event_6","event_7","event_8","event_9","event_10",
        "ft","pr1","pr2","pr3","pr4","pr5","pr6","pr7","pr8","pr9","pr10","guru","average_power","top_power"
    };

    /**
     * Several ranks share an image, e.g. kom2 and qom2 both map to overall_2.
     */
    private static final int[] shortNameValueResourceIds = {
        R.drawable.kom, R.drawable.overall_2, R.drawable.overall_3, R.drawable.overall_4, R.drawable.overall_5, R.drawable.overall_6, R.drawable.overall_7, R.drawable.overall_8, R.drawable.overall_9, R.drawable.overall_10,
        R.drawable.qom, R.drawable.overall_2, R.drawable.overall_3, R.drawable.overall_4, R.drawable.overall_5, R.drawable.overall_6, R.drawable.overall_7, R.drawable.overall_8, R.drawable.overall_9, R.drawable.overall_10,
        R.drawable.sprint_king, R.drawable.sprint_2, R.drawable.sprint_3, R.drawable.sprint_4, R.drawable.sprint_5, R.drawable.sprint_6, R.drawable.sprint_7, R.drawable.sprint_8, R.drawable.sprint_9, R.drawable.sprint_10,
        R.drawable.sprint_queen, R.drawable.sprint_2, R.drawable.sprint_3, R.drawable.sprint_4, R.drawable.sprint_5, R.drawable.sprint_6, R.drawable.sprint_7, R.drawable.sprint_8, R.drawable.sprint_9, R.drawable.sprint_10,
        R.drawable.speed_king, R.drawable.speed_queen, R.drawable.speed_2, R.drawable.speed_3, R.drawable.speed_4, R.drawable.speed_5, R.drawable.speed_6, R.drawable.speed_7, R.drawable.speed_8, R.drawable.speed_9, R.drawable.speed_10,
        R.drawable.event_king, R.drawable.event_queen, R.drawable.event_2, R.drawable.event_3, R.drawable.event_4, R.drawable.event_5, R.drawable.event_6, R.drawable.event_7, R.drawable.event_8, R.drawable.event_9, R.drawable.event_10,
        R.drawable.fastest, R.drawable.pr, R.drawable.pr_2, R.drawable.pr_3, R.drawable.pr_4, R.drawable.pr_5, R.drawable.pr_6, R.drawable.pr_7, R.drawable.pr_8, R.drawable.pr_9, R.drawable.pr_10, R.drawable.guru, R.drawable.average_power, R.drawable.top_power
    };

    @Inject
    public AwardImageResolver() {
    }

	/**
	 * Linear scan: "PR3" becomes "pr3", matches index 65 and returns R.drawable.pr_3.
	 */
	public int getAwardResourceId(String shortAwardName) {
        MmfLogger.debug("award : " + shortAwardName);
        int awardResId = 0;

        // The keys are all lowercase, so "KOM1" and "kom1" find the same entry.
        shortAwardName = shortAwardName.toLowerCase();

        for (int i = 0; i < shortNamesKeys.length; i++) {
            if (shortAwardName.equals(shortNamesKeys[i])) {
                awardResId = shortNameValueResourceIds[i];
                break;
            }
        }
		return awardResId;
	}

    public static class AwardShortNameComparator implements Comparator<String> {

        @Override
        public int compare(String s1, String s2) {

            // Null names sort before every non-null name.
            if (s1 == null && s2 != null) {
                return -1;
            }
            if (s1 != null && s2 == null) {
                return 1;
            }
            if (s1 == null && s2 == null) {
                return 0;
            }

            // Unknown names get Integer.MAX_VALUE, so they sort after every known name and tie
            // with each other; "qom1" (10) comes before "ft" (62).
            int position1 = indexOf(s1.toLowerCase());
            int position2 = indexOf(s2.toLowerCase());

            if (position1 < position2) {
                return -1;
            }
            if (position1 > position2) {
                return 1;
            }
            return 0;
        }

        /**
         * Gives the key's index, or Integer.MAX_VALUE when the loop runs past the end.
         */
        private int indexOf(String shortName) {
            int i;
            for (i = 0; i < shortNamesKeys.length; i++) {
                if (shortNamesKeys[i].equals(shortName)) {
                    break;
                }
            }
            if (i >= shortNamesKeys.length) {
                return Integer.MAX_VALUE;
            } else {
                return i;
            }
        }
    }
}
