/*
 * Binds one feed story to a row of views and forwards most taps on that row back to the bound
 * FeedItem. The constructor looks up the child views and attaches listener objects; setFeedItem
 * then stores the item and hands this holder to its initViewHolder, and the populate and update
 * methods are the setters for the row's content. Each forwarding listener calls a method on
 * feedItem, so none of them may fire before setFeedItem has run. Views are null-checked when
 * listeners are attached, but most populate methods use their views directly, so a layout used
 * with them must contain those views.
 */
package com.velvadex.android.activity.feed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.CommentsView;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.social.UserInfoHelper;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.qualevel.ui.CustomTypefaceSpan;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.ui.widget.TypefaceCache;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryImpl;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.user.User;

import java.util.List;

public class FeedItemViewHolder extends BaseViewHolder {
    /**
     * Null until setFeedItem is called; every forwarding listener dereferences it.
     */
    protected FeedItem feedItem;
    protected Context context;

    protected ImageView profilePhoto;
    protected TextView feedText;
    protected TextView feedDetail;
    protected TextView feedNote;
    protected LinearLayout feedLocationLayout;
    protected TextView feedLocation;
    private TextView feedLikes;
    /**
     * Holds the last value given to populateFeedDetail; populateActivityType reads it and needs it
     * to be non-null.
     */
    private String feedDetailText;
    protected CommentsView comments;
    private ImageButton likeButton;
    private ImageButton shareButton;
    private String adLink;
    private LinearLayout storyHeader;
    private ImageButton commentButton;
    protected View socialBar;
    protected ImageView optionsButton;
    /**
     * Compared with the lowercased country name in getRegionText, so "United States" and "US" both
     * match these constants.
     */
    private static String COUNTRY_US = "united states";
    private static String COUNTRY_US_ABBVR = "us";
    /**
     * One instance is shared by the story header, the comment button and the comment view, so all
     * three lead to the same feedItem.storyClicked call.
     */
    protected StoryOnClickListener storyClickListener;
    protected SourceOnClickListener sourceOnClickListener;
    protected CommentLongClickListener commentLongClickListener;

    public FeedItemViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        storyHeader = (LinearLayout) itemView.findViewById(R.id.storyHeader);
        commentButton = (ImageButton) itemView.findViewById(R.id.comment_button);
        profilePhoto = (ImageView) itemView.findViewById(R.id.feedImage);
        feedText = (TextView) itemView.findViewById(R.id.feedText);
        feedDetail = (TextView) itemView.findViewById(R.id.feedDetail);
        feedNote = (TextView) itemView.findViewById(R.id.note);
        feedLocationLayout = (LinearLayout) itemView.findViewById(R.id.locationLayout);
        feedLocation = (TextView) itemView.findViewById(R.id.location);
        feedLikes = (TextView) itemView.findViewById(R.id.likes);
        comments = (CommentsView) itemView.findViewById(R.id.commentView);
        likeButton = (ImageButton) itemView.findViewById(R.id.like_button);
        shareButton = (ImageButton) itemView.findViewById(R.id.share_button);
        socialBar = itemView.findViewById(R.id.social_bar);
        optionsButton = (ImageView) itemView.findViewById(R.id.optionsButton);
        // The listener objects are built before the set*Listener calls below because those calls
        // attach these same instances.
        storyClickListener = new StoryOnClickListener();
        sourceOnClickListener = new SourceOnClickListener();
        commentLongClickListener = new CommentLongClickListener();

