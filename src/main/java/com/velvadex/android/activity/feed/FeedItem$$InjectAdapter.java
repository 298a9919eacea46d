/*
 * Fills the injected fields of a FeedItem through the Dagger 1 binding API. The linker first calls
 * attach, which looks up one binding per field by its key string. getDependencies then reports
 * those bindings so the linker can resolve them. injectMembers finally copies each binding's
 * current value into the matching field of a given FeedItem. attach must run before injectMembers;
 * until it does, every binding field is null and injectMembers throws.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.res.Resources;

import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.analytics.ActivityFeedAnalyticsHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeedItem$$InjectAdapter extends Binding<FeedItem> {
    /**
     * One binding per injected FeedItem field; each stays null until attach runs.
     */
    private Binding<Context> context;
    private Binding<Resources> res;
    private Binding<UserManager> userManager;
    private Binding<ActivityStoryManager> activityStoryManager;
    private Binding<AnalyticsManager> analytics;
    private Binding<LikeCommentHelper> likeCommentHelper;
    private Binding<ActivityFeedAnalyticsHelper> activityFeedAnalyticsHelper;

    public FeedItem$$InjectAdapter() {
        // With a null provide key, this binding can only inject into an existing FeedItem and
        // cannot construct one. That fits FeedItem being abstract. The false argument marks it as
        // not a singleton.
        super(null, "members/com.velvadex.android.activity.feed.FeedItem", false, com.velvadex.android.activity.feed.FeedItem.class);
    }

    @Override public void attach(Linker linker) {
        // The key carries the ForApplication qualifier so it matches the qualified Context field.
        // A plain Context key would resolve to a different binding.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", com.velvadex.android.activity.feed.FeedItem.class, getClass().getClassLoader());
        res = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", com.velvadex.android.activity.feed.FeedItem.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", com.velvadex.android.activity.feed.FeedItem.class, getClass().getClassLoader());
        activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", com.velvadex.android.activity.feed.FeedItem.class, getClass().getClassLoader());
        analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", com.velvadex.android.activity.feed.FeedItem.class, getClass().getClassLoader());
        likeCommentHelper = (Binding<LikeCommentHelper>) linker.requestBinding("com.velvadex.android.activity.social.LikeCommentHelper", com.velvadex.android.activity.feed.FeedItem.class, getClass().getClassLoader());
        activityFeedAnalyticsHelper = (Binding<ActivityFeedAnalyticsHelper>) linker.requestBinding("com.velvadex.android.analytics.ActivityFeedAnalyticsHelper", com.velvadex.android.activity.feed.FeedItem.class, getClass().getClassLoader());
    }

    /**
     * Every binding goes into injectMembersBindings and none into getBindings, because all of them
     * feed fields rather than constructor arguments.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(context);
        injectMembersBindings.add(res);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(activityStoryManager);
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(likeCommentHelper);
        injectMembersBindings.add(activityFeedAnalyticsHelper);
    }

    @Override
    public void injectMembers(com.velvadex.android.activity.feed.FeedItem object) {
        // Each get() reads the value of a binding resolved in attach. The assignments are
        // independent, so their order does not matter.
        object.context = context.get();
        object.res = res.get();
        object.userManager = userManager.get();
        object.activityStoryManager = activityStoryManager.get();
        object.analytics = analytics.get();
        object.likeCommentHelper = likeCommentHelper.get();
        object.activityFeedAnalyticsHelper = activityFeedAnalyticsHelper.get();
    }
}
