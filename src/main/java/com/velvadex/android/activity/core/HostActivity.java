/*
 * Hosts one screen at a time inside a single activity. A caller names a Fragment class and its
 * arguments, and the activity either swaps the fragment in place or starts a new instance with
 * those values stored as intent extras. Each fragment goes into one of three containers: the plain
 * frame, the nested-scroll frame, or a full-screen root frame that covers the drawer. onCreate
 * builds the layout, toolbar and drawer, and if the application is not loaded it shows a splash
 * and waits for ApplicationLoadedEvent before reading the intent. Lifecycle failures are reported
 * and, while resumed, turned into a login redirect or an error dialog.
 */
package com.velvadex.android.activity.core;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.FatalError;
import com.velvadex.android.activity.login.LoginIntroFragment;
import com.velvadex.android.activity.login.SignUpFragment;
import com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.record.shoehomebutton.ShoeConnectionStateDrawer;
import com.velvadex.android.ads.EmailAdConfirmationDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.AnalyticsToolController;
import com.velvadex.android.analytics.AnalyticsToolView;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.analytics.SessionStartedManager;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.commands.deeplink.ExternalDeepLinkHandler;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.ApplicationLifecycle;
import com.velvadex.android.config.BaseActivity;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.IBaseFragment;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AdOfferEmailEvent;
import com.velvadex.android.event.type.ApplicationLoadedEvent;
import com.velvadex.android.event.type.FeatureCheckerRetrieveEvent;
import com.velvadex.android.event.type.LogoutEvent;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.event.type.SignUpAndBindWechat;
import com.velvadex.android.event.type.UserProfilePhotoUpdatedEvent;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.record.ShoeConnectionDrawerController;
import com.velvadex.android.social.weibo.WeiboManager;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementing WbShareCallback lets share results, which onNewIntent passes to the share handler,
 * come back here as toasts.
 */
public class HostActivity extends BaseActivity implements WbShareCallback {
	private static final String TAG = "HostActivity";

	/**
	 * Intent extra keys. They hold the fragment class name, its argument bundle, whether this host
	 * is the task root, a deeplink string, and a list of further intents to start after the first
	 * screen.
	 */
	public static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";
	public static final String EXTRA_FRAGMENT_ARGS = "fragmentArgs";
	public static final String EXTRA_HOST_AS_ROOT = "hostAsRoot";
	public static final String EXTRA_DEEPLINK = "deeplink";
	public static final String EXTRA_INTENT_LIST = "intentList";

	/**
	 * Fragment tags: the content tag marks fragments in the drawer layout's containers, the root
	 * tag the full-screen one in root_content_frame; hostFragment removes the other tag's fragment
	 * when switching between them.
	 */
	private static final String TAG_CONTENT_FRAGMENT = "contentFragment";
	private static final String TAG_ROOT_FRAGMENT = "rootFragment";
	/**
	 * Key under which the support FragmentManager saves fragment state; onCreate deletes it when
	 * the app is not loaded, so super.onCreate restores no stale fragments.
	 */
	private static final String TAG_RESTORE_FRAGMENTS = "android:support:fragments";
	private static final String TAG_EMAIL_CONFIRMATION_DIALOG = "emailConfirmation";

	/**
	 * Splash timing in milliseconds: the splash stays until at least STANDARD_DISPLAY_DURATION
	 * after onCreate, and its fade starts at least DURATION_FRAGMENT_LOAD after the first screen
	 * is hosted.
	 */
	private static final long DURATION_FRAGMENT_LOAD = 200;
	private static final long STANDARD_DISPLAY_DURATION = 800;
	
	/**
	 * Zero scroll flags keep the collapsing toolbar from scrolling at all.
	 */
	private static final int DISABLE_SCROLLING = 0;

	/**
	 * A new screen is swapped into this activity only when the caller is already a root
	 * HostActivity and the new screen is also root. In that case the back stack is cleared and the
	 * fragment replaced. If that root host is not started, the request is dropped; every other
	 * case starts a new HostActivity.
	 */
	public static void show(Context context, Class<? extends Fragment> fragmentClass, Bundle fragmentArgs, boolean hostAsRoot) {
		if ( context instanceof HostActivity) {
			HostActivity hostActivity = ((HostActivity) context);
			boolean isRoot = hostActivity.getIntent().getBooleanExtra(HostActivity.EXTRA_HOST_AS_ROOT, false);
			
			if ( isRoot && hostAsRoot ) {
				if ( hostActivity.isStarted() ) {
					// A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so the new root
					// screen has nothing below it on back.
					hostActivity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					hostActivity.hostFragment(fragmentClass.getName(), fragmentArgs);
				}
				return;
			}
		}
		Intent intent = createHostActivityIntent(context, fragmentClass, fragmentArgs, hostAsRoot);
		context.startActivity(intent);
	}

	/**
	 * Always starts a new, non-root host through the given fragment, so the result returns to that
	 * fragment's onActivityResult under the given request code.
	 */
	public static void show(Activity activity, Class<? extends Fragment> fragmentClass, Bundle fragmentArgs,
							Fragment fragmentRequestingResult, int code) {
		Intent intent = createHostActivityIntent(activity, fragmentClass, fragmentArgs, false);
		fragmentRequestingResult.startActivityForResult(intent, code);
	}

	/**
	 * Chains screens: the first intent starts now and the rest travel inside it under
	 * EXTRA_INTENT_LIST, where setupContentFragmentFromIntent picks them up. For example, intents
	 * A, B, C start A carrying [B, C]; A then starts B carrying [C], and C is started with no
	 * list.
	 */
	public static void show(Context context, Intent... intents) {
		if ( intents == null || intents.length == 0 ) {
			throw new IllegalArgumentException("intents array can not be null or have a 0 index");
		}

		// Copied into an ArrayList because Arrays.asList returns a fixed-size list that would
		// throw on remove.
		ArrayList<Intent> intentList = new ArrayList<>(Arrays.asList(intents));

		Intent contentIntent = intentList.get(0);
		intentList.remove(0);

		// The list extra is added only when something remains, so the last intent in a chain
		// carries none.
		if ( intentList.size() > 0 ) {
			contentIntent.putParcelableArrayListExtra(EXTRA_INTENT_LIST, intentList);
		}

		context.startActivity(contentIntent);
	}

	public static Intent createHostActivityIntent(Context context, Class<? extends Fragment> fragmentClass,
			Bundle fragmentArgs, boolean hostAsRoot) {
		Intent intent = new Intent(context, HostActivity.class);

		return updateHostActivityIntent(intent, fragmentClass, fragmentArgs, hostAsRoot);
	}

	public static Intent createDefaultHostActivityIntent(Context context) {
		return createHostActivityIntent(context, RecordFragment.class, RecordFragment.createArgs(), true);
	}

