package com.velvadex.android.activity.challenge.challengelist;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.internal.brandchallenge.BrandChallenge;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * RecyclerView adapter used to display the list of currently available {@link BrandChallenge}s to join
 */
public class AvailableChallengesAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

	private List<BrandChallenge> challenges = new ArrayList<>();
	private List<BrandChallenge> featuredChallenges = new ArrayList<>();
	private List<Group> groupChallenges = new ArrayList<>();
	private List<User> groupOwners = new ArrayList<>();

	private boolean hasFeatured;

	private ViewPager.OnPageChangeListener featuredPagerOnPageChangeListener;
	private FeaturedPagerViewHolder featuredPagerViewHolder;

	private static final int VIEW_TYPE_FEATURED_PAGER = 0;
	private static final int VIEW_TYPE_CHALLENGE_ITEM = 1;

	@Inject CustomUrlBuilder customUrlBuilder;
	@Inject AnalyticsManager analytics;

	/**
	 * Construct an adapter
	 */
	@Inject
	public AvailableChallengesAdapter() { }

	/**
	 * @return the new viewholder for the view type
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseViewHolder viewHolder = null;
		switch (viewType) {
			case VIEW_TYPE_FEATURED_PAGER:
				viewHolder = new FeaturedPagerViewHolder(
						LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_challenge_featured_pager, parent, false),
						customUrlBuilder.getBaseWebUrl(),
						featuredPagerOnPageChangeListener);
				break;

			case VIEW_TYPE_CHALLENGE_ITEM:
				viewHolder = new ChallengeViewHolder(
						LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_challenge_list_item, parent, false),
						false,
						customUrlBuilder.getBaseWebUrl(),
						analytics);
				break;
			default:
				break;
		}

		if (viewHolder == null) {
			// Any view type other than the two constants is rejected here rather than returning a
			// null holder.
			throw new IllegalStateException("There is no holder for this view type.");
		}

		// imageLoader comes from BaseRecyclerAdapter and must be injected before holders are
		// created.
		viewHolder.setImageLoader(imageLoader);

		return viewHolder;
	}

	/**
	 * Bind some data to the viewholder
	 *
	 * @param holder viewholder to bind
	 * @param position index in the data to bind
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		switch (getItemViewType(position)) {
			case VIEW_TYPE_FEATURED_PAGER:
				FeaturedPagerViewHolder infoVH = (FeaturedPagerViewHolder) holder;
				infoVH.bind(featuredChallenges);
				break;
			case VIEW_TYPE_CHALLENGE_ITEM:

				// With a featured pager at row 0, list rows are shifted by one, e.g. row 3 maps to
				// challenges index 2.
				if (hasFeatured) {
					position--;
				}

				//if the position is < the number of challenges it's a challenge
				//otherwise it's a group challenge
				if (position < challenges.size()) {
					ChallengeViewHolder challengeVH = (ChallengeViewHolder) holder;
					BrandChallenge challenge = challenges.get(position);
					challengeVH.bind(challenge);

				} else {
					//position is an index into the group challenges array
					position = position - challenges.size();

					ChallengeViewHolder challengeVH = (ChallengeViewHolder) holder;
					Group challenge = groupChallenges.get(position);
					// groupOwners must be index-aligned with groupChallenges and at least as long.
					User challengeOwner = groupOwners.get(position);
					challengeVH.bind(challenge, challengeOwner);
				}

				break;
			default:
				break;
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		if (holder instanceof FeaturedPagerViewHolder) {
			// Only the attached pager holder is kept, so auto-scroll runs only while it is on
			// screen.
			featuredPagerViewHolder = (FeaturedPagerViewHolder) holder;
			startFeatureScroll();
		}
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		if (holder instanceof FeaturedPagerViewHolder) {
			stopFeaturedScroll();
			featuredPagerViewHolder = null;
		}
	}

	/**
	 * Clears the data in the adapter.
	 */
	public void clearData() {
		challenges.clear();
		featuredChallenges.clear();
		groupChallenges.clear();
		groupOwners.clear();
		hasFeatured = false;
		notifyDataSetChanged();
	}

	public void stopFeaturedScroll() {
		if (featuredPagerViewHolder != null) {
			featuredPagerViewHolder.stopScrollHandler();
		}
	}

	public void startFeatureScroll() {
		if (featuredPagerViewHolder != null) {
			featuredPagerViewHolder.startScrollHandler();
		}
	}

	/**
	 * Get the size of the adapter.
	 *
	 * @return The size of the adapter.
	 */
	@Override
	public int getItemCount() {
		// One extra row is counted for the featured pager when any challenge is featured.
		return challenges.size() + (hasFeatured ? 1 : 0) + groupChallenges.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the pager only when featured challenges exist, which matches hasFeatured
		// set in setChallenges.
		return (position == 0 && !featuredChallenges.isEmpty()) ? VIEW_TYPE_FEATURED_PAGER : VIEW_TYPE_CHALLENGE_ITEM;
	}

	/**
	 * Sets the list of brand challenges to be displayed
	 *
	 * @param newChallenges list of new brand challenges
	 */
	public void setChallenges(List<BrandChallenge> newChallenges) {
		// The caller's list is kept and sorted in place, not copied.
		challenges = newChallenges;
		Collections.sort(challenges, new ChallengeSort());

		hasFeatured = false;
		featuredChallenges.clear();
		// Featured challenges also stay in the main list, so they show both in the pager and as
		// rows.
		for (BrandChallenge challenge : newChallenges) {
			if (challenge.isFeatured()) {
				hasFeatured = true;
				featuredChallenges.add(challenge);
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Adds group challenges and their owners to the list to be displayed
	 *
	 * @param groups new group challenges to be added
	 * @param groupOwners owners of the new group challenges, in the same order
	 */
	public void addGroups(List<Group> groups, List<User> groupOwners) {
		// Groups are appended, not replaced; clearData must be called to drop earlier groups.
		groupChallenges.addAll(groups);
		this.groupOwners.addAll(groupOwners);
		notifyDataSetChanged();
	}

	public void setViewPagerPageChangeListener(ViewPager.OnPageChangeListener featuredPagerOnPageChangeListener) {
		this.featuredPagerOnPageChangeListener = featuredPagerOnPageChangeListener;
	}

	/**
	 * Orders challenges by descending sort order, challenges without a sort order last.
	 */
	private class ChallengeSort implements Comparator<BrandChallenge> {

		@Override
		public int compare(BrandChallenge lhs, BrandChallenge rhs) {
			// Default 1 covers lhs without a sort order while rhs has one, and lhs below rhs.
			int response = 1;

			if (lhs.getSortOrder() == null && rhs.getSortOrder() == null) {
				response = 0;
			} else if (lhs.getSortOrder() != null) {
				if (rhs.getSortOrder() == null) {
					response = -1;
				} else if (lhs.getSortOrder() >= rhs.getSortOrder()) {
					// Equal sort orders compare as 0; a higher sort order comes first.
					response = lhs.getSortOrder() > rhs.getSortOrder() ? -1 : 0;
				}
			}

			return response;
		}
	}
}