        // The share button is not wired here; its listener is attached only when
        // setShareButton(true) is called.
        setLikeButtonListener();
        setStoryHeaderClickListener();
        setCommentButtonClickListener();
        setCommentViewClickListener();
        setFeedLikesClickListener();
        setOptionClickListener();
        setProfilePhotoClickListener();
    }

    private void setProfilePhotoClickListener() {
        if (profilePhoto != null) {
            profilePhoto.setOnClickListener(new ProfilePhotoClickListener());
        }
    }

    protected void setLikeButtonListener(){
        if (likeButton != null) {
            likeButton.setOnClickListener(new LikeButtonClickListener());
        }
    }
    protected void setShareButtonListener(){
        if (shareButton != null) {
            shareButton.setOnClickListener(new ShareButtonClickListener());
        }
    }
    protected void setStoryHeaderClickListener(){
        if (storyHeader != null) {
            storyHeader.setOnClickListener(storyClickListener);
        }
    }
    protected void setCommentButtonClickListener(){
        if (commentButton != null) {
            commentButton.setOnClickListener(storyClickListener);
        }
    }
    protected void setCommentViewClickListener(){
        if (comments != null) {
            comments.setOnClickListener(storyClickListener);
            comments.setCommentOnLongClickListener(commentLongClickListener);
        }
    }

    protected void setFeedLikesClickListener(){
        if (feedLikes != null) {
            feedLikes.setOnClickListener(new LikesOnClickListener());
        }
    }

    protected void setOptionClickListener(){
        if (optionsButton != null) {
            optionsButton.setOnClickListener(new OptionsListener());
        }
    }

    /**
     * These capability flags each return true here; subclasses can override them.
     */
    public boolean hasProfilePhoto(){
        return true;
    }

    public boolean isLikingEnabled(){
        return true;
    }

    public boolean isCommentingEnabled() {
        return true;
    }

    /**
     * The field is assigned before initViewHolder so that any callback reaching this holder during
     * initialisation already sees the new item.
     */
    public void setFeedItem(@NonNull FeedItem feedItem){
        this.feedItem = feedItem;
        this.feedItem.initViewHolder(this);
    }

    /**
     * A null URI clears the image; a non-null URI with no image loader set leaves the current
     * image as it is.
     */
    public void updateProfilePhoto(String imageUri){
        if(imageUri == null) {
            profilePhoto.setImageDrawable(null);
        } else if(imageLoader != null) {
            imageLoader.loadImage(profilePhoto, imageUri, R.drawable.avatar_run_male_80);
        }
    }

    /**
     * The icon follows isLikedByCurrentUser; the likes text is rebuilt through
     * feedItem.populateLikesString only when the count is above zero, so at zero the likes view
     * keeps whatever it last showed.
     */
    public void updateLikeViews(){
        if (feedItem.getStory().isLikedByCurrentUser()){
            likeButton.setImageResource(R.drawable.like_icon_active);
        } else {
            likeButton.setImageResource(R.drawable.like_icon);
        }

        if (feedItem.getStory().getLikeCount() > 0) {
            feedItem.populateLikesString();
        }
    }


    /**
     * Sets the same pair of icons as updateLikeViews, but from the given state rather than from
     * the story.
     */
    public void setLikeButton(boolean likeState){
        likeButton.setImageResource(likeState ? R.drawable.like_icon_active : R.drawable.like_icon);
    }

    public void setLikeButtonClickable(boolean clickable){
        likeButton.setClickable(clickable);
    }

    public void populateFeedText(SpannableString spannableString) {
        feedText.setText(spannableString, TextView.BufferType.SPANNABLE);
    }
    public void populateFeedText(String text){
        feedText.setText(text);
    }

    /**
     * Makes the user's display name bold and turns it into a tappable span that forwards the
     * user's ref to feedItem.userClicked. LinkMovementMethod is what lets the TextView pass
     * touches to a ClickableSpan. Actors that are not users leave the text unchanged.
     */
    public void populateFeedText(ActivityStoryActor actorObject){
        if (actorObject.getType() == ActivityStoryActor.Type.USER){
            ActivityStoryUserActor actor = (ActivityStoryUserActor) actorObject;
            SpannableString spannableRunnerName = new SpannableString(UserInfoHelper.getUserName(actor, context));
            Typeface customBold = TypefaceCache.getTypefaceByName(context, context.getString(R.string.font_bold));
            // Both spans run from 0 to the name's length and so cover the whole string;
            // getUserName is called again for that length, so it must return the same name on each
            // call.
            spannableRunnerName.setSpan(new CustomTypefaceSpan(customBold), 0, UserInfoHelper.getUserName(actor, context).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableRunnerName.setSpan(new FeedClickableSpan(actor.getUserRef()), 0, UserInfoHelper.getUserName(actor, context).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            feedText.setText(spannableRunnerName, TextView.BufferType.SPANNABLE);
            feedText.setMovementMethod(LinkMovementMethod.getInstance());


        }
    }

    /**
     * For a user actor the result is the same as the single-argument overload; appendedText is
     * shown only for other actor types.
     */
    public void populateFeedText(String appendedText, ActivityStoryActor actorObject){
        if (actorObject.getType() == ActivityStoryActor.Type.USER){
            ActivityStoryUserActor actor = (ActivityStoryUserActor) actorObject;

            Typeface customBold = TypefaceCache.getTypefaceByName(context, context.getString(R.string.font_bold));

            SpannableString spannableRunnerName = new SpannableString(UserInfoHelper.getUserName(actor, context));
            spannableRunnerName.setSpan(new CustomTypefaceSpan(customBold), 0, UserInfoHelper.getUserName(actor, context).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableRunnerName.setSpan(new FeedClickableSpan(actor.getUserRef()), 0, UserInfoHelper.getUserName(actor, context).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            feedText.setText(spannableRunnerName, TextView.BufferType.SPANNABLE);
            feedText.setMovementMethod(LinkMovementMethod.getInstance());
        } else{
            feedText.setText(appendedText);
        }
    }

    /**
     * Applies the same bold and clickable spans as the actor versions, with the click ref taken
     * from user.getRef().
     */
    public void populateFeedText(User user) {
        SpannableString spannableRunnerName = new SpannableString(UserInfoHelper.getUserName(user, context));
        Typeface customBold = TypefaceCache.getTypefaceByName(context, context.getString(R.string.font_bold));
        spannableRunnerName.setSpan(new CustomTypefaceSpan(customBold), 0, UserInfoHelper.getUserName(user, context).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableRunnerName.setSpan(new FeedClickableSpan(user.getRef()), 0, UserInfoHelper.getUserName(user, context).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        feedText.setText(spannableRunnerName, TextView.BufferType.SPANNABLE);
        feedText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    public void populateFeedDetail(String detail){
        feedDetailText = detail;
        feedDetail.setText(feedDetailText);
    }

    /**
     * populateFeedDetail must be called first because feedDetailText is read here. An empty detail
     * shows only the activity type; otherwise both go through the
     * feed_detail_activity_type_with_time format string, with the type as the first argument and
     * the detail as the second.
     */
    public void populateActivityType(String activityType){
        if(feedDetailText.isEmpty()) {
            feedDetail.setText(activityType);
        } else {
            feedDetail.setText(context.getString(R.string.feed_detail_activity_type_with_time, activityType, feedDetailText));
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden note takes no space; the text is set whether or not
     * the note is shown.
     */
    public void populateFeedNote(String note, boolean show){
        feedNote.setVisibility(show ? View.VISIBLE : View.GONE);
        feedNote.setText(note);
    }

    /**
     * The movement method is needed so that any ClickableSpan inside the likes text receives taps.
     */
    protected void populateLikesString(Spanned likes, boolean showLikes){
        feedLikes.setVisibility(showLikes ? View.VISIBLE : View.GONE);
        feedLikes.setText(likes);
        feedLikes.setLinksClickable(true);
        feedLikes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void populateComments(List<ActivityStory> comments){
            this.comments.populateComments(comments);
    }
    public void populateComments(ActivityStory parent, boolean showAll){
        comments.populateComments(parent, showAll);
    }

    /**
     * A null location leaves the layout's visibility as it was.
     */
    public void populateLocation(Location location) {
        if(location != null) {
            feedLocationLayout.setVisibility(View.VISIBLE);
            // Example: locality "Austin", country "United States", region "TX" gives "Austin, TX";
            // locality "Lyon", country "France" gives "Lyon, France".
            feedLocation.setText(String.format("%1$s, %2$s", location.getLocality(), getRegionText(location)));
        }
    }

    public View getItemView(){
        return itemView;
    }

    /**
     * Passes the loader on to the comments view as well, so comment images load through the same
     * loader as the profile photo.
     */
    @Override
    public void setImageLoader(ImageLoader imageLoader) {
        super.setImageLoader(imageLoader);
        if(comments != null) {
            comments.setImageLoader(imageLoader);
        }
    }

    /**
     * The listener is attached only when showing; hiding changes visibility alone.
     */
    public void setShareButton(boolean show) {
        shareButton.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show){
            setShareButtonListener();
        }
    }

    /**
     * When disabled, the header stops taking clicks and the comment button and comments are
     * hidden, so the story's detail cannot be opened from this row.
     */
    public void setStoryDetailEnabled(boolean enabled) {
        if(storyHeader != null) {
            storyHeader.setClickable(enabled);
        }
        if(commentButton != null) {
            commentButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        if(comments != null) {
            comments.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Returns null here, and ShareButtonClickListener passes this result to shareButtonClicked; a
     * subclass overrides it to supply the view to share.
     */
    protected View getContentView(){
        return null;
    }

    /**
     * If country is null display the region, if it is the US display the region, otherwise display the country.
     */
    private String getRegionText(Location location) {
        String regionText;
        if (location.getCountry() != null) {
            // Only the two constants match; any other spelling, such as "usa", takes the country
            // branch and shows the country.
            if (location.getCountry().toLowerCase().equals(COUNTRY_US) || location.getCountry().toLowerCase().equals(COUNTRY_US_ABBVR)) {
                regionText = location.getRegion();
            } else {
                regionText = location.getCountry();
            }
        } else {
            regionText = location.getRegion();
        }
        return regionText;
    }


    private class LikeButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.likeButtonClicked();
        }
    }

    /**
     * Carries the EntityRef of the user whose name it covers, and hands it to feedItem.userClicked
     * when tapped.
     */
    protected class FeedClickableSpan extends ClickableSpan {

        private final EntityRef ref;

        public FeedClickableSpan(EntityRef ref){
            this.ref = ref;
        }

        @Override
        public void onClick(View view) {
            feedItem.userClicked(ref);
        }

        /**
         * Fake bold and no underline replace the default link styling, so the name reads as bold
         * text rather than as an underlined link.
         */
        @Override
        public void updateDrawState(TextPaint ds){
            ds.setFakeBoldText(true);
            ds.setUnderlineText(false);
        }
    }

    protected class FeedImageOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.feedImageClicked();
        }
    }

    protected class DetailOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.detailClicked();
        }
    }

    private class CtaTextClickListener extends ClickableSpan {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(adLink));
            // If no app can handle the URI, the error is logged and a short error toast is shown
            // instead of letting the exception escape.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                MmfLogger.error("Activity not found for launched intent when profile photo was clicked", e);
                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected class ImageOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.imageClicked();
        }
    }

    private class OptionsListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.optionsClicked();
        }
    }

    private class StoryOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.storyClicked(view);
        }
    }

    /**
     * Expects the long-pressed comment view's tag to be an ActivityStoryImpl, and casts it without
     * checking.
     */
    private class CommentLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ActivityStoryImpl entity = (ActivityStoryImpl) view.getTag();
            // A story with no ref gets a "self" link built from its id, so for id "abc" the path
            // is "/activity_story/abc/", before it is passed to commentsClicked.
            if(entity.getRef() == null) {
                entity.addLink("self", new Link(String.format("/activity_story/%s/", entity.getId()), entity.getId()));
            }
            feedItem.commentsClicked(entity);
            // Returning false reports the long press as not consumed, so the view's other
            // long-click handling can still run.
            return false;
        }
    }

    private class LikesOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            feedItem.likesClicked();
        }
    }

    private class ShareButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.shareButtonClicked(getContentView());

        }

    }
    private class ProfilePhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.profilePhotoClicked();
        }
    }

    private class SourceOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Passes the tapped view's context rather than the holder's stored one.
            feedItem.sourceClicked(view.getContext());
        }
    }
}