	/**
	 * Writes the three extras into an existing intent, overwriting earlier values under the same
	 * keys. A root host also clears the task and starts a new one, so it becomes the only activity
	 * and back leaves the app from there.
	 */
	public static Intent updateHostActivityIntent(Intent intent, Class<? extends Fragment> fragmentClass,
			Bundle fragmentArgs, boolean hostAsRoot) {
		intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
		intent.putExtra(EXTRA_FRAGMENT_ARGS, fragmentArgs);
		intent.putExtra(EXTRA_HOST_AS_ROOT, hostAsRoot);

		if ( hostAsRoot ) {
			intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		return intent;
	}

	public void show(Class<? extends Fragment> fragmentClass, Bundle fragmentArgs) {
		show(HostActivity.this, fragmentClass, fragmentArgs, false);
	}

	public void show(Class<? extends Fragment> fragmentClass, Bundle fragmentArgs, boolean hostAsRoot) {
		show(HostActivity.this, fragmentClass, fragmentArgs, hostAsRoot);
	}

	public void show(Class<? extends Fragment> fragmentClass, Bundle fragmentArgs,
					Fragment fragmentRequestingResult, int code) {
		show(HostActivity.this, fragmentClass, fragmentArgs, fragmentRequestingResult, code);
	}

	/**
	 * The default home is RecordFragment hosted as root, which reuses a started root host or
	 * starts a fresh task.
	 */
	public static void showDefaultHome(Context context) {
		show(context, RecordFragment.class, RecordFragment.createArgs(), true);
	}

	public void showDefaultHome() {
		show(HostActivity.this, RecordFragment.class, RecordFragment.createArgs(), true);
	}

	/**
	 * An intent without EXTRA_FRAGMENT_CLASS is ignored, so onNewIntent with other extras leaves
	 * the current screen as it is.
	 */
	public void hostFragment(Intent intent) {
		Bundle fragmentArgs = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS);

		if ( intent.hasExtra(EXTRA_FRAGMENT_CLASS) ) {
			String fragmentClassName = intent.getStringExtra(EXTRA_FRAGMENT_CLASS);
			hostFragment(fragmentClassName, fragmentArgs);
		}
	}

