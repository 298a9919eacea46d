/*
 * Feeds a RecyclerView with activity stories: each page of ActivityStory results is filtered and
 * turned into FeedItem objects held in filteredItems, whose count is mirrored in size. Paging runs
 * through nextPageRef and the loading flag. loadNext requests the next page and shows an extra
 * loading row at the end while it waits, and onFetched appends the result and hides the row again.
 * clear bumps fetchGeneration, so a page that arrives after a clear is dropped. Story ids recorded
 * in moderationHelper are skipped when pages are added and by the two add(FeedItem) methods, and
 * remove(FeedItem) adds to that set.
 */
package com.velvadex.android.activity.feed;

import static com.velvadex.android.config.AppConfig.AppType.RUN;
import static com.ua.zenvenix.activitystory.ActivityStoryObject.Type.AD;
import static com.ua.zenvenix.activitystory.ActivityStoryObject.Type.GROUP;
import static com.ua.zenvenix.activitystory.ActivityStoryObject.Type.GROUP_LEADERBOARD;
import static com.ua.zenvenix.activitystory.ActivityStoryObject.Type.STATUS;
import static com.ua.zenvenix.activitystory.ActivityStoryObject.Type.TOUT;
import static com.ua.zenvenix.activitystory.ActivityStoryObject.Type.USER;
import static com.ua.zenvenix.activitystory.ActivityStoryObject.Type.WORKOUT;
import static com.ua.zenvenix.activitystory.ActivityStoryToutObject.Subtype.FIND_FRIENDS;
import static com.ua.zenvenix.activitystory.ActivityStoryToutObject.Subtype.PRODUCT_STATIC;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryObject.Type;
import com.ua.zenvenix.activitystory.ActivityStoryToutObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Acting as its own FetchCallback lets page results come back through onFetched; loadNext wraps it
 * so that stale results can be dropped.
 */
public class FeedRecyclerAdapter extends BaseRecyclerAdapter<FeedItemViewHolder> implements FetchCallback<EntityList<ActivityStory>> {

    @ForApplication
    @Inject
    Context context;

    @Inject
    Provider<WorkoutFeedItem> workoutItemProvider;

    @Inject
    Provider<FriendshipItem> friendshipItemProvider;

    @Inject
    Provider<SuggestedFriendsItem> suggestedFriendsItemProvider;

    @Inject
    Provider<StatusPostItem> statusPostItemProvider;

    @Inject
    Provider<GroupItem> groupItemProvider;

    @Inject
    Provider<GroupLeaderboardItem> groupLeaderboardItemProvider;

    @Inject
    Provider<ProductCarouselItem> productCarouselItemProvider;

    @Inject
    ActivityStoryManager activityStoryManager;

    @Inject
    PremiumManager premiumManager;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @ForActivity
    @Inject
    ImageCache imageCache;

    @Inject
    AppConfig appConfig;

    @Inject
    ModerationHelper moderationHelper;

    @Inject
    RolloutManager rolloutManager;


    /**
     * True from loadNext until onFetched or clear. While it is set, getItemCount reports one extra
     * row, and that row, at index size, is the loading row.
     */
    private boolean loading;
    /**
     * Next-page reference from the most recent non-null addAll; null means there are no further
     * pages, which stops loadNext.
     */
    private EntityListRef<ActivityStory> nextPageRef;
    /**
     * Handed to every FeedItem built by getFeedItemForStory and told when the feed ends empty; it
     * must be set before addAll receives a non-null page.
     */
    private FeedItem.FeedItemListener feedItemListener;
    private ArrayList<FeedItem> filteredItems = new ArrayList<>();
    /**
     * Cached count of filteredItems. Every method that changes the list must refresh it.
     */
    private int size;

    /**
     * Counter checked by loadNext's callback; any change between request and reply marks the reply
     * as outdated.
     */
    private int fetchGeneration;

    /**
     * These three values are copied into each item when it is built, so setting them later does
     * not affect items already in the list.
     */
    private String trackingId;
    private String feedVariantId;
    private String feedType;




    public FeedRecyclerAdapter() {
    }



    public void setFeedItemListener(FeedItem.FeedItemListener feedItemListener) {
        this.feedItemListener = feedItemListener;
    }

    @Override
    @FeedItem.ViewType
    public int getItemViewType(int position) {
        // 5 is the loading row, 0 the empty row
        if (loading && position == size) {
            return 5;
        }
        // After the loading-row check, getItem returns null for any index beyond the list, which
        // maps to the empty row.
        FeedItem item = getItem(position);
        return item != null ? item.getViewType() : 0;
    }

