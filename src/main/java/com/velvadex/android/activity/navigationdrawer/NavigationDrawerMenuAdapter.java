/*
 * Fills a RecyclerView navigation drawer list in which position 0 is a profile header, the last
 * position may be a user-migration banner, and every other position is a menu row. init must run
 * before the RecyclerView queries the adapter, because every callback reads the list and the
 * context it stores. Clicks on rows and on the header go through MyOnMenuItemClickListener, which
 * moves the current selection into lastActiveMenuItem and then hands the item to its own onClick.
 * The banner is governed by the "showdialog" preference: holder creation reads it, and the close
 * button writes false and posts a UserMigrationDialogEvent.
 */
package com.velvadex.android.activity.navigationdrawer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.UserMigrationDialogEvent;
import com.velvadex.android.social.UserInfoHelper;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.user.UserProfilePhotoHack;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.List;

import javax.inject.Inject;

/**
 * Adapter to set the menu items and actions
 *
 */
public class NavigationDrawerMenuAdapter extends RecyclerView.Adapter<NavigationDrawerMenuAdapter.ItemViewHolder> {

	/**
	 * Values returned by getItemViewType and passed to onCreateViewHolder; the ItemViewHolder
	 * constructor finds header views for every type except TYPE_MENU_ITEM.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_MENU_ITEM = 1;
	private static final int TYPE_USERMIGRATION = 2;
	
	/**
	 * Set only by init and kept by reference, so later changes to the caller's list show up in
	 * getItemCount and binding; before init it is null and getItemCount would throw.
	 */
	private List<NavigationMenuItem> menuItemList;
	private Context context;
	private SharedPreferences userMigrationSharedPreferences;
	/**
	 * Holds the preference value read at the most recent onCreateViewHolder call, not a live
	 * value.
	 */
	private boolean showDialog;
	
	/**
	 * Both start as the default item from init and change only in
	 * MyOnMenuItemClickListener.onClick.
	 */
	NavigationMenuItem lastActiveMenuItem = null;
	NavigationMenuItem currentActiveMenuItem = null;

	/**
	 * Set by NavigationDrawerMenuAdapter$$InjectAdapter.injectMembers; nothing in this class
	 * assigns these fields.
	 */
	@Inject
	UserManager userManager;
	@Inject
	UserProfilePhotoHack userProfilePhotoHack;
	@Inject
	FeatureChecker featureChecker;
	@Inject
	AnalyticsManager analyticsManager;
	@Inject
	protected EventBus eventBus;

	/**
	 * Initializes the navigation menu
	 * @param menuItemList The list of menu items
	 * @param defaultMenuItem The default selected menu item
	 * @param context The context of the activity
	 */
	public void init(List<NavigationMenuItem> menuItemList, NavigationMenuItem defaultMenuItem, Context context) {
		this.menuItemList = menuItemList;
		this.lastActiveMenuItem = defaultMenuItem;
		this.currentActiveMenuItem = defaultMenuItem;
		this.context = context;
	}

	// Create new ViewHolder when it is requested
	@Override
	public NavigationDrawerMenuAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Read again on every holder creation, and true when the key has never been written, so
		// the banner shows until it is dismissed.
		userMigrationSharedPreferences = context.getSharedPreferences("usermigration", Context.MODE_PRIVATE);
		showDialog = userMigrationSharedPreferences.getBoolean("showdialog", true);
		
