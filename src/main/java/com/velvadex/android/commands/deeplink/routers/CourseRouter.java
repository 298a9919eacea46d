package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.course.CourseDetailsFragment;
import com.velvadex.android.api.routeCourses.GetRouteCourseProcess;
import com.velvadex.android.api.routeCourses.RouteCourseRequestResponseBody;
import com.velvadex.android.api.routeCourses.model.RouteCourseTO;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.premium.user.UserManager;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Provider;

import retrofit2.Response;

/**
 * Matches links with location code 16. Both enable flags are fixed true.
 */
public class CourseRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    Provider<GetRouteCourseProcess> courseProvider;
    @Inject
    UserManager userManager;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    /**
     * Default constructor.
     */
    @Inject
    public CourseRouter() {}

    /**
     * Handle this specific route
     *
     * @param deepLink the deepLink that is being handled
     */
    @Override
    protected void handleRoute(DeepLink deepLink) {
        // Links without an ID parameter stop here and open no screen.
        if (deepLink.hasParam(DeepLinkParam.ID)) {
            String courseId = deepLink.getQueryParam(DeepLinkParam.ID);
            loadCourse(courseId);
        }
    }

    /**
     * Indicates whether this router should handle or ignore this deeplink.
     *
     * @param deepLink the deepLink that is being tested
     */
    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 16;
    }

    /**
     * Fetches the course off the main thread and opens its details for the signed-in user, with
     * the activity type chosen for recording. A course that can't be fetched fails the link.
     */
    private void loadCourse(final String courseId) {
        new ExecutorTask<Void, Void, RouteCourseTO>() {
            private ActivityType activityType;

            @Override
            protected RouteCourseTO onExecute(Void... params) {
                GetRouteCourseProcess courseRequest = courseProvider.get();
                courseRequest.setCourseId(Utils.strToInt(courseId));
                activityType = activityTypeManagerHelper.getSelectedRecordActivityType();
                try {
                    Response<RouteCourseRequestResponseBody> response = courseRequest.execute();
                    if (response.isSuccessful() && !response.body().getOutput().getCourses().isEmpty()) {
                        return response.body().getOutput().getCourses().get(0);
                    }
                } catch (IOException ex) {
                    MmfLogger.error("CourseRouter course " + courseId + " not fetched", ex);
                }
                return null;
            }

            @Override
            protected void onPostExecute(RouteCourseTO course) {
                if (course != null && activityType != null) {
                    singleIntent(CourseDetailsFragment.class,
                            CourseDetailsFragment.createArgs(userManager.getCurrentUserRef(), course, activityType));
                } else {
                    callback.onFailure(new UaException("Course " + courseId + " not found"));
                }
            }
        }.execute();
    }

    /**
     * Gets whether this router should be enabled for inside-the-app deepLinks.
     */
    @Override
    public boolean isEnabledInsideApp() {
        return activeInsideApp;
    }

    /**
     * Gets whether this router should be enabled for outside-the-app deepLinks.
     */
    @Override
    public boolean isEnabledOutsideApp() {
        return activeOutsideApp;
    }
}
