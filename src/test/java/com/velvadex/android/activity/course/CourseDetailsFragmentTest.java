/*
 * Drives the course screens end to end through the booted app. Each test seeds users and workouts
 * on the test server behind app.server, enters through a course deep link and waits for
 * CourseDetailsFragment. It then reads the summary, leaders and awards pages that the fragment's
 * ViewPager holds. The page helper finds those pages among the fragments of the details fragment's
 * own manager, so it must be called after the pager has made the wanted page. Every wait polls the
 * texts a view shows, so each assertion runs only after the asynchronous loads have filled that
 * page.
 */
package com.velvadex.android.activity.course;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.NumberPicker;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.dialog.CourseLeaderDialog;
import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.route.RouteJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The course job from the start: the course link opens the course's details (summary with the
 * user's place, leaders, awards) computed by the stand-in from the workouts on the course's route
 * (seed/course.json: course 951 lies on route 902), and the leaders' filter narrows them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseDetailsFragmentTest {

    @Test
    public void courseLinkShowsTheCourseItsLeadersAndFiltersThem() throws Exception {
        StartedApp app = StartedApp.boot();
        String email = StartedApp.newEmail();
        // signUp returns the new user's id, which keys both the stored user record and the workout
        // posts below.
        String me = app.server.signUp(email, StartedApp.PASSWORD, "Runner", "Tester");
        app.server.store.get("user", me).addProperty("gender", "MALE");
        // the filter is premium: the test's own call gives it, the log-in reads it
        app.server.store.get("user", me).addProperty("premium", true);
        // A second user whose times beat this one's, so the board has someone ranked above the
        // user and the gender filter has someone to keep.
        String rival = app.server.signUp(StartedApp.newEmail(), StartedApp.PASSWORD, "Quick", "Rival");
        app.server.store.get("user", rival).addProperty("gender", "FEMALE");
        Calendar now = Calendar.getInstance();
        // Day 15 of the current month keeps the first three runs inside this month's board.
        // Calendar.MONTH counts from zero, hence the plus one, so month index 2 is written as 03.
        // Locale.US keeps the digits ASCII.
        String thisMonth = String.format(Locale.US, "%04d-%02d-15T07:00:00Z", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        runOnCourse(app, me, thisMonth, 1500);
        runOnCourse(app, me, thisMonth, 1400);
        runOnCourse(app, rival, thisMonth, 1200);
        // This run lies in a long-past month, so the rival's best for this month stays 1200
        // seconds rather than 900.
        runOnCourse(app, rival, "2001-05-15T07:00:00Z", 900);

        // Logging in only after the records are changed lets the session read the gender and
        // premium values set above.
        app.logIn(email, StartedApp.PASSWORD);
        app.waitForFragment(RecordFragment.class);
        app.openDeepLink("mmapps://course?id=951");
        CourseDetailsFragment details = app.waitForFragment(CourseDetailsFragment.class);
        CourseSummaryFragment summary = page(details, CourseSummaryFragment.class);
        // The user's name appears only once the summary with the user's place has loaded, so this
        // wait gates every read below.
        app.waitUntil("the course with my place", () -> RouteJobs.texts(summary.getView()).contains("Runner Tester"));
        app.shot("course-summary");
        // Scrolling to the bottom of the user row brings the place into the screenshot taken next.
        summary.getView().scrollTo(0, summary.getView().findViewById(R.id.userInfo).getBottom());
        app.shot("course-summary-my-place");
        // The user's best this month is 1400 seconds against the leader's 1200, so the score is
        // 1200 / 1400 × 100 ≈ 85.7, shown rounded as 86.
        List<String> shown = RouteJobs.texts(summary.getView());
        // rank 2 this month, done twice, best 23:20, 1200/1400 of the leader's 100 points
        assertTrue(shown.toString(), shown.containsAll(List.of("Forest Park Hill Climb", "Run", "2", "86")));

        ViewPager pager = details.getView().findViewById(R.id.pager);
        // Moves to the leaders page without a smooth scroll, so no animation has to run before the
        // page is looked up.
        pager.setCurrentItem(1, false);
        LeaderListFragment leaders = page(details, LeaderListFragment.class);
        app.waitUntil("the leaders", () -> RouteJobs.texts(leaders.getView()).contains("Runner Tester"));
        app.shot("course-leaders");
        List<String> board = RouteJobs.texts(leaders.getView());
        // The lower time ranks higher, so the rival's 1200-second best must come before the user's
        // 1400.
        assertTrue(board.toString(), board.indexOf("Quick Rival") < board.indexOf("Runner Tester"));

        // The filter menu item opens CourseLeaderDialog, which is looked up by its tag once the
        // main loop has idled.
        Shadows.shadowOf(app.activity()).clickMenuItem(R.id.filterMenu);
        app.idle();
        CourseLeaderDialog filter = (CourseLeaderDialog) app.host().getSupportFragmentManager().findFragmentByTag("CourseLeaderDialog");
        NumberPicker gender = filter.getDialog().findViewById(R.id.npGender);
        gender.setValue(CourseLeaderDialog.GenderSelect.FEMALE.ordinal());
        // NumberPicker.setValue does not call the change listener, so the test calls it by hand to
        // hand the dialog the new gender, as a user's scroll would.
        Shadows.shadowOf(gender).getOnValueChangeListener().onValueChange(gender, 0, CourseLeaderDialog.GenderSelect.FEMALE.ordinal());
        app.shot("course-leaders-filter");
        // Confirming applies the filter: the board reloads, the male user drops out and the rival
        // stays.
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil("the women's leaders", () -> !RouteJobs.texts(leaders.getView()).contains("Runner Tester"));
        assertTrue(RouteJobs.texts(leaders.getView()).contains("Quick Rival"));

        pager.setCurrentItem(2, false);
        AwardListFragment awards = page(details, AwardListFragment.class);
        app.waitUntil("my awards", () -> RouteJobs.texts(awards.getView()).contains("kom1"));
        app.shot("course-awards");
        assertTrue(RouteJobs.texts(awards.getView()).contains("pr1"));
    }

    @Test
    public void unpaidFilterShowsTheUpgradeAndAnUnknownCourseGoesHome() throws Exception {
        // A fresh account with no premium flag, so the filter menu has to offer the upgrade
        // instead of the filter.
        StartedApp app = StartedApp.bootLoggedIn(StartedApp.newEmail());
        app.openDeepLink("mmapps://course?id=951");
        CourseDetailsFragment details = app.waitForFragment(CourseDetailsFragment.class);
        CourseSummaryFragment summary = page(details, CourseSummaryFragment.class);
        app.waitUntil("the course", () -> RouteJobs.texts(summary.getView()).contains("Forest Park Hill Climb"));

        ((ViewPager) details.getView().findViewById(R.id.pager)).setCurrentItem(1, false);
        Shadows.shadowOf(app.activity()).clickMenuItem(R.id.filterMenu);
        // Without premium the menu item shows PremiumUpgradeDialog under the tag
        // filterPremiumUpgrade, and the next assertion checks that no filter dialog was made.
        app.waitUntil("the upgrade offer", () -> app.host().getSupportFragmentManager()
                .findFragmentByTag("filterPremiumUpgrade") instanceof PremiumUpgradeDialog);
        app.shot("course-filter-upsell");
        // The upgrade dialog is dismissed before the next deep link is opened.
        assertNull(app.host().getSupportFragmentManager().findFragmentByTag("CourseLeaderDialog"));
        ((DialogFragment) app.host().getSupportFragmentManager().findFragmentByTag("filterPremiumUpgrade")).dismiss();

        // the stand-in knows no course 404: the link falls back to home
        app.openDeepLink("mmapps://course?id=404");
        app.waitUntil("home again", () -> app.fragment() instanceof RecordFragment);
    }

    @Test
    public void theTurnedScreenShowsWhatTheCourseLoads() throws Exception {
        // No workouts are posted for this account, so the leaders page can only show its empty
        // text.
        StartedApp app = StartedApp.bootLoggedIn(StartedApp.newEmail());
        app.openDeepLink("mmapps://course?id=951");
        app.waitForFragment(CourseDetailsFragment.class);
        app.waitUntil("the course", () -> app.shows("Forest Park Hill Climb"));

        // the phone turned: the activity is made again and the pager keeps its pages
        app.rotate();
        // The rotation rebuilds the activity and its fragments, so the details fragment is looked
        // up again rather than reused.
        CourseDetailsFragment details = app.waitForFragment(CourseDetailsFragment.class);
        ((ViewPager) details.getView().findViewById(R.id.pager)).setCurrentItem(1, false);
        // The empty-leaders string appearing shows that the rebuilt pager loaded the leaders
        // page's data, not only its layout.
        app.waitUntil("the leaders loaded (none yet)", () -> app.shows(app.app.getString(R.string.noCoursesLeaders)));
    }

    /** The user's workout linked to the course's route: a run this long, started then. */
    private static void runOnCourse(StartedApp app, String userId, String start, int seconds) throws IOException {
        // Posted with the runner's own token so the workout belongs to that user.
        // active_time_total carries the seconds that rank it, and the route link is what ties it
        // to the course.
        app.server.request("POST", "/v7.2/workout/", app.server.tokenFor(userId), "{\"name\":\"Hill run\","
                + "\"start_datetime\":\"" + start + "\",\"aggregates\":{\"active_time_total\":" + seconds + "},"
                + "\"_links\":{\"route\":[{\"href\":\"/v7.2/route/902/\",\"id\":\"902\"}],"
                + "\"activity_type\":[{\"href\":\"/v7.2/activity_type/16/\",\"id\":\"16\"}]}}");
    }

    private static <F extends Fragment> F page(CourseDetailsFragment details, Class<F> type) {
        // Searches the manager that holds the details fragment and returns the first fragment of
        // the wanted type.
        for (Fragment page : details.getFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        // Fails the test at once when the pager has not made that page.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