		ItemViewHolder viewHolder;
		if(viewType == TYPE_HEADER) {
			View headerView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.navigation_drawer_header_view, parent, false);
			viewHolder = new ItemViewHolder(headerView, viewType); 
		}
		//if viewType is user migration and the showDialog flag is true we need to add the user-migrate item
		else if (viewType == TYPE_USERMIGRATION && showDialog) {
				View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_migration_item, parent, false);
				viewHolder = new UserMigrationItemViewHolder(headerView, viewType);
		} else {
			View headerView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.navigation_menu_item, parent, false);
			viewHolder = new ItemViewHolder(headerView, viewType);
		}
		return viewHolder;
	}

	// Set the menu item text and actions
	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		// Position 0 is cast to HeaderItem, so the first list element must be a HeaderItem or
		// binding throws ClassCastException.
		NavigationMenuItem menuItem = menuItemList.get(position);
		if(getItemViewType(position) == TYPE_HEADER) {
			holder.initHeaderViewHolder((NavigationMenuItem.HeaderItem)menuItem);
		}
		//the user-migration item is not initialized as a menu item
		else if(getItemViewType(position) == TYPE_USERMIGRATION ) {
		}
		else {
			holder.initMenuItemViewHolder(menuItem);
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes whenever items before it are added
		// or removed.
		return position;
	}
	
	// Determine the view type
	@Override
	public int getItemViewType(int position) {
		int viewType;
		//header position is at 0
		if (position == 0) {
			viewType = TYPE_HEADER;
		}
		//a user-migration item is only recognized at the end of the menuItem list
		else if (position == menuItemList.size() -1) {
			NavigationMenuItem menuItem = menuItemList.get(position);
			if (menuItem instanceof NavigationMenuItem.UserMigrationItem) {
				viewType = TYPE_USERMIGRATION;
			} else {
				viewType = TYPE_MENU_ITEM;
			}
		}
		else {
			viewType = TYPE_MENU_ITEM;
		}
		return viewType;
	}
	
	@Override
	public int getItemCount() {
		return menuItemList.size();
	}

	/**
	 * This is the menu item view holder
	 */
	@SuppressWarnings("UnusedDeclaration")
	public class ItemViewHolder extends RecyclerView.ViewHolder {
		
		private ImageView navIcon;
		private TextView menuText;
		private TextView menuSubText;
		private ImageView newIcon;
		private RelativeLayout menuItemLayout;
		private TextView profileName;
		private TextView profileLocation;
		private ImageView profilePic;
		private FrameLayout navAdHolder;
		private LinearLayout headerLayout;

		public ItemViewHolder(View itemView, int viewType) {
			super(itemView);
			// The header and banner types both look up header ids; for views absent from the
			// inflated layout, findViewById returns null and the field stays null.
			if(viewType == TYPE_MENU_ITEM) {
				navIcon = (ImageView) itemView.findViewById(R.id.nav_icon);
				menuText = (TextView) itemView.findViewById(R.id.nav_menu_text);
				menuSubText = (TextView) itemView.findViewById(R.id.nav_menu_sub_text);
				newIcon = (ImageView) itemView.findViewById(R.id.nav_menu_right_image);
				menuItemLayout = (RelativeLayout) itemView.findViewById(R.id.menu_item_layout);
			} else {
				profileName = (TextView) itemView.findViewById(R.id.navDrawerUserName);
				profileLocation = (TextView) itemView.findViewById(R.id.navDrawerUserLocation);
				profilePic = (ImageView) itemView.findViewById(R.id.navDrawerProfilePic);
				navAdHolder = (FrameLayout) itemView.findViewById(R.id.navAdHolder);
				headerLayout = (LinearLayout) itemView.findViewById(R.id.profileButton);
			}
		}
		
		/**
		 * Initialize the menu items
		 * @param menuItem Menu item to initialize
		 */
		public void initMenuItemViewHolder(final NavigationMenuItem menuItem) {

			// Every view state is set in both directions because holders are recycled, and a row
			// reused from another item must not keep that item's visibility or colors.
			navIcon.setImageResource(menuItem.getIconRes());
			menuText.setText(menuItem.getTitleRes());
			
			if(menuItem.isSubTitleTextVisible() && menuItem.getSubText() != null) {
				menuSubText.setVisibility(View.VISIBLE);
				menuSubText.setText(menuItem.getSubText());
			} else {
				menuSubText.setVisibility(View.GONE);
			}
			
			if(menuItem.isNewIconVisible()) {
				newIcon.setVisibility(View.VISIBLE);
			} else {
				newIcon.setVisibility(View.GONE);
			}
			
			// A highlighted row gets the selected colors, and its icon is tinted black with
			// MULTIPLY, except for a PremiumMenuItem when the premium color feature is on, which
			// keeps its own icon colors.
			if(menuItem.isHighlighted()) {
				menuItemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.drawerItemBackgroundSelected));
				menuText.setTextColor(ContextCompat.getColor(context, R.color.drawerItemTextSelected));
				if(!(featureChecker.hasPremiumMenuUpgradeColorFeature() && menuItem instanceof NavigationMenuItem.PremiumMenuItem))
					navIcon.setColorFilter(ContextCompat.getColor(context, R.color.black),android.graphics.PorterDuff.Mode.MULTIPLY);
			} else {
				menuItemLayout.setBackgroundResource(R.drawable.ripple_white);
				menuText.setTextColor(ContextCompat.getColor(context, R.color.drawerItemTextNormal));
				navIcon.clearColorFilter();
			}

			// A non-zero title color overrides the normal or selected text color set just above; 0
			// means no override.
			if(menuItem.getTitleColor() != 0) {
				menuText.setTextColor(menuItem.getTitleColor());
			}
			
			menuItemLayout.setOnClickListener(new MyOnMenuItemClickListener(menuItem));
		}
		
		/**
		 * Initialize the navigation drawer header
		 * @param headerItem Header item to initialize
		 */
		public void initHeaderViewHolder(NavigationMenuItem.HeaderItem headerItem) {

			// With no current user, only the name is set to the placeholder string; location,
			// photo, ad and the click listener are left untouched.
			User user = userManager.getCurrentUser();
			// If the user is logged in
			if (user != null) {

				profileName.setText(UserInfoHelper.getUserName(user, context));

				String userLocation = UserInfoHelper.getAddress(user, context);
				if(!TextUtils.isEmpty(userLocation)) {
					profileLocation.setVisibility(View.VISIBLE);
					profileLocation.setText(UserInfoHelper.getAddress(user, context));
				} else {
					profileLocation.setVisibility(View.GONE);
				}

				// A bitmap supplied on the header item is shown once and then cleared, so later
				// binds load the photo through the cache path below.
				if(headerItem.getProfilePicture() != null) {
					profilePic.setImageBitmap(headerItem.getProfilePicture());
					headerItem.setProfilePicture(null);
				} else {
					// An 80dp square is converted to pixels once and used both to check that the
					// photo has a custom size and to load it from cache.
					int dimenInDP = 80;
					int dimenInPixels = Utils.calculateDpiPixels(context, dimenInDP);
					// Set the user profile image in the header view
					if (user.getUserProfilePhoto() != null
							&& user.getUserProfilePhoto().getCustom(dimenInPixels, dimenInPixels) != null) {
						userProfilePhotoHack.setImageViewFromCache(dimenInPixels, user, profilePic);
					} else {
						MmfLogger.error("CurrentUser.getUserProfilePhoto is null");
					}
				}

				if(headerItem.isShowAds() && headerItem.getHeaderAdView() != null) {
					// The ad view is added only to an empty holder, so rebinding the header never
					// adds it twice; its visibility is set only when it is added.
					if(navAdHolder.getChildCount() == 0) {
						navAdHolder.addView(headerItem.getHeaderAdView());
						navAdHolder.setVisibility(View.VISIBLE);
					}
				} else {
					navAdHolder.setVisibility(View.GONE);
				}

				// The header uses the same click listener as menu rows, so tapping the profile
				// also makes the header item the current active item.
				headerLayout.setOnClickListener(new MyOnMenuItemClickListener(headerItem));
			} 
			//if the user is not logged in
			else {
				profileName.setText(R.string.userProfile);
				MmfLogger.error("User is not logged in. Profile cannot be updated.");
			}
		}

	}
	
	/**
	 * This is the user migration item's view holder
	 */
	public class UserMigrationItemViewHolder extends ItemViewHolder {
		
		private ImageView closeUserMigrationImage;
		private TextView userMigrationText;

		public UserMigrationItemViewHolder(View itemView, int viewType) {
			// The superclass constructor runs with TYPE_USERMIGRATION, so it also does the header
			// view lookups before the banner's own views are found.
			super(itemView, viewType);
			
			closeUserMigrationImage = (ImageView) itemView.findViewById(R.id.closeUsermigrationImage);
			userMigrationText = (TextView) itemView.findViewById(R.id.userMigrationText);
			userMigrationText.setOnClickListener(new MyUserMigrationTextClickListener());
			closeUserMigrationImage.setOnClickListener(new MyUserMigrationClickListener());
		}
		
		private class MyUserMigrationClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the next onCreateViewHolder reads false and
				// builds the banner position as a plain row; the event is then posted for
				// subscribers to react to the dismissal.
				userMigrationSharedPreferences.edit().putBoolean("showdialog", false).commit();
				eventBus.post(new UserMigrationDialogEvent());
			}
		}
		
		private class MyUserMigrationTextClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
	        	
	        	Intent intent = new Intent();
	        	
	        	intent.setAction(Intent.ACTION_VIEW);
	        	
	        	// Requires a logged-in user, because the current user's id and username form the
	        	// path of the opened page.
	        	Uri content_url = Uri.parse("https://www.fitnessapp.example/mobile/china/migrate/user/" + userManager.getCurrentUser().getId() + "/" +userManager.getCurrentUser().getUsername());
	        	
	        	intent.setData(content_url);
	        	
	        	// The intent is started through the context stored by init.
	        	context.startActivity(intent);
			}
		}
	}

	/**
	 * This is the menu item click listener
	 */
	private class MyOnMenuItemClickListener implements View.OnClickListener {
		
		/**
		 * The item is captured when its row or header is bound, so a recycled view gets a new
		 * listener carrying the new item.
		 */
		private NavigationMenuItem item;

		public MyOnMenuItemClickListener(NavigationMenuItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {

			// Set the last and current selected menu items
			lastActiveMenuItem = currentActiveMenuItem;
			currentActiveMenuItem = item;

			// The context given to init must be a HostActivity, or this cast throws
			// ClassCastException on the first click.
			item.onClick((HostActivity)context);

			// The analytics event is sent only for these four item types, always under the same
			// "Training" label, and only after the item's own onClick has run.
			if(item instanceof NavigationMenuItem.DashboardMenuItem
					|| item instanceof NavigationMenuItem.GoalsMenuItem
					|| item instanceof NavigationMenuItem.TrainingPlansMenuItem
					|| item instanceof NavigationMenuItem.WorkoutsMenuItem) {
				analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.NAVIGATION_MENU, "Training", null);
			}
		}
	}
	

	/**
	 * Returns the selection that was current before the latest click, or the default item from
	 * init if nothing has been clicked.
	 */
	public NavigationMenuItem getLastActiveMenuItem() {
		return lastActiveMenuItem;
	}

	public NavigationMenuItem getCurrentActiveMenuItem() {
		return currentActiveMenuItem;
	}
}