    public void addAll(@Nullable EntityList<ActivityStory> storyCollection) {
        // No pending list is passed, so no story is skipped as pending.
        this.addAll(storyCollection, null);
    }

    public void addAll(@Nullable EntityList<ActivityStory> storyCollection, List<ActivityStory> pendingStories) {
        if (storyCollection != null) {
            // The next-page reference is overwritten even when null, so a page without a next link
            // ends paging.
            this.nextPageRef = storyCollection.getNextPage();
            // New items are appended, not swapped in. No change notification is sent here, so
            // callers other than onFetched must notify themselves.
            this.filteredItems.addAll(filterAndConvertStories(storyCollection, pendingStories));
            this.size = filteredItems.size();
            // Fires only when this was the last page and nothing has been kept across all pages,
            // e.g. a first and only page made up entirely of moderated stories.
            if (nextPageRef == null && filteredItems.isEmpty()){
                feedItemListener.onFeedEmpty();
            }
        }
    }

    public void add(FeedItem feedItem) {
        // Items with no story are always added, and items whose story id is recorded by
        // moderationHelper are dropped quietly. No notification is sent.
        if (feedItem.getStory() == null || !moderationHelper.containsStory(feedItem.getStory().getId())){
            filteredItems.add(feedItem);
            size = filteredItems.size();
        }
    }

    public void add(FeedItem feedItem, int position){
        if (feedItem.getStory() == null || !moderationHelper.containsStory(feedItem.getStory().getId())){
            filteredItems.add(position, feedItem);
            size = filteredItems.size();
        }
    }

    public void add(ActivityStory story, int position){
        // Unlike the FeedItem overloads, this path skips the moderation check and refreshes the
        // whole list.
        FeedItem feedItem = getFeedItemForStory(story);
        filteredItems.add(position, feedItem);
        size = filteredItems.size();
        notifyDataSetChanged();
    }

    public void removeStoryAtPosition(int position){
        // An index at or past the end is ignored rather than thrown on.
        if (position < filteredItems.size()){
            filteredItems.remove(position);
            size = filteredItems.size();
            notifyItemRemoved(position);
        }
    }