	public void hostFragment(String fragmentClassName, Bundle fragmentArgs) {
		// Shared chrome is reset before the new fragment exists, so every screen starts from the
		// same toolbar, tab, fab and drawer state.
		resetHostDefaults();

		Fragment contentFragment = Fragment.instantiate(HostActivity.this, fragmentClassName, fragmentArgs);
		// The same bundle is passed to instantiate and set again here, so the fragment's arguments
		// are exactly fragmentArgs.
		contentFragment.setArguments(fragmentArgs);

		int containerId = R.id.content_frame;

		// check auth if fragment is mmf
		if (contentFragment instanceof IBaseFragment) {
			IBaseFragment iBaseFragment = (IBaseFragment) contentFragment;

			// The auth check runs before any container is changed, so a screen that needs a user
			// never appears without one; redirectToLogin then finishes this activity.
			if ( !userManager.hasCurrentUser() && iBaseFragment.isAuthRequired() ) {
				redirectToLogin();
				return;
			}
		}

		// Only BaseFragment screens choose their container and chrome; any other Fragment goes
		// into content_frame with the defaults from resetHostDefaults.
		if ( contentFragment instanceof BaseFragment ) {
			// The unused container is hidden and its views cleared, so a view left by the previous
			// screen does not show under the new one.
			if ( ((BaseFragment)contentFragment).needsNestedScroll() ) {
				containerId = R.id.nested_content_frame;
				nestedScrollContainer.setVisibility(View.VISIBLE);
				normalContainer.setVisibility(View.GONE);
				normalContainer.removeAllViews();
			} else {
				nestedScrollContainer.setVisibility(View.GONE);
				nestedScrollContainer.removeAllViews();
				normalContainer.setVisibility(View.VISIBLE);
			}

			// A screen without the drawer replaces root_content_frame and hides the whole drawer
			// layout. The early return skips the content transaction and the drawer highlight
			// below.
			if ( !((BaseFragment)contentFragment).hasNavigationDrawer() ) {
				// The content-tagged fragment is removed so it does not stay alive beneath the
				// full-screen root screen.
				Fragment rootFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
				if ( rootFragment != null ) {
					getSupportFragmentManager().beginTransaction().remove(rootFragment).commit();
				}
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.root_content_frame, contentFragment, TAG_ROOT_FRAGMENT)
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
						.commit();
				drawerLayout.setVisibility(View.GONE);
				return;
			} else {
				// Returning to a drawer screen removes the root-tagged fragment, which would
				// otherwise cover the drawer layout.
				Fragment rootFragment = getSupportFragmentManager().findFragmentByTag(TAG_ROOT_FRAGMENT);
				if ( rootFragment != null ) {
					getSupportFragmentManager().beginTransaction().remove(rootFragment).commit();
				}
			}

			// Deep status bar screens hide the toolbar; otherwise the toolbar shows and the drawer
			// layout, which a root screen may have hidden, is made visible again.
			if ( ((BaseFragment)contentFragment).hasDeepStatusBar() ) {
				findViewById(R.id.toolbar).setVisibility(View.GONE);
			} else {
				findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
				drawerLayout.setVisibility(View.VISIBLE);
			}

			rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mmfBackgroundDefault));
		}

		// Committed under the content tag; when attached, onAttachFragment sees that tag and, if
		// the activity is started, reports the host fragment as ready.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(containerId, contentFragment, TAG_CONTENT_FRAGMENT)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.commit();

		highlightSelected(contentFragment.getClass(), contentFragment.getArguments());
	}

    public ShoeConnectionStateController getShoeConnectionStateController() {
        return shoeConnectionStateController;
    }

	@SuppressWarnings("null")
	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			super.onAttachFragment(fragment);

			// Runs for every attached fragment, but only the content-tagged one in a started
			// activity signals onHostFragmentReady; the drawer highlight is updated for every
			// fragment.
			if (isStarted() && TAG_CONTENT_FRAGMENT.equals(fragment.getTag())) {
				applicationLifecycle.onHostFragmentReady(HostActivity.this);
			}

			Class<? extends Fragment> fragmentClass = fragment.getClass();
			Bundle args = fragment.getArguments();
			highlightSelected(fragmentClass, args);
		} catch (Exception ex) {
			handleLifeCycleException(ex);
		}
	}

	/**
	 * Main-looper handler, used here only to delay the splash fade.
	 */
	private Handler uiHandler;

	private View splashView;
	private ViewGroup activityBaseViewGroup;

	private View contentLayout;
	private Toolbar toolbar;
	private AppBarLayout appBar;
	private ImageView logo;
	private TextView title;
	private FrameLayout collapsingContent;
	private CollapsingToolbarLayout collapsingToolbar;
	private View toolbarLoadingSpinner;
	private TabLayout tabLayout;
	private FloatingActionButton fab;
	private AnalyticsToolView analyticsToolView;
	private ActionBarDrawerToggle drawerToggle;
	private Drawable upArrow;

	/**
	 * Set by the inject adapter during initObjectGraph in onCreate; they are package-private so
	 * the adapter can assign them, and none may be used before that call.
	 */
	@Inject ApplicationLifecycle applicationLifecycle;
	@Inject EventBus eventBus;
	@Inject AppConfig appConfig;
	@Inject InputMethodManager inputMethodManager;
	@Inject UserManager userManager;
	@Inject ExternalDeepLinkHandler externalDeepLinkHandler;
	@Inject AnalyticsManager analyticsManager;
	@Inject NavigationDrawerHelper navigationDrawerHelper;
	@Inject MfpApiManager mfpApiManager;
	@Inject NotificationInboxManager notificationInboxManager;
	@Inject FeatureChecker featureChecker;
	@Inject PremiumManager premiumManager;
	@Inject EcommManager ecommManager;
	@Inject AnalyticsToolController analyticsToolController;
	@Inject SessionStartedManager sessionStartedManager;
	@Inject ShoeConnectionDrawerController shoeConnectionDrawerController;
	@Inject ShoeConnectionStateController shoeConnectionStateController;

	private NestedScrollView nestedScrollContainer;
	private FrameLayout rootLayout;
	private RelativeLayout normalContainer;
	private View backgroundView;

	/**
	 * created spans super.onCreate to onDestroy, started spans onStart to onStop, active spans
	 * onResume to onPause.
	 */
	private boolean activityCreated;
	private boolean activityStarted;
	private boolean activityActive;
	/**
	 * True while the splash waits for ApplicationLoadedEvent; onStart also checks it, because the
	 * event may have been posted while this activity was not registered on the bus.
	 */
	private boolean waitingForApplicationLoaded;
	/**
	 * Holds one dialog deferred by showDialogNowOrOnResume; a second deferred dialog replaces the
	 * first.
	 */
	private Dialog onResumeDialog;

	/**
	 * elapsedRealtime taken at onCreate, used to keep the splash visible for a minimum time.
	 */
	private long activityCreateRealtime;

	private ViewGroup bannerWrapper;

	private DrawerLayout drawerLayout;
	private String contentTitle;

	private MyOnOffsetChangedListener onOffsetChangedListener;
	private ValueAnimator actionBarColorAnimation;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// Order matters here. The theme, window features and injection all come before
		// super.onCreate, because super.onCreate restores fragments whose attach runs
		// onAttachFragment, which needs navigationDrawerHelper and the built containers.
		boolean fragmentsAutoRestored = false;
		try {
			activityCreateRealtime = SystemClock.elapsedRealtime();

			uiHandler = new Handler(Looper.getMainLooper());
			setTheme(R.style.Theme_Mmf);
			// Window features have to be requested before any content is added, so these come
			// before the layout is inflated.
			supportRequestWindowFeature(Window.FEATURE_PROGRESS);
			supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			initObjectGraph();

			// Saved fragments are detected by their key. If the app is not loaded, they are
			// discarded so that the splash flow hosts the screen once loading ends.
			fragmentsAutoRestored = (savedInstanceState != null) && savedInstanceState.containsKey(TAG_RESTORE_FRAGMENTS);

			if ( !applicationLifecycle.isApplicationLoaded() && fragmentsAutoRestored) {
				MmfLogger.warn("HostActivity savedInstanceState contains fragments but application is not loaded. fragments cleared.");
				savedInstanceState.remove(TAG_RESTORE_FRAGMENTS);
				fragmentsAutoRestored = false;
			}

			// Views are added straight into android.R.id.content rather than through
			// setContentView, so the splash and the analytics overlay can sit on top of the
			// content layout.
			activityBaseViewGroup = (ViewGroup) findViewById(android.R.id.content);

			// The intent is normalized first because setupNavDrawer reads EXTRA_HOST_AS_ROOT from
			// it; the content layout must exist before the drawer, toolbar and fab look up their
			// views.
			setupContentIntent();
			setupContentLayout();
			setupAnalyticsToolLayout();
			setupNavDrawer();
			setupToolbar();
			setUpFab();
			// Volume keys adjust media volume while this activity is in front.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);

			super.onCreate(savedInstanceState);
			activityCreated = true;

			MmfLogger.info("HostActivity onCreate"
					+ " fragment=" + getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS)
					+ " deeplink=" + getIntent().getStringExtra(EXTRA_DEEPLINK)
					+ " appLoaded=" + applicationLifecycle.isApplicationLoaded()
					+ " intent=" + getIntent()
					+ " savedInstanceState=" + savedInstanceState);

			// Three outcomes: not loaded shows the splash and waits; loaded with no saved
			// fragments hosts from the intent now; loaded with saved fragments leaves the restored
			// fragments in place.
			if ( !applicationLifecycle.isApplicationLoaded() ) {
				MmfLogger.debug("HostActivity splash setup. durationSinceStart=" + ((BaseApplication)getApplication()).durationSinceStart());
				setupSplashView();
				waitingForApplicationLoaded = true;
			} else if ( !fragmentsAutoRestored ) {
				setupContentFragmentFromIntent();
				waitingForApplicationLoaded = false;
			} else {
				MmfLogger.info("HostActivity fragments expected to be auto restored.");
				waitingForApplicationLoaded = false;
			}

		} catch (Exception ex) {
			// Android requires super.onCreate to be called; if the exception came before it, it is
			// called here so the activity survives to show the error dialog.
			if ( !activityCreated ) {
				super.onCreate(savedInstanceState);
				activityCreated = true;
			}
			handleLifeCycleException(ex);
		}
	}

	/**
	 * Forwards the permission result to the content or root fragment and posts it on the event bus.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Falls back to the root fragment when no content fragment exists, the same lookup that
		// back presses and activity results use.
		Fragment contentFragment = getContentFragment();
		if (contentFragment == null) {
			contentFragment = getRootFragment();
		}

		if ( contentFragment != null ) {
			contentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

		// Results are boxed so the event carries two parallel lists: the permission at index i
		// matches the result at index i.
		List<Integer> permissionsArray = new ArrayList<>();
		for (int result : grantResults) {
			permissionsArray.add(result);
		}

		eventBus.postAsync(new RequestPermissionsEvent(requestCode, Arrays.asList(permissions), permissionsArray));
	}

	public void highlightSelected(Class<? extends Fragment> fragmentClass, Bundle args) {
		navigationDrawerHelper.updateSelectedItem(fragmentClass, args);
	}

	/**
	 * Check the intent for the fragment class/args. If its not present then default to the record fragment
	 */
	private void setupContentIntent() {
		Intent intent = getIntent();

		String uriData = intent.getDataString();
		String action = intent.getAction();

		if ( uriData != null && uriData.startsWith("mmapps:") ) {
			// If we have been passed a deeplink via a URI scheme then pass that deeplink into the intent bundle.
			// This will allow all existing deeplink logic to run through as normal
			intent.putExtra(HostActivity.EXTRA_DEEPLINK, uriData);
		} else if ( action != null && action.equals("com.velvadex.android.ACTION_RECORD") ) {
			// If we have been passed in the RECORD action then build an intent that will launch the record fragment
			intent = HostActivity.updateHostActivityIntent(intent, RecordFragment.class, RecordFragment.createArgs(), false);
		} else if (intent.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS) == null) {
			// A plain launch, with no deeplink scheme, no RECORD action and no fragment class,
			// becomes RecordFragment as root; the RECORD action above keeps hostAsRoot false.
			intent = HostActivity.updateHostActivityIntent(intent, RecordFragment.class, RecordFragment.createArgs(), true);
		}

		// Later getIntent calls, including the root check in setupNavDrawer, see the updated
		// extras.
		setIntent(intent);
	}

	// region synchronous setup
	private void setupContentLayout() {
		// Guarded so that a repeated call does not inflate a second content layout.
		if (contentLayout == null) {
			MmfLogger.debug("HostActivity setupContentLayout");
			contentLayout = getLayoutInflater().inflate(R.layout.host_content_layout, activityBaseViewGroup, false);
			activityBaseViewGroup.addView(contentLayout);

			rootLayout = (FrameLayout) findViewById(R.id.root_frame);
			nestedScrollContainer = (NestedScrollView) findViewById(R.id.nested_content_frame);
			normalContainer = (RelativeLayout) findViewById(R.id.content_frame);
			collapsingContent = (FrameLayout) findViewById(R.id.collapsing_content);
			collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

			// The shoe status drawer view lives in this inflated layout, so its controller can
			// only receive it now.
			shoeConnectionDrawerController.setShoeConnectionStateDrawer((ShoeConnectionStateDrawer) findViewById(R.id.shoe_status_drawer));
		}
	}

	/**
	 * Makes the status bar translucent so content draws behind it; on API 23 and later the
	 * light-icon flag is cleared and the bar colored transparent. setUpStatusBar undoes this on
	 * the next hosted screen.
	 */
	public void setDarkStatusBar() {
		Window window = getWindow();
		window.setFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			window.setStatusBarColor(ContextCompat.getColor(HostActivity.this, R.color.transparent));
		}
	}

	private void setupAnalyticsToolLayout() {
		// The analytics overlay exists only in non-release configurations, and it is added after
		// the content layout so it draws on top.
		if (analyticsToolView == null && !appConfig.isRelease()) {

			analyticsToolView = new AnalyticsToolView(this);
			activityBaseViewGroup.addView(analyticsToolView);

			analyticsToolController.setAnalyticsToolView(analyticsToolView);
		}
	}

	private void setupToolbar() {
		if (toolbar == null) {
			MmfLogger.debug("HostActivity setupToolbar");

			toolbar = (Toolbar) findViewById(R.id.toolbar);
			toolbarLoadingSpinner = findViewById(R.id.toolbarLoadingSpinner);

			// The support action bar title is cleared because titles are shown through the
			// toolbar's own title view and logo.
			setSupportActionBar(toolbar);
			if ( getSupportActionBar() != null ) {
				getSupportActionBar().setTitle(null);
			}

			logo = (ImageView) toolbar.findViewById(R.id.toolbarMainLogo);
			appBar = (AppBarLayout) findViewById(R.id.appbar);
            // Both shoe controllers receive the same logo and gradient strip views.
            shoeConnectionDrawerController
                    .setAppBarLogo(logo)
                    .setToolbarGradientStrip(findViewById(R.id.toolbar_gradient_strip));
            shoeConnectionStateController
                    .setAppBarLogo(logo)
                    .setToolbarGradientStrip(findViewById(R.id.toolbar_gradient_strip));

			title = (TextView) toolbar.findViewById(R.id.toolbarMainTitle);
			tabLayout = (TabLayout) findViewById(R.id.tabLayout);
			tabLayout.setVisibility(View.GONE);
			// The up indicator is kept in a field so its tint can switch between white and black
			// with the collapsing header.
			upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.backarrow, null);
			getSupportActionBar().setHomeAsUpIndicator(upArrow);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// Run once now so the logo shows before any screen sets a title.
			updateContentTitle();
		}
	}

	private void setUpFab() {
		fab = (FloatingActionButton) findViewById(R.id.fab);
		// Hidden by default; each screen shows it through getFab, and resetHostDefaults hides it
		// again.
		fab.setVisibility(View.GONE);
	}

	private void setupNavDrawer() {
		// Runs once, and needs the content layout inflated and the intent already normalized.
		if ( drawerLayout == null || drawerToggle == null ) {
			MmfLogger.debug("HostActivity setupNavDrawer");
			RecyclerView navigationView = (RecyclerView) findViewById(R.id.navigationMenu);
			navigationDrawerHelper.setupNavigationDrawer(navigationView);
			drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			bannerWrapper = (ViewGroup) findViewById(R.id.banner_ad_wrapper);

			drawerToggle = new MyActionBarDrawerToggle();
			drawerLayout.setDrawerListener(drawerToggle);
			drawerLayout.setFocusableInTouchMode(false);

			boolean hostFragmentAsRoot = getIntent().getBooleanExtra(EXTRA_HOST_AS_ROOT, false);
			// Root hosts show the drawer indicator; other hosts keep the up arrow, and up or back
			// finishes them.
			drawerToggle.setDrawerIndicatorEnabled(hostFragmentAsRoot);
		}
	}

	@SuppressWarnings("unchecked") // .getParcelableArrayListExtra(Intent.EXTRA_INTENT);
	public void setupContentFragmentFromIntent() {
		Intent intent = getIntent();

		// A deeplink takes priority over a fragment class; the handler reads it from this
		// activity's intent and hosts the screen itself.
		if ( intent.hasExtra(EXTRA_DEEPLINK) ) {
			// process deeplink (which should have logic to launch the correct fragment)
			String deeplink = intent.getStringExtra(EXTRA_DEEPLINK);
			MmfLogger.info("HostActivity deeplink=" + deeplink);
			externalDeepLinkHandler.processDeepLink(this);
		} else if ( intent.hasExtra(EXTRA_FRAGMENT_CLASS) ) {
			hostFragment(intent);

			// Checks to see if any intents were passed in within intent, if there are any, launch them
			if ( getIntent().hasExtra(HostActivity.EXTRA_INTENT_LIST) ) {
				// After the first screen is hosted, the next chained intent starts on top of it.
				// The list is copied before its head is removed, so the received list is left
				// unchanged.
				ArrayList<Intent> intentList = intent.getParcelableArrayListExtra(HostActivity.EXTRA_INTENT_LIST);
				if ( intentList != null && intentList.size() > 0 ) {
					Intent contentIntent = intentList.get(0);

					ArrayList<Intent> newIntentList = new ArrayList<>(intentList);
					newIntentList.remove(0);

					if ( newIntentList.size() > 0 ) {
						contentIntent.putParcelableArrayListExtra(HostActivity.EXTRA_INTENT_LIST, newIntentList);
					}
					startActivity(contentIntent);
				}
			}
		}
	}

	private void setupSplashView() {
		MmfLogger.debug("HostActivity setupSplashView");

		// Splash views are tracked for analytics before the splash appears.
		analyticsManager.trackView("Splash");

		splashView = getLayoutInflater().inflate(R.layout.splash, activityBaseViewGroup, false);
		activityBaseViewGroup.addView(splashView);

		if ( !appConfig.isRelease() ) {
			LinearLayout buildVerTags = (LinearLayout) findViewById(R.id.buildVersion);

			TextView debugWarning = new TextView(this);
		    debugWarning.setText(appConfig.getBuildInfo());
		    debugWarning.setTextColor(0xFFFF271C);
		    debugWarning.setTextSize(16f);
			buildVerTags.addView(debugWarning);
		}

		// The splash fades in over the content, and the toolbar is hidden behind it; it stays
		// until the first hostFragment schedules its removal through resetHostDefaults.
		splashView.setAlpha(0);
		splashView.animate()
				.alpha(1)
				.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
				.setInterpolator(new DecelerateInterpolator())
				.setListener(new MyStartSplashAnimatorListener())
				.start();

		setShowToolbar(false);
	}

	private void setUpStatusBar(){
		Window window = getWindow();
		// Reverses setDarkStatusBar: translucency off, and on API 23 and later dark status icons
		// on a light bar color.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// the status bar color is only changed on Marshmallow and above
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.lightStatusBar));
		}
	}

	private void resetHostDefaults(){
		// Every setter here uses views from setupToolbar, setupNavDrawer and setUpFab without null
		// checks, so this must only run after onCreate's setup steps.
		setShowToolbar(true);
		setShowUpNav(true);
		setNavDrawerLocked(false);
		showToolbarLoadingSpinner(false);
		closeNavigationDrawer();
		hideKeyboard();
		// Redraws the drawer indicator after the drawer has been closed and up navigation changed.
		drawerToggle.syncState();
		setContentTitle(null);
		setShowAppbar(true);
		setUpStatusBar();
		shoeConnectionStateController.setGradientStripVisibility(true);

		// set toolbar back to default state
		setToolbarScrollBehaviour(false);

		tabLayout.removeAllTabs();
		tabLayout.setVisibility(View.GONE);

		fab.setVisibility(View.GONE);
		// The fab icon returns to the add icon so a previous screen's icon does not carry over.
		fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_add));

		// The first hosted screen schedules the splash fade; removeSplashViewDelayed works out the
		// wait.
		if ( splashView != null ) {
			removeSplashViewDelayed();
		}

		// The view from addSpecialBackgroundView is dropped; hostFragment resets the root
		// background color only for BaseFragment screens.
		if ( backgroundView != null ) {
			rootLayout.removeView(backgroundView);
			backgroundView = null;
		}

		// reset action bar color
		removeCollapsingContent();
		// Removes any fragment still in the nested container, since the next screen may use
		// content_frame instead.
		resetContentFrame();
	}
	// endregion

	// region lifecycle

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		try {
			super.onPostCreate(savedInstanceState);
			// Synced after restore so the drawer indicator matches the drawer's restored open or
			// closed state.
			drawerToggle.syncState();
		} catch (Exception ex) {
			handleLifeCycleException(ex);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		try {
			super.onNewIntent(intent);
			// The new intent replaces the stored one and its fragment is hosted in this same
			// instance. The share handler below gets the intent even if hosting failed, because it
			// sits outside the try.
			setIntent(intent);
			hostFragment(intent);
		} catch (Exception ex) {
			handleLifeCycleException(ex);
		}
		if(WeiboManager.shareHandler != null){
			WeiboManager.shareHandler.doResultIntent(intent, this);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			// The toggle recomputes its indicator for the new configuration.
			drawerToggle.onConfigurationChanged(newConfig);
		} catch (Exception ex) {
			handleLifeCycleException(ex);
		}
	}

	@Override
	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		// Menus are suppressed until creation finishes and while the drawer is open, so drawer and
		// screen menu items never show together.
		return activityCreated && !isNavDrawerOpen() && super.onPreparePanel(featureId, view, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The activity and its fragments handle the item first, then the drawer toggle. An
		// unconsumed home press goes to the content fragment and finally finishes the activity, so
		// up always closes a non-root host.
		boolean b = super.onOptionsItemSelected(item);

		if (!b && drawerToggle != null) {
			b = drawerToggle.onOptionsItemSelected(item);
		}

		if (!b && item.getItemId() == android.R.id.home) {
			// no one has consumed the up_nav event. For standard behavior we force the fragment to be closed
			Fragment contentFragment = getContentFragment();
			if (contentFragment != null && contentFragment instanceof IBaseFragment ) {
				b = ((IBaseFragment) contentFragment).onOptionsItemSelectedSafe(item);
			}

			if (!b) {
				finish();
				b = true;
			}
		}

		return b;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The API manager sees every result first, then the content fragment, or the root fragment
		// when there is no content fragment; a pending Weibo SSO handler gets it last.
		mfpApiManager.onActivityResult(requestCode, resultCode, data);

		Fragment contentFragment = getContentFragment();
		if (contentFragment == null) {
			contentFragment = getRootFragment();
			if (contentFragment != null) {
				contentFragment.onActivityResult(requestCode, resultCode, data);
			}
		} else {
			contentFragment.onActivityResult(requestCode, resultCode, data);
		}
        if (WeiboManager.sSsoHandler != null) {
            WeiboManager.sSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
	}

	// region Weibo Share handlers
	@Override
	public void onWbShareSuccess() {
		// Share results reach these callbacks after onNewIntent passes the intent to the share
		// handler.
		Toast.makeText(this,
				R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWbShareCancel() {
		Toast.makeText(this,
				R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWbShareFail() {
		Toast.makeText(this,
				R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
	}
	// endregion
	// endregion

	// region setters & getters
	public void setContentTitle(@StringRes int titleResId) {
		setContentTitle(getString(titleResId));
	}

	public void setContentTitle(String title) {
		contentTitle = title;
		updateContentTitle();
	}

	public void setContentLogo(@DrawableRes int titleResId) {
		setContentLogo(AppCompatResources.getDrawable(this, titleResId));
	}

	public void setContentLogo(Drawable titleLogo) {
		// Setting a logo clears any text title, so updateContentTitle shows the logo instead.
		logo.setImageDrawable(titleLogo);
		contentTitle = null;
		updateContentTitle();
	}

	public void updateContentTitle() {

		// A title hides the logo; with no title the logo shows, and the default logo loads only
		// when none was set. Views untouched before setupToolbar, but the options menu is always
		// invalidated.
		if (title != null && logo != null) {
			if (contentTitle != null) {
				title.setText(contentTitle);
				logo.setVisibility(View.GONE);
			} else {
				title.setText("");
				logo.setVisibility(View.VISIBLE);
				if ( logo.getDrawable() == null ) {
					logo.setImageResource(R.drawable.ua_logo_black);
				}
			}
		}

		// reset the options menu
		supportInvalidateOptionsMenu();
	}

	public boolean isNavDrawerOpen() {
		// Null-safe so onPreparePanel can call it before the drawer exists.
		return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
	}

	public void setNavDrawerLocked(boolean lock) {
		if ( lock ) {
			// LOCKED_CLOSED keeps the drawer shut and blocks the swipe gesture; UNLOCKED restores
			// both.
			drawerLayout.setDrawerLockMode( DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		} else {
			drawerLayout.setDrawerLockMode( DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}

	public void setShowAppbar(boolean show) {
		if ( show ) {
			// A height of 0 hides the app bar while keeping it in the coordinator layout;
			// WRAP_CONTENT restores its natural height.
			CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)appBar.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			appBar.setLayoutParams(params);
		} else {
			CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)appBar.getLayoutParams();
			params.height = 0;
			appBar.setLayoutParams(params);
		}
	}

	@Deprecated
	public void setShowToolbar(boolean show) {
		// Hiding uses GONE so the toolbar takes no space. Showing resets its height to the theme's
		// actionBarSize; for example, 56dp at density 3.0 gives 168 px.
		toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
		if ( show ) {
			// Calculate ActionBar height
			TypedValue tv = new TypedValue();
			if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
			{
				int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
				toolbar.getLayoutParams().height = actionBarHeight;
			}
		}
	}

	public void setShowUpNav(boolean showUpNav) {
		// Null check because the support action bar exists only after setupToolbar.
		if( getSupportActionBar() != null ) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(showUpNav);
		}
	}

	public void showToolbarLoadingSpinner(boolean show) {
		// Null-safe so screens can call it before setupToolbar has found the spinner.
		if ( toolbarLoadingSpinner != null ) {
			toolbarLoadingSpinner.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
	// endregion

	// region lifecycle
	@Override
	protected final void onStart() {
		// The existing comment below covers why the load state is checked here; this runs before
		// bus registration, and handleApplicationLoaded clears the flag so a later event is
		// ignored.
		try {
			super.onStart();

			activityStarted = true;
			MmfLogger.info("HostActivity.onStart " + getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS));

			// the application loaded event may have been missed while the activity was stopped
			if (waitingForApplicationLoaded && applicationLifecycle.isApplicationLoaded() ) {
				handleApplicationLoaded(true);
			}

			// The bus and controllers are registered only while started and unregistered in
			// onStop, so subscriber methods never run on a stopped activity.
			eventBus.register(this);
			navigationDrawerHelper.onStart();
			analyticsToolController.register();
			shoeConnectionDrawerController.register();
			shoeConnectionStateController.register();
		} catch (Exception ex) {
			handleLifeCycleException(ex);
		}
	}

	@Override
	protected final void onResume() {
		try {
			super.onResume();
			activityActive = true;

			// A dialog deferred while paused is shown once, then forgotten.
			if ( onResumeDialog != null ) {
				onResumeDialog.show();
				onResumeDialog = null;
			}

			navigationDrawerHelper.updateNavigationDrawer();
			analyticsToolController.updateOverlay();
			// Session start is tracked on every resume; onPause updates the session time.
			sessionStartedManager.trackSessionStart();
			appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
		} catch (Exception ex) {
			handleLifeCycleException(ex);
		}
	}

	@Override
	protected final void onPause() {
		try {
			super.onPause();
			activityActive = false;
			sessionStartedManager.updateSessionTime();
		} catch (Exception ex) {
			handleLifeCycleException(ex);
		}
	}

	@Override
	protected final void onStop() {
		try {
			super.onStop();
			activityStarted = false;
			// Mirrors onStart's registrations so none outlive the started state.
			eventBus.unregister(this);
			navigationDrawerHelper.onStop();
			analyticsToolController.unregister();
			shoeConnectionDrawerController.unregister();
            shoeConnectionStateController.unregister();
		} catch (Exception ex) {
			handleLifeCycleException(ex);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			activityCreated = false;
		} catch (Exception ex) {
			handleLifeCycleException(ex);
		}
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden first, and an open drawer only closes. Otherwise the fragment may
		// consume the back press, a non-root host finishes, and a root host finishes on Record or
		// login-flow screens. Any other root screen goes home to Record as root.
		hideKeyboard();

		if (isNavDrawerOpen()) {
			closeNavigationDrawer();
		} else {
			boolean consumed = false;

			Fragment contentFragment = getContentFragment();
			if (contentFragment == null) {
				contentFragment = getRootFragment();
			}



			if (contentFragment != null && contentFragment instanceof IBaseFragment ) {
				IBaseFragment baseFragmentNotification = (IBaseFragment) contentFragment;
				try {
					// A failing fragment handler is logged and treated as not consumed, so back
					// still leaves the screen.
					consumed = baseFragmentNotification.onBackPressed();
				} catch (Exception ex) {
					MmfLogger.error("onBackPressed failed for BaseFragment", ex);
				}
			}

			boolean hostFragmentAsRoot = getIntent().getBooleanExtra(HostActivity.EXTRA_HOST_AS_ROOT, false);

			// If not consumed and not hosted as root, finish the activity
			if (!hostFragmentAsRoot && !consumed) {
				finish();
				consumed = true;
			}

			if ( !consumed ) {
				if ( contentFragment != null &&
						(contentFragment instanceof RecordFragment ||
								(contentFragment instanceof BaseFragment && ((BaseFragment)contentFragment).isLoginFlowFragment()))) {

					finish();
				} else {
					// With hostAsRoot true and this root host started, show swaps in
					// RecordFragment after clearing the back stack.
					show(RecordFragment.class, RecordFragment.createArgs(),true);
				}
			}

			// Highlights reset after every back press that did not just close the drawer.
			navigationDrawerHelper.resetDrawerHighlights();
		}
	}
	// endregion

	public boolean isStarted() {
		return activityStarted;
	}

	public boolean isActive() {
		return activityActive;
	}

	public void closeNavigationDrawer() {
		drawerLayout.closeDrawer(GravityCompat.START);
	}

	public void showDialogNowOrOnResume(Dialog dialog) {
		// Shows the dialog now if resumed; otherwise, or when the window token is no longer valid,
		// it is kept for the next onResume.
		try {
			if (isActive()) {
				dialog.show();
			} else {
				onResumeDialog = dialog;
			}
		} catch (WindowManager.BadTokenException ex) {
			// store the dialog and try again on resume
			onResumeDialog = dialog;
		}
	}

	public void hideKeyboard() {
		// With a focused view the IME is hidden for its window; with none, the window's soft input
		// mode is set so the keyboard stays hidden.
		View currentFocus = getCurrentFocus();
		if (currentFocus != null) {
			inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
	}

	public Fragment getContentFragment() {
		// content_frame is checked before nested_content_frame; the full-screen root frame is
		// looked up separately by getRootFragment.
		Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if ( contentFragment == null ) {
			contentFragment = getSupportFragmentManager().findFragmentById(R.id.nested_content_frame);
		}
		return contentFragment;
	}

	public Fragment getRootFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.root_content_frame);
	}

	private void resetContentFrame() {
		// Removes the fragment in the nested container so it does not linger when the next screen
		// uses content_frame.
		Fragment collapsingContent = getSupportFragmentManager().findFragmentById(R.id.nested_content_frame);
		if ( collapsingContent != null ) {
			getSupportFragmentManager().beginTransaction().remove(collapsingContent).commit();
		}
	}

	private void handleLifeCycleException(Exception ex) {
		// Always reports the error, but shows UI only while active. A NotAuthenticatedException
		// leads to login; anything else shows a dialog whose OK, report and cancel actions all
		// finish this activity.
		MmfLogger.reportError("HostActivity exception during lifecycle.", ex);

		if (isActive()) {
			if ( ex instanceof NotAuthenticatedException ) {
				redirectToLogin();
			} else {
                AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MmfDialog_noTitle)).create();
				dialog.setMessage(getString(R.string.activityError));
				dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.reportIssueTitle), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
						// Report also opens the ticket screen in a new non-root host started from
						// this finishing activity.
						HostActivity.this.show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new String[]{"report_problem"}));
					}
				});
				dialog.setOnCancelListener(new MyGooglePlayServicesDialogListener());
				dialog.show();
			}
		}
	}

    /**
     * Pins the Toolbar inside the {@link CollapsingToolbarLayout} and lets the layout collapse on scroll
     */
    public void setToolbarForWorkoutDetails() {


        // The app bar is given a white background before pinning.
        appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        // Set Toolbar to pin mode
        updateToolbarCollapseMode();

        // Set Toolbar Scroll Flag
        AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        // SCROLL with EXIT_UNTIL_COLLAPSED lets the header scroll away until only the pinned
        // toolbar height remains.
        toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        collapsingToolbar.setLayoutParams(toolbarParams);
    }

    /**
     * Updates the collapse mode of toolbar child to pin mode
     */
    private void updateToolbarCollapseMode() {
        // The toolbar's params are converted when they are not already collapsing-layout params,
        // because setCollapseMode exists only on that type.
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        CollapsingToolbarLayout.LayoutParams newParams;
        if (params instanceof CollapsingToolbarLayout.LayoutParams) {
            newParams = (CollapsingToolbarLayout.LayoutParams) params;
        } else {
            newParams = new CollapsingToolbarLayout.LayoutParams(params);
        }
        newParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        toolbar.setLayoutParams(newParams);
        toolbar.requestLayout();
    }

	public void setToolbarScrollBehaviour(boolean shouldScroll) {


		// true turns on scroll, snap and enter-always; false clears every flag and expands the app
		// bar, so a header that was collapsed is fully visible again.
		appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

		if (shouldScroll)
        {
            // turns on new toolbar scroll behavior
			AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
			toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
			collapsingToolbar.setLayoutParams(toolbarParams);
		} else {

		    // disables scrolling
			AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
			toolbarParams.setScrollFlags(DISABLE_SCROLLING);
			collapsingToolbar.setLayoutParams(toolbarParams);
			expandToolbar();
		}

		// The overflow button is taken as toolbar child 3; only when that child is an ImageButton
		// is its filter set to a fully transparent color.
		View overflowIcon = toolbar.getChildAt(3);

		if(overflowIcon != null && overflowIcon instanceof android.widget.ImageButton){
			ImageButton overflowButton = (ImageButton) toolbar.getChildAt(3);
			overflowButton.setColorFilter(Color.argb(0, 0,0, 0));
		}
	}

	public void addCollapsingContent(View view) {

		// The header view goes into the collapsing area over a transparent app bar, and the logo,
		// up arrow and overflow are tinted white. The offset listener then tints them black once
		// the header collapses.
		appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

		collapsingContent.setVisibility(View.VISIBLE);
		collapsingContent.removeAllViews();
		collapsingContent.addView(view);
		logo.setColorFilter(ContextCompat.getColor(this, R.color.white));
		upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
		toolbar.getOverflowIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);

		onOffsetChangedListener = new MyOnOffsetChangedListener();

		appBar.addOnOffsetChangedListener(onOffsetChangedListener);
	}

	public void setOffset(int off){
		appBar.setExpanded(false);
	}

	public void removeCollapsingContent() {
		// Undoes addCollapsingContent: header emptied and hidden, icons tinted black, and the
		// offset listener detached and cleared.
		collapsingContent.removeAllViews();
		collapsingContent.setVisibility(View.GONE);
		logo.setColorFilter(ContextCompat.getColor(this, R.color.black));
		upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
		toolbar.getOverflowIcon().setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
		appBar.removeOnOffsetChangedListener(onOffsetChangedListener);
		onOffsetChangedListener = null;
	}

	private void expandToolbar() {
		appBar.setExpanded(true);
	}

	public TabLayout getTabLayout() { return tabLayout; }

	public FloatingActionButton getFab() {
		return fab;
	}

	public Toolbar getToolbar() { return toolbar; }

	public void createSnackBarMessage(String message) {
		// Anchored to the content layout so the snackbar appears over the hosted screen.
		Snackbar.make(contentLayout, message, Snackbar.LENGTH_LONG).show();
	}

	private void redirectToLogin() {
		// Does nothing when a login-flow fragment is already shown, so repeated logout events do
		// not stack login screens. Otherwise it opens LoginIntroFragment as root from the
		// application context and finishes this activity.
		Fragment contentFragment = getContentFragment();
		if (contentFragment == null) {
			contentFragment = getRootFragment();
		}

		if (contentFragment instanceof BaseFragment && ((BaseFragment)contentFragment).isLoginFlowFragment()) {
			MmfLogger.debug("HostActivity already showing login fragment. abort redirectToLogin.");
		} else {
			MmfLogger.debug("HostActivity redirectToLogin");
			show(getApplicationContext(), LoginIntroFragment.class, LoginIntroFragment.createArgs(), true);
			finish();
		}
	}

	private void redirectToJoin(String refreshToken) {
		Fragment contentFragment = getContentFragment();
		if (contentFragment == null) {
			contentFragment = getRootFragment();
		}

        // The refresh token is stored on the application before the check, so it is set even when
        // the sign-up screen is already showing.
        BaseApplication baseApplication = (BaseApplication) getApplication();
		baseApplication.refreshToken = refreshToken;

		if (contentFragment instanceof SignUpFragment) {
			MmfLogger.debug("HostActivity already showing login fragment. abort redirectToLogin.");
		} else {
			MmfLogger.debug("HostActivity redirectToLogin");

			// Opens the sign-up screen in a new non-root host and finishes this one.
			show(SignUpFragment.class, SignUpFragment.createArgs());
			finish();
		}
	}

	public void addSpecialBackgroundView(View view) {
		// set background layout color to black
		backgroundView = view;
		// Added at index 0 so it sits behind the other root children; resetHostDefaults removes it
		// on the next screen.
		rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
		rootLayout.addView(view, 0);
	}

	// region event handlers
	private void handleApplicationLoaded(boolean success) {
		// A call while not started is reported but still processed. Success hosts the screen from
		// the intent, which also schedules the splash fade; failure moves to the fatal error
		// screen unless already finishing.
		if ( !isStarted() ) {
			MmfLogger.reportError("HostActivity handleApplicationLoaded called when not started", new RuntimeException());
		}

		waitingForApplicationLoaded = false;

		if ( success ) {
			setupContentFragmentFromIntent();
		} else {
			if ( !isFinishing() ) {
				startActivity(new Intent(this, FatalError.class));
				finish();
			} else {
				MmfLogger.error("HostActivity onApplicationLoadedEvent not was successful and cannot navigate to FatalError screen.");
			}
		}
	}

	@Subscribe
	public void onApplicationLoadedEvent(ApplicationLoadedEvent event) {
		MmfLogger.debug("HostActivity onApplicationLoadedEvent. waitingForApplicationLoaded=" + waitingForApplicationLoaded);
		// Ignored unless the splash is still waiting, so a second load event cannot host the
		// screen twice.
		if (waitingForApplicationLoaded) {
			handleApplicationLoaded(event.isSuccess());
		}
	}

	@Subscribe
	public void onLogoutEvent(LogoutEvent event) {
		redirectToLogin();
	}

	@Subscribe
	public void onSignUpEvent(SignUpAndBindWechat event) {
		redirectToJoin(event.getRefreshToken());
	}

	@Subscribe
	public void onUserProfilePhotoUpdatedEvent(UserProfilePhotoUpdatedEvent userProfilePhotoUpdatedEvent) {
		navigationDrawerHelper.updateUserProfilePhoto(userProfilePhotoUpdatedEvent.getImage());
	}

    @Subscribe
    public void onAdOfferEmail(AdOfferEmailEvent event) {
        FragmentManager fm = getSupportFragmentManager();
        // The tag lookup keeps at most one confirmation dialog; commitAllowingStateLoss lets a bus
        // event add it even after state has been saved.
        EmailAdConfirmationDialog sureDialog = (EmailAdConfirmationDialog)fm.findFragmentByTag(TAG_EMAIL_CONFIRMATION_DIALOG);

        if ( sureDialog == null ) {
            sureDialog = EmailAdConfirmationDialog.newInstance(event.getOfferConfigModel());

            // Show the DialogFragment
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(sureDialog, TAG_EMAIL_CONFIRMATION_DIALOG);
            ft.commitAllowingStateLoss();
        }
    }

    @Subscribe
    public void onFeatureCheckerRetrieveEvent(FeatureCheckerRetrieveEvent event) {
        // check whether the inbox notification status changed
        notificationInboxManager.checkInboxStatusChanged();
    }

	private String getAppNameFromPackage(String packageName) {
		String name = null;
		PackageManager pm = getApplicationContext().getPackageManager();
		ApplicationInfo ai = null;

		try {
			ai = pm.getApplicationInfo( packageName, 0);
			name = (String) pm.getApplicationLabel(ai);
		} catch (PackageManager.NameNotFoundException ex) {
			MmfLogger.warn("Unable to determine application name.", ex);
		}

		return name;
	}
	// endregion

	// region listeners
	private class MyGooglePlayServicesDialogListener implements DialogInterface.OnCancelListener {
		/**
		 * Cancelling the error dialog finishes the activity, the same as its buttons.
		 */
		@Override
		public void onCancel(DialogInterface dialog) {
			finish();
		}
	}

	// endregion

	private void removeSplashViewDelayed() {
		// Waits until 800 ms after onCreate, but never less than 200 ms. Hosting 300 ms after
		// onCreate gives 800 - 300 = 500 ms; hosting 1500 ms after gives -700, raised to 200.
		long startupDisplayDuration = SystemClock.elapsedRealtime() - activityCreateRealtime;
		long timeBeforeRemoval = STANDARD_DISPLAY_DURATION - startupDisplayDuration;
		timeBeforeRemoval = Math.max(DURATION_FRAGMENT_LOAD, timeBeforeRemoval);

		uiHandler.postDelayed(new MyRemoveSplashUiRunnable(), timeBeforeRemoval);
	}

	// region member classes
	private class MyActionBarDrawerToggle extends ActionBarDrawerToggle {

		/**
		 * The toggle binds to drawerLayout, so setupNavDrawer must assign drawerLayout before
		 * creating it.
		 */
		public MyActionBarDrawerToggle() {
			super(HostActivity.this, drawerLayout, R.string.navDrawerOpen, R.string.navDrawerClose);
		}

		@Override
		public void onDrawerOpened(View drawerView) {
			analyticsManager.trackView("navigation_menu");
			super.onDrawerOpened(drawerView);
			supportInvalidateOptionsMenu();
			hideKeyboard();

			// An ecommerce impression is recorded only when the highlighted upgrade option is on
			// and the user has no premium access.
			if (featureChecker.hasPremiumMenuUpgradeColorFeature() && !premiumManager.isPremiumFeatureEnabled()) {
				ecommManager.impression("navigation_menu", "Highlighted_Menu_Option_View");
			}
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			super.onDrawerClosed(drawerView);
			supportInvalidateOptionsMenu();
		}
	}

	private class MyEndSplashAnimatorListener implements Animator.AnimatorListener {
		@Override
		public void onAnimationStart(Animator animation) {}

		@Override
		public void onAnimationEnd(Animator animation) {
			// Runs after the fade ends: the splash leaves the view tree and the field is cleared,
			// so later resets schedule no further removal.
			activityBaseViewGroup.removeView(splashView);
			splashView = null;

			MmfLogger.debug("HostActivity splash end. durationSinceStart=" + ((BaseApplication)getApplication()).durationSinceStart());
		}

		@Override
		public void onAnimationCancel(Animator animation) {}

		@Override
		public void onAnimationRepeat(Animator animation) {}
	}

	private class MyStartSplashAnimatorListener implements Animator.AnimatorListener {
		@Override
		public void onAnimationStart(Animator animation) {
			MmfLogger.debug("HostActivity splash start. durationSinceStart=" + ((BaseApplication)getApplication()).durationSinceStart());
		}

		@Override
		public void onAnimationEnd(Animator animation) {}

		@Override
		public void onAnimationCancel(Animator animation) {}

		@Override
		public void onAnimationRepeat(Animator animation) {}
	}

	private class MyRemoveSplashUiRunnable implements Runnable {
		@Override
		public void run() {
			// The fade starts on its own once the animator is set up; if the splash is already
			// gone, nothing happens.
			if ( splashView != null ) {
				splashView.animate()
						.setInterpolator(new DecelerateInterpolator())
						.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
						.alpha(0)
						.setListener(new MyEndSplashAnimatorListener());
			}
		}
	}

	private class MyOnOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {


		/**
		 * Current icon tint, starting white to match the tint set by addCollapsingContent.
		 */
		int color = Color.WHITE;
		@Override
		public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
			int offset = Math.abs(verticalOffset);

			// The toolbar icon color changes once the app bar passes the collapsing toolbar's scrim trigger height
			int topOfAppBar = collapsingToolbar.getScrimVisibleHeightTrigger() - toolbar.getHeight();
			int willBeColor;

			// With a scrim trigger of 300 and a toolbar height of 56, topOfAppBar is 244. If the
			// scroll range is 400, icons stay white while 400 - offset > 244, which is an offset
			// under 156 px, then turn black.
			if (appBarLayout.getTotalScrollRange() - offset > topOfAppBar) {
				willBeColor = ContextCompat.getColor(getBaseContext(), R.color.white);
			} else {
				willBeColor = ContextCompat.getColor(getBaseContext(), R.color.black);
			}

			// Animates only when the target color changes, so steady scrolling does not restart
			// the animation.
			if (willBeColor != color) {
				animateAppbarWidgets(color, willBeColor);
				color = willBeColor;
			}
		}
	}

	private void animateAppbarWidgets(int from, int to) {
		// A running color animation is cancelled and the target color applied at once; otherwise a
		// new ARGB animation runs from the old color to the new one over the scrim animation
		// duration.
		if (actionBarColorAnimation != null && actionBarColorAnimation.isRunning()) {
			if (actionBarColorAnimation.isRunning()) {
				actionBarColorAnimation.cancel();
				logo.setColorFilter(to);
				upArrow.setColorFilter(to, PorterDuff.Mode.SRC_IN);
				toolbar.getOverflowIcon().setColorFilter(to, PorterDuff.Mode.SRC_IN);
			}
		} else {
			actionBarColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
			actionBarColorAnimation.setDuration(collapsingToolbar.getScrimAnimationDuration());
			actionBarColorAnimation.addUpdateListener(new ColorUpdateListener());
			actionBarColorAnimation.start();
		}
	}

	private class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animator) {
			// Applies each animated color to the same three widgets the offset listener targets.
			logo.setColorFilter(((int) animator.getAnimatedValue()));
			upArrow.setColorFilter(((int) animator.getAnimatedValue()), PorterDuff.Mode.SRC_IN);
			toolbar.getOverflowIcon().setColorFilter(((int) animator.getAnimatedValue()), PorterDuff.Mode.SRC_IN);
		}
	}

	// endregion
}