    public void addCommunityFeedHeader() {
        // Inserting at index 0 shifts every existing item down by one position.
        filteredItems.add(0, new CommunityHeaderItem());
        size = filteredItems.size();
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setFeedVariantId(String feedVariantId) {
        this.feedVariantId = feedVariantId;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    private List<FeedItem> filterAndConvertStories(@Nullable EntityList<ActivityStory> storyCollection, List<ActivityStory> pendingStories) {
        // Only these story types survive filtering. AD joins the list only when ads are to be
        // shown, so without it every ad story is dropped.
        List<Type> types = new ArrayList<>();
        types.add(WORKOUT);
        types.add(USER);
        types.add(TOUT);
        types.add(STATUS);
        types.add(GROUP);
        types.add(GROUP_LEADERBOARD);
        if (premiumManager.showAds()) {
            types.add(AD);
        }

        // These flags are local, so at most one FIND_FRIENDS tout is kept per page, but a later
        // page can add another.
        boolean suggestedFriendsAdded = false;
        Type lastType = null;
        List<FeedItem> feedItems = new ArrayList<>();
        boolean isProductCarousalEnabled = false;
        // Product carousel touts are kept only for the RUN app type when it is not the plus app.
        if (appConfig.getAppType() == RUN && !appConfig.getAppType().isPlusApp() ) {
            isProductCarousalEnabled = true;
        }

        if (storyCollection != null && !storyCollection.getAll().isEmpty()) {
            for (ActivityStory story : storyCollection.getAll()) {
                // Moderated stories are skipped before lastType is updated, so they do not break
                // up a run of ads: AD, moderated WORKOUT, AD keeps only the first ad.
                if (!moderationHelper.containsStory(story.getId())){
                    Type type = null;
                    if (story.getObject() != null){
                        type = story.getObject().getType();
                    }
                    if (type != null && types.contains(type)) {
                        // Tout stories are cast without a check. Only the two handled subtypes
                        // produce items, and any other subtype is dropped.
                        if (type == TOUT) {
                            ActivityStoryToutObject storyTout = (ActivityStoryToutObject) story.getObject();
                            if (!suggestedFriendsAdded && storyTout.getSubtype() == FIND_FRIENDS) {
                                suggestedFriendsAdded = true;
                                FeedItem feedItem = getFeedItemForStory(story);
                                if (feedItem != null) {
                                    feedItems.add(feedItem);
                                }

                            } else if (storyTout.getSubtype() == PRODUCT_STATIC && isProductCarousalEnabled) {
                                feedItems.add(getFeedItemForStory(story));
                            }

                        } else if (type == AD) {
                            // only one ad back to back
                            if (lastType != type) {
                                // lastType is the previous unmoderated story, including stories of
                                // dropped types, so AD, AD, WORKOUT, AD keeps the first and last
                                // ads.
                                FeedItem feedItem = getFeedItemForStory(story);
                                if (feedItem != null) {
                                    feedItems.add(feedItem);
                                }
                            }

                        } else {

                            boolean addStory = true;

                            // skip any story that is still pending
                            if (pendingStories != null){
                                // A story whose id matches any pending story is left out; this
                                // check only applies to types other than TOUT and AD.
                                for (ActivityStory pendingStory: pendingStories){
                                    if (pendingStory.getId().equals(story.getId())){
                                        addStory = false;
                                    }
                                }
                            }

                            if (addStory){
                                feedItems.add(getFeedItemForStory(story));
                            }
                        }
                    }

                    // Runs for every unmoderated story, even one whose type was null or filtered
                    // out.
                    lastType = type;
                }
            }
        }

        return feedItems;
    }

    @Nullable
    private FeedItem getFeedItemForStory(ActivityStory story) {
        // AD has no case, and neither do tout subtypes other than the two handled, so those
        // stories give null and the caller must allow for it.
        ActivityStoryObject.Type type = story.getObject().getType();
        FeedItem feedItem = null;
        switch (type) {
            case WORKOUT:
                feedItem = workoutItemProvider.get();
                break;

            case USER:
                feedItem = friendshipItemProvider.get();
                break;

            case TOUT:
                ActivityStoryToutObject tout = (ActivityStoryToutObject) story.getObject();
                if (tout.getSubtype() == FIND_FRIENDS) {
                    feedItem = suggestedFriendsItemProvider.get();
                } else if(tout.getSubtype() == PRODUCT_STATIC){
                    feedItem = productCarouselItemProvider.get();
                }
                break;

            case STATUS:
                feedItem = statusPostItemProvider.get();
                break;

            case GROUP:
                feedItem = groupItemProvider.get();
                break;

            case GROUP_LEADERBOARD:
                feedItem = groupLeaderboardItemProvider.get();
                break;
        }

        if (feedItem != null) {
            // Each item gets the listener and ids current at build time.
            feedItem.init(story, false, feedItemListener, trackingId, feedVariantId);
            feedItem.setFeedType(feedType);
        }

        return feedItem;
    }

    @Override
    public FeedItemViewHolder onCreateViewHolder(ViewGroup parent, @FeedItem.ViewType int viewType) {
        FeedItemViewHolder viewHolder;
        // Codes must match what each FeedItem reports from getViewType. 5 is the loading row from
        // getItemViewType, and any unlisted code, including 0, gets an EmptyItemViewHolder.
        switch (viewType) {
            case 1:
                viewHolder = new WorkoutFeedItem.ViewHolder(parent);
                break;

            case 2:
                viewHolder = new FriendshipItem.ViewHolder(parent);
                break;

            case 3:
                viewHolder = new SuggestedFriendsItem.ViewHolder(parent);
                break;

            case 5:
                viewHolder = new LoadingItemViewHolder(parent);
                break;

            case 6:
                viewHolder = new StatusPostItem.ViewHolder(parent);
                break;

            case 7:
                viewHolder = new GroupItem.ViewHolder(parent, activityTypeManagerHelper);
                break;

            case 8:
                viewHolder = new GroupLeaderboardItem.ViewHolder(parent, activityTypeManagerHelper);
                break;

            case 9:
                viewHolder = new SuggestedChallengeItem.ViewHolder(parent, activityTypeManagerHelper);
                break;

            case 10:
                viewHolder = new ProductCarouselItem.ViewHolder(parent);
                break;

            case 11:
                viewHolder = new CommunityHeaderViewHolder(parent);
                break;

            default:
                viewHolder = new EmptyItemViewHolder(parent);
                break;
        }

        // imageLoader is inherited, and every holder receives it whatever its type.
        viewHolder.setImageLoader(imageLoader);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FeedItemViewHolder holder, int position) {
        FeedItem item = getItem(position);
        // The loading row and any index past the list have no item, so nothing is bound to them.
        if (item != null) {
            // The item is told its index on each bind, so it holds the position from its last
            // bind.
            item.setPosition(position);
            holder.setFeedItem(item);
        }
    }

    public FeedItem getItem(int position) {
        // Returns null for any index at or past the end, which covers the loading row.
        return position < filteredItems.size() ? filteredItems.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // With 3 items and a fetch in flight the count is 4, and index 3 is the loading row.
        return loading ? size + 1 : size;
    }

    public boolean isEmpty() {
        // The loading row is not counted, so the feed can report empty while a page is loading.
        return size == 0;
    }

    /**
     * Loads the next page of data if necessary.
     */
    public void loadNext() {
        MmfLogger.debug("Load next page.");
        // Prevents a second fetch while one is in flight and does nothing when there is no next
        // page.
        if (!loading && nextPageRef != null) {
            loading = true;
            // Captured so that a reply to a request made before clear is ignored.
            final int generation = fetchGeneration;
            activityStoryManager.fetchActivityStoryList(nextPageRef, new FetchCallback<EntityList<ActivityStory>>() {
                @Override
                public void onFetched(EntityList<ActivityStory> entity, UaException exception) {
                    if (generation == fetchGeneration) {
                        FeedRecyclerAdapter.this.onFetched(entity, exception);
                    }
                }
            });
            // Refreshes so that the extra loading row from getItemCount appears at once.
            notifyDataSetChanged();
        }
    }

    public boolean canLoadNext() {
        return !loading && nextPageRef != null;
    }

    /**
     * Removes all data set.
     */
    public void clear() {
        // loading is reset, and a fetch in flight is ignored when it returns.
        fetchGeneration++;
        loading = false;
        // With no next page, loadNext does nothing until addAll supplies a new collection.
        nextPageRef = null;
        filteredItems.clear();
        size = 0;
        notifyDataSetChanged();
    }

    public void clearImageCache() {
        // Clears the activity-scoped cache, passing the application context.
        imageCache.clear(context);
    }

    public void replace(ActivityStory story, int currentPosition) {
        // Out-of-range positions are ignored. The item is rebuilt from the story without the
        // moderation check, and size stays the same.
        if (currentPosition < filteredItems.size()){
            filteredItems.set(currentPosition, getFeedItemForStory(story));
            notifyItemChanged(currentPosition);
        }
    }

    public void remove(String storyId){
        // Each item is first checked as the story itself and, failing that, for a comment with
        // this id in its comments summary; only the first match is acted on.
        for (int i=0; i<filteredItems.size(); i++){
            FeedItem item = filteredItems.get(i);
            // if the item is the story object (post, status, workout)
            if (item.getStory() != null && item.getStory().getId() != null && item.getStory().getId().equals(storyId)){
                filteredItems.remove(i);
                // A story match removes the item and keeps size in step by one.
                size--;
                notifyItemRemoved(i);

                break;
            }
            // if the item is the comment, so the comment is within the summary in the story object
            else if (item.getStory() != null && item.getStory().getCommentsSummary() != null){
                List<ActivityStory> comments = item.getStory().getCommentsSummary().getItems();
                for (int j=0; j<comments.size(); j++){
                    if (comments.get(j).getId().equals(storyId)){
                        // A comment match rebuilds the parent item from its story so its row
                        // redraws; the list length is unchanged.
                        replace(item.getStory(), i);
                        return;
                    }
                }
            }
        }
    }



    public void remove(ActivityStory story){
        // Comment stories are looked for only inside comment summaries; any other type is removed
        // by its id through remove(String).
        if (story.getObject().getType() == ActivityStoryObject.Type.COMMENT){
            for (int i=0; i<filteredItems.size(); i++){
                FeedItem item = filteredItems.get(i);
                // if the item is the comment, so the comment is within the summary in the story object
                if (item.getStory() != null && item.getStory().getCommentsSummary() != null){
                    List<ActivityStory> comments = item.getStory().getCommentsSummary().getItems();
                    for (int j=0; j<comments.size(); j++){
                        if (comments.get(j).getId().equals(story.getId())){
                            replace(item.getStory(), i);
                            return;
                        }
                    }
                }
            }
        }
        else {
            remove(story.getId());
        }
    }

    public void remove(FeedItem feedItem){
        if (feedItem.getStory() != null){
            // Recording the id makes later pages and the add methods skip this story; items
            // without a story are removed but not recorded.
            moderationHelper.addStory(feedItem.getStory().getId());
        }

        // ArrayList.indexOf compares with equals, so the first equal item in the list is the one
        // removed.
        int index = filteredItems.indexOf(feedItem);
        filteredItems.remove(index);
        size--;
        notifyItemRemoved(index);
    }

    @Override
    public void onFetched(EntityList<ActivityStory> entity, UaException exception) {
        // On error the items and nextPageRef stay as they were, so a later loadNext asks for the
        // same page again.
        if (exception == null) {
            addAll(entity);
        }

        // Cleared in both cases, and the whole list is refreshed, which removes the loading row.
        loading = false;
        notifyDataSetChanged();
    }
}
