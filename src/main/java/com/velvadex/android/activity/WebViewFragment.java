/*
 * Shows either a remote URL or an inline HTML string in a WebView, configured entirely from an
 * argument Bundle that the static show helpers build with createArgs. onCreateViewSafe reads those
 * arguments and applies the toolbar, nav drawer and back-key settings to the host activity. It
 * then loads the URL, fetches the latest terms when the URL is one of the tos sentinels, or falls
 * back to inline data. MyWebViewClient hands special schemes to other apps, loads every other link
 * through the auth helper, and drives the inline loading indicator and a 30 second stall check run
 * through MyMsgHandler. Errors and the back key share backKeyFunctionality, which showError
 * rewrites so that a later back press leaves the screen.
 */
package com.velvadex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.api.LegacyWebviewHelper;
import com.velvadex.android.auth.Oauth2WebViewHelper;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.social.SocialManager;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.tos.Tos;
import com.ua.zenvenix.premium.tos.TosEntityListRef;
import com.ua.zenvenix.premium.tos.TosManager;

import java.io.File;
import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class WebViewFragment extends BaseFragment {

	public static final String TITLE_KEY = "title";
	public static final String DATA_KEY = "data";
	public static final String URL_KEY = "url";

	public static final String TOP_BAR_KEY = "showTopBar";
	public static final String MENU_KEY_ACTION = "menuKeyAction";
	public static final String BACK_KEY_ACTION = "backKeyAction";
	public static final String USE_DOM_STORAGE_KEY = "useDomStorage";
	public static final String USE_CACHE_KEY = "useCache";
	/**
	 * These two values are never used as bundle keys here. They are passed as the URL itself, and
	 * onCreateViewSafe and loadTosContent compare baseUrl with them to fetch the terms and load
	 * the terms or privacy href.
	 */
	public static final String TOS_URL_KEY = "tos";
	public static final String TOS_PRIVACY_URL_KEY = "tosPrivacy";
	public static final String ANALYTICS_KEY = "analyticsKey";
	public static final String LOCK_NAVBAR_KEY = "lockNavbarKey";

	/**
	 * Written only by the eight-argument createArgs, which copies the analytics key into it, and
	 * read back into adScreen.
	 */
	public static final String BANNER_AD_SCREEN_KEY = "bannerAdScreen";


	private String adScreen;


	/**
	 * performBackAction treats each value as follows. BACK_IN_WEBVIEW_STACK steps back in page
	 * history and returns false when there is none. BACK_IN_WINDOW_STACK always returns false so
	 * the host handles the press. EXIT_APPLICATION_WITHOUT_PROMPT calls finish. DISABLE_BACK_KEY
	 * consumes the press and does nothing.
	 */
	public enum BackKeyAction {
		BACK_IN_WEBVIEW_STACK, /* Default */
		BACK_IN_WINDOW_STACK,
		EXIT_APPLICATION_WITHOUT_PROMPT,
		DISABLE_BACK_KEY
	};

	/**
	 * Read from the arguments into menuKeyFunctionality; a null value keeps DEFAULT_MENU.
	 */
	public enum MenuKeyAction {
		DEFAULT_MENU,
		HOME_BUTTON,
		EXIT_APPLICATION,
		MATCH_BACK_KEY,
		DISABLE_MENU_KEY
	};

	/**
	 * Bit flags OR-ed into loadingWindowKey. ALL_LOADING_KEYS is 4 | 1, so hiding with it clears
	 * both bits.
	 */
	protected static final int COMMAND_LOADING = 4;
	protected static final int SOCIAL_LOADING = 1;
	protected static final int ALL_LOADING_KEYS = 5;
	private static final String INLINE_KEY = "inline";

	private static final int MSG_NETWORK_TIMEOUT = 0;

	protected String baseUrl = null;
	protected String data = null;
	protected boolean topBar = true;
	protected boolean lockNav = false;
	/**
	 * Overwritten by the arguments and by showError. performBackActionWith swaps it only for the
	 * duration of one call.
	 */
	protected BackKeyAction backKeyFunctionality = BackKeyAction.BACK_IN_WEBVIEW_STACK;
	protected MenuKeyAction menuKeyFunctionality = MenuKeyAction.DEFAULT_MENU;
	protected AlertDialog dialog = null;
	/**
	 * Bitmask of loading reasons still open; the progress dialog stays up while any bit is set.
	 */
	protected int loadingWindowKey = 0;

	protected ProgressDialog progressDialog = null;
	protected WebView webView = null;
	protected RelativeLayout loadingModal = null;

	/**
	 * True from onPageStarted until onPageFinished or onReceivedError. doBackButton uses it to
	 * decide whether a back press should stop the load.
	 */
	protected boolean webViewLoading = false;
	protected String analyticsKey = null;

	@Inject
	SocialManager socialManager;

	@Inject
	Oauth2WebViewHelper oauth2WebViewHelper;
	
	@Inject
	TosManager tosManager;

	@ForApplication
	@Inject
	Context context;

	/**
	 * Created together with the fragment, while msgHandler is only set in onCreateViewSafe; pages
	 * start only after that, so the client's posts always find a handler.
	 */
	private MyWebViewClient webViewClient = new MyWebViewClient();
	private WebChromeClient webChromeClient = new MyWebChromeClient();
	private Handler msgHandler;

	public static void showTermsOfUseIntent(HostActivity hostActivity, boolean lockNavDrawer) {
		// The URL passed is the tos sentinel, so the page comes from the fetched terms entity
		// rather than from a fixed address.
		Bundle intentExtras = createArgs(TOS_URL_KEY, hostActivity.getString(R.string.termsOfUse), true, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, false, true, "Webview_Terms_Of_Use", lockNavDrawer);
		hostActivity.show(WebViewFragment.class, intentExtras, false);
	}

	public static void showPrivacyPolicyIntent(HostActivity hostActivity, boolean lockNavDrawer ) {
		Bundle intentExtras = createArgs(TOS_PRIVACY_URL_KEY, hostActivity.getString(R.string.privacyPolicy), true, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, false, true, "Privacy_Policy", lockNavDrawer);
		hostActivity.show(WebViewFragment.class, intentExtras, false);
	}


	public static void showFAQIntent(HostActivity hostActivity, boolean lockNavDrawer) {
		String htmlUrl = "https://www.shop-cn.example/help/qa#uarun";

		Bundle intentExtras = createArgs(htmlUrl, BaseApplication.res.getString(R.string.faq), true, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, false, false, "Webview_Faq");
		hostActivity.show(WebViewFragment.class, intentExtras, false);
	}

	public static void showLearnMoreIntent(HostActivity hostActivity, boolean lockNavDrawer) {
		Bundle intentExtras = createArgs(TOS_URL_KEY, BaseApplication.res.getString(R.string.learnMore), true, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, false, true, "tos_learn_more", lockNavDrawer);
		hostActivity.show(WebViewFragment.class, intentExtras, false);
	}

	public static void showGpsFaq(HostActivity hostActivity) {
		String faqUrl = hostActivity.getString(R.string.faqUrl) + "/hc/zh-cn/articles/200117874-Android-GPS";

		Bundle intentExtras = createArgs(faqUrl, hostActivity.getString(R.string.faq), true, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, false, false, "Webview_Faq");
		hostActivity.show(WebViewFragment.class, intentExtras, false);
	}

	public static void showHearRateLearnMore(HostActivity hostActivity){
		String data = hostActivity.getString(R.string.heart_hr_zone_info);
		// The URL is null, so onCreateViewSafe skips loadUrl and renders the resource string put
		// under DATA_KEY as inline HTML.
		Bundle intentExtras = createArgs(null, hostActivity.getString(R.string.heartRateZones), true, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, false, false, "Heart_Rate_Zones_Setting");
		intentExtras.putString(WebViewFragment.DATA_KEY, data);
		hostActivity.show(WebViewFragment.class, intentExtras, false);
	}

	public static void showBuyGear(HostActivity hostActivity, String url){
		Bundle intentExtras = createArgs(url, hostActivity.getString(R.string.buy_running_gear) , true, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, false, true, "webview_buy_gear",false);
		hostActivity.show(WebViewFragment.class, intentExtras, true);
	}

	/**
	 * Used to open webview for Male footwear page
	 */
	public static void showBuyGearMale(HostActivity hostActivity){
		String url = "https://www.shop.example/en-us/mens/footwear/running/g/39rha?cid=MMF|REF|MMFitness|App|Gear_tracker_retired|Mens";
		Bundle intentExtras = createArgs(url, hostActivity.getString(R.string.buyGearTitle), true, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, false, true, "webview_buy_gear",false);
		hostActivity.show(WebViewFragment.class, intentExtras, false);
	}

	/**
	 * Used to open webview for Female footwear page
	 */
	public static void showBuyGearFemale(HostActivity hostActivity){
		String url = "https://www.shop.example/en-us/womens/footwear/running/g/3crha?cid=MMF|REF|MMFitness|App|Gear_tracker_retired|Womens";
		Bundle intentExtras = createArgs(url, hostActivity.getString(R.string.buyGearTitle), true, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, false, true, "webview_buy_gear",false);
		hostActivity.show(WebViewFragment.class, intentExtras, false);
	}

	public static void showAtlasHelp(HostActivity hostActivity){
		String url = "https://www.shop-cn.example/help/qa#uarun";

		// These helpers pass a null analytics key, so getAnalyticsKey returns null and adScreen is
		// null for these screens.
		Bundle intentExtras = createArgs(url, hostActivity.getString(R.string.help), true, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, true, true, null);
		hostActivity.show(WebViewFragment.class, intentExtras, false);
	}

    public static void showLearnMoreAtlasShoes(HostActivity hostActivity){
        String url = "https://www.shop-cn.example/search?searchWord=record&utm_channel=APP&utm_source=UARUN&utm_adgroup=Recovery&utm_content=pic";
        // showToolbar false makes onCreateViewSafe hide the host toolbar, so showLoadingInline
        // shows the modal instead of relying on the toolbar spinner.
        Bundle intentExtras = createArgs(url, hostActivity.getString(R.string.connected_footwear), false, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, true, true, null);
        hostActivity.show(WebViewFragment.class, intentExtras, false);
    }

	/**
	 * Open the connected footwear page in the webview
	 */
	public static void showAppandDevicesShoes(HostActivity hostActivity){
		String url = "https://www.shop-cn.example/search?searchWord=record&utm_channel=APP&utm_source=UARUN&utm_adgroup=ConnectedFW&utm_content=text";
		Bundle intentExtras = createArgs(url, hostActivity.getString(R.string.connected_footwear), false, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, true, true, null);
		hostActivity.show(WebViewFragment.class, intentExtras, false);
	}

	/**
	 * Open the heart rate sensor page in the webview
	 */
	public static void showLearnMoreUaHeartRate(HostActivity hostActivity) {
		String url = "https://www.shop-cn.example";
		Bundle intentExtras = createArgs(url, hostActivity.getString(R.string.sensorNameUaHeartRate), false, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, true, true, null);
		hostActivity.show(WebViewFragment.class, intentExtras, false);
	}

	/**
	 * Open the band page in the webview
	 */
	public static void showLearnMoreUaBand(HostActivity hostActivity) {
		String url = "https://www.shop-cn.example";
		Bundle intentExtras = createArgs(url, hostActivity.getString(R.string.sensorNameUaBand), false, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, true, true, null);
		hostActivity.show(WebViewFragment.class, intentExtras, false);
	}

	/**
	 * Open the scale page in the webview
	 */
	public static void showLearnMoreUaScale(HostActivity hostActivity) {
		String url = "https://www.shop-cn.example";
		Bundle intentExtras = createArgs(url, hostActivity.getString(R.string.sensorNameUaScale), false, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, true, true, null);
		hostActivity.show(WebViewFragment.class, intentExtras, false);
	}

    public static void showLearnMoreUaHealthbox(HostActivity hostActivity) {
        String url = "https://www.shop-cn.example";
        Bundle intentExtras = createArgs(url, hostActivity.getString(R.string.sensorNameUaHealthbox), false, BackKeyAction.BACK_IN_WEBVIEW_STACK, MenuKeyAction.DEFAULT_MENU, true, true, null);
        hostActivity.show(WebViewFragment.class, intentExtras, false);
    }

	/**
	 * JavaScript and file access are always enabled, and DOM storage only when useDom is set.
	 * Caching is either turned on with the app cache directory or switched off with LOAD_NO_CACHE.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static void setWebViewConfiguration(
			Context context,
			WebView webView,
			WebViewClient webViewClient,
			WebChromeClient webChromeClient,
			boolean useDom,
			boolean useCache) {
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);

		if (useDom) {
			webView.getSettings().setDomStorageEnabled(true);
		}

		if (useCache) {
			MmfLogger.debug("WebViewWindow enabling cache");

			// enable cache if it is being used.
			File cacheDir = context.getCacheDir();
			// When there is no cache directory the app cache stays off, but the cache mode below
			// is still applied.
			if (cacheDir != null) {
				webView.getSettings().setAppCachePath(cacheDir.getAbsolutePath());
				webView.getSettings().setAppCacheEnabled(true);
			}

			// Below API 17 the mode is set to LOAD_NORMAL; on newer releases the WebView's default
			// cache mode is left as it is.
			if (Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1) {
				webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
			}
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
	}

	/**
	 * Packs every setting that onCreateViewSafe reads into a new Bundle. The enums are stored as
	 * Serializable and cast back when read.
	 */
	public static Bundle createArgs(String url, String title, boolean showToolbar, BackKeyAction backAction, MenuKeyAction menuAction, boolean useDomStore, boolean useCache, String analyticsKey, boolean lockNavDrawer) {
		Bundle extras = new Bundle();
		extras.putString(URL_KEY, url);
		extras.putString(TITLE_KEY, title);
		extras.putBoolean(TOP_BAR_KEY, showToolbar);
		extras.putSerializable(BACK_KEY_ACTION, backAction);
		extras.putSerializable(MENU_KEY_ACTION, menuAction);
		extras.putBoolean(USE_DOM_STORAGE_KEY, useDomStore);
		extras.putBoolean(USE_CACHE_KEY, useCache);
		extras.putString(ANALYTICS_KEY, analyticsKey);
		extras.putBoolean(LOCK_NAVBAR_KEY, lockNavDrawer);
		return extras;
	}

	/**
	 * Always leaves the nav drawer unlocked and also copies analyticsKey under
	 * BANNER_AD_SCREEN_KEY. As a result, bundles from the nine-argument overload leave adScreen
	 * null.
	 */
	public static Bundle createArgs(String url, String title, boolean showToolbar, BackKeyAction backAction, MenuKeyAction menuAction, boolean useDomStore, boolean useCache, String analyticsKey) {
		Bundle args = createArgs(url, title, showToolbar, backAction, menuAction, useDomStore, useCache, analyticsKey, false);
		args.putSerializable(BANNER_AD_SCREEN_KEY, analyticsKey);
		return args;
	}

	@Override
	public String getAnalyticsKey() {
		return analyticsKey;
	}

	@Override
	public boolean isAuthRequired() {
		return false;
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.webviewwindow, container, false);

		// The arguments are dereferenced without a check, so the fragment must be created with a
		// bundle such as one from createArgs.
		Bundle args = getArguments();

		getHostActivity().setContentTitle(args.getString(WebViewFragment.TITLE_KEY));

		// Created before any load starts below, because onPageStarted posts timeout messages to
		// it.
		msgHandler = new MyMsgHandler(this);

		boolean useDomStorage = args.getBoolean(WebViewFragment.USE_DOM_STORAGE_KEY, false);
		boolean useCache = args.getBoolean(WebViewFragment.USE_CACHE_KEY, false);

		webView = (WebView) view.findViewById(R.id.wvWebView);

		setWebViewConfiguration(getActivity(), webView, webViewClient, webChromeClient, useDomStorage, useCache);

		loadingModal = (RelativeLayout) view.findViewById(R.id.loadingModal);

		adScreen = (String) args.getSerializable(BANNER_AD_SCREEN_KEY);

		// A missing key defaults to true, and only false changes the host. True never re-enables a
		// toolbar that was hidden elsewhere.
		topBar = args.getBoolean(WebViewFragment.TOP_BAR_KEY, true);
		if (!topBar) {
			getHostActivity().setShowToolbar(false);
		}

		lockNav = args.getBoolean(WebViewFragment.LOCK_NAVBAR_KEY, false);
		if (lockNav) {
			getHostActivity().setNavDrawerLocked(true);
		}

		// A missing value keeps BACK_IN_WEBVIEW_STACK. Disabling the back key also hides the up
		// navigation.
		BackKeyAction backKey = (BackKeyAction) args.getSerializable(WebViewFragment.BACK_KEY_ACTION);
		if (null != backKey) {
			backKeyFunctionality = backKey;
			if (backKeyFunctionality == BackKeyAction.DISABLE_BACK_KEY) {
				getHostActivity().setShowUpNav(false);
			}
		}

		MenuKeyAction menuKey = (MenuKeyAction) args.getSerializable(WebViewFragment.MENU_KEY_ACTION);
		if (null != menuKey)
			menuKeyFunctionality = menuKey;

		analyticsKey = args.getString(WebViewFragment.ANALYTICS_KEY);

		baseUrl = args.getString(WebViewFragment.URL_KEY);
		// Nothing is loaded here for the tos sentinels; fetchTos loads the page later, once the
		// terms arrive.
		if (baseUrl != null && (baseUrl.equals(TOS_URL_KEY) || baseUrl.equals(TOS_PRIVACY_URL_KEY))) {
			fetchTos();
		} else {
			// A non-empty URL wins over inline data when both are set. An empty string counts as
			// absent, which also keeps loadUrl from reading charAt(0) of an empty string.
			data = args.getString(WebViewFragment.DATA_KEY);
			//Not TOS so do the default requests
			if (baseUrl != null && baseUrl.length() > 0) {
				loadUrl(baseUrl);
			} else if (data != null && data.length() > 0) {
				loadData(data);
			} else {
				// There is some sort of error.

				dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_noTitle)).create();
				// With neither a URL nor data there is nothing to show, so both OK and cancel
				// close the fragment.
				dialog.setMessage("SOCIAL CONNECTION ERROR");
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						finish();
					}
				});
				dialog.show();
			}
		}

		return view;
	}

	@Override
	public void onResumeSafe() {
		// Shows the progress dialog again if loading bits are still set. OR-ing in 0 leaves the
		// mask unchanged.
		if (loadingWindowKey != 0) {
			showLoadingDialog(0);
		}

		getArguments().getString(WebViewFragment.URL_KEY);
	}

	@Override
	public void onDestroySafe() {
		// Stops the page and detaches both clients, so WebView callbacks no longer reach this
		// fragment after it is destroyed.
		if (webView != null) {
			webView.stopLoading();
			webView.setWebViewClient(null);
			webView.setWebChromeClient(null);
		}

		// Clears both loading bits, so the progress dialog is dismissed.
		hideLoadingDialog(ALL_LOADING_KEYS);
	}

	@Override
	public boolean onBackPressed() {
		return performBackAction();
	}

	/**
	 * Falls back from the current URL to the original URL and then to baseUrl. It returns an empty
	 * string rather than null when all three are missing.
	 */
	protected String getUrl() {
		String url = webView.getUrl();

		if (url == null) {
			url = webView.getOriginalUrl();
			if (url == null) {
				url = baseUrl == null ? "" : baseUrl;
			}
		}
		return url;
	}

	protected void loadData(String data) {
		MmfLogger.info("webView.loadData(" + data + ")");
	    
		// loadDataWithBaseURL gives the inline HTML this https base, so relative links inside it
		// resolve against that host.
		String fakeUrl = "https://www.fitness-app.example/mobile/data.tmp";
		webView.loadDataWithBaseURL(fakeUrl, data, "text/html", "utf-8", null);
	}
	
	protected void loadUrl(String url) {
		// Requires a non-empty url. A fragment such as #faq becomes
		// javascript:window.location.hash='#faq', which moves within the current page instead of
		// loading a new one.
		if (url.charAt(0) == '#') {
			url = "javascript:window.location.hash='" + url + "'";
		}
		
		MmfLogger.info("webView.loadUrl(" + url + ")");
		// Every direct load goes through the auth helper, just as the link clicks handled in
		// shouldOverrideUrlLoading do.
		oauth2WebViewHelper.loadUrlWithAuth(webView, url); 
	}

	protected void showError(int errorCode, String url) {
		// Returns before touching the WebView when the fragment is detached, so
		// backKeyFunctionality stays unchanged in that case.
		if (getActivity() == null) {
			MmfLogger.info("Activity is currently detached from fragment.  Cannot show user error (Error " + errorCode + ").");
			return;
		}

		/* Load a blank page so the failed page can't keep running
		 * javascript while the error dialog is shown.
		 */
		webView.loadDataWithBaseURL("https://www.fitness-app.example", "<html></html>", "text/html", "utf-8", null);
		// Captured before the reassignment at the end of this method, so the dialog's back step
		// uses the mode the page was opened with.
		final BackKeyAction actionBeforeError = backKeyFunctionality;

		// When the fragment isn't visible no dialog is shown, but the back mode is still switched
		// below.
		if (isVisible()) {	
			dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_NoPadding)).create();
			dialog.setTitle(getString(R.string.webViewErrorTitle));
			switch (errorCode) {
			case WebViewClient.ERROR_TIMEOUT:
				dialog.setMessage(getString(R.string.webViewTimoutError));
				break;
			case WebViewClient.ERROR_TOO_MANY_REQUESTS:
				dialog.setMessage(getString(R.string.webViewTooManyRequestsError));
				break;
			case WebViewClient.ERROR_BAD_URL:
				dialog.setMessage(getString(R.string.webViewBadUrlError));
				break;
			default:
				dialog.setMessage(getString(R.string.webViewGenericError));
			}
	
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Steps two history entries back, one of them being the blank page just
					// loaded, using the pre-error mode. If the history is too short, the call
					// returns false without moving.
					performBackActionWith(actionBeforeError, 2);
				}
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					performBackActionWith(actionBeforeError, 2);
				}
			});
			dialog.show();
		}
		// After an error, a back press returns false to the host instead of walking through the
		// history of the failed page.
		backKeyFunctionality = BackKeyAction.BACK_IN_WINDOW_STACK;
	}

	private boolean performBackAction() {
		return performBackAction(1);
	}

	/**
	 * Runs one back action under a temporary mode and then restores the previous one, so the
	 * stored mode is never changed by this call.
	 */
	private boolean performBackActionWith(BackKeyAction action, int backSteps) {
		BackKeyAction current = backKeyFunctionality;
		backKeyFunctionality = action;
		boolean handled = performBackAction(backSteps);
		backKeyFunctionality = current;
		return handled;
	}

	/**
	 * Returns whether this fragment consumed the press; false leaves it to the host. For example,
	 * with backSteps 1, canGoBackOrForward(-1) checks for one earlier entry, and when there is
	 * none the case falls through to handled = false.
	 */
	private boolean performBackAction(int backSteps) {
		boolean handled = true;
		switch (backKeyFunctionality) {
		case BACK_IN_WEBVIEW_STACK:
			if (webView.canGoBackOrForward(backSteps*-1)) {
				webView.goBackOrForward(backSteps*-1);
				break;
			}
			// nothing left in the webview history, let the host handle it

		case BACK_IN_WINDOW_STACK:
		default:
			handled = false;
			break;

		case EXIT_APPLICATION_WITHOUT_PROMPT:
			finish();
			break;

		case DISABLE_BACK_KEY:
			break;
		}

		return handled;
	}

	/**
	 * Called from the progress dialog's key listener. Only while a page is loading does it stop
	 * the load, and then it runs the normal back action if there is no history to return to. It
	 * always returns true.
	 */
	private boolean doBackButton() {
		if (webViewLoading) {
			webView.stopLoading();
			if (!webView.canGoBack()) {
				performBackAction();
			}
		}
		return true;
	}

	private void showLoadingInline() {
		ActionBar actionBar = getHostActivity().getSupportActionBar();
		// The modal only appears when the action bar exists and is hidden; otherwise the toolbar
		// spinner driven by MyWebChromeClient shows progress.
		if (actionBar != null && !actionBar.isShowing()) {
			// Only show our modal animation when the toolbar
			// (and its loading spinner) is hidden
			loadingModal.setVisibility(View.VISIBLE);
		}
		
		// Paired with endProgress in hideLoadingInline under the same key.
		progressController.beginProgress(INLINE_KEY);
	}

	private void hideLoadingInline() {
		loadingModal.setVisibility(View.GONE);
		progressController.endProgress(INLINE_KEY);
	}

	private void hideLoadingDialog(int key) {
		// Clears only the given bits. For example, with mask 5, hiding 1 leaves 4 and the dialog
		// stays; hiding 4 then leaves 0, and the dialog is dismissed and dropped.
		loadingWindowKey = loadingWindowKey & (~key);

		if (loadingWindowKey == 0) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	private void showLoadingDialog(int key) {
		loadingWindowKey = loadingWindowKey | key;
		// A dialog is created only while the fragment is visible and some bit is set; a dialog
		// that is already showing is reused.
		if ((isVisible()) && (loadingWindowKey != 0)) {
			if (progressDialog == null || (!progressDialog.isShowing())) {
				progressDialog = ProgressDialog.show(getActivity(), getString(R.string.loading), "", true);

				progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialogInterface,
							int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
							doBackButton();
						}

						// Returning false lets the dialog still handle the key itself after
						// doBackButton has run.
						return false;
					}
				});
			}
		}
	}

	/**
	 * Picks the terms or privacy href according to which sentinel baseUrl holds; any other baseUrl
	 * loads nothing.
	 */
	private void loadTosContent(Tos entity) {
		if (baseUrl != null) {
			if (baseUrl.equals(TOS_URL_KEY)) {
				loadUrl(entity.getTosHtmlRef().getHref());
			}
			else if(baseUrl.equals(TOS_PRIVACY_URL_KEY)) {
				loadUrl(entity.getPrivacyPolicyHtmlRef().getHref());
			}
		}
	}
	
	private void fetchTos() {
		// Requests only the latest terms and loads the first entry. A null or empty result loads
		// nothing and leaves the WebView blank, and it is logged only when an exception came with
		// it.
		tosManager.getTosCollection(TosEntityListRef.getBuilder().setLatest(true).build(), new FetchCallback<EntityList<Tos>>() {
			@Override
			public void onFetched(EntityList<Tos> entity, UaException e) {
				if (entity == null || entity.isEmpty()) {
					if (e != null) {
						MmfLogger.warn("WebViewWindow - Fetched tos empty", e);
					}
				}
				else {
					MmfLogger.debug("WebViewWindow - Fetched tos success");
					loadTosContent(entity.get(0));
				}
			}
		});
	}

	/*
	 * If a webview.setWebViewClient is set, then the window has its custom functions
	 * for controlling the loading of pages.
	 */
	private class MyWebViewClient extends WebViewClient {
		/**
		 * Stall-check state for the page now loading: the view, its URL and the progress seen at
		 * the last check. All three are reset when a load ends.
		 */
		private String myUrl=null;
		private WebView myWebView=null;
		private int myReadAmount=0;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			MmfLogger.debug("webViewClient.shouldOverrideUrlLoading(" + url + ")");
			try {
				// Returning true tells the WebView that this client handled the URL. Mail,
				// payment-app, market and external links are passed to LegacyWebviewHelper, and
				// the WebView is reloaded or stopped instead of navigating.
				if (url.startsWith("mailto:")) {
					LegacyWebviewHelper.handleMailtoSchemeRequest(getActivity(),Uri.parse(url));
					view.reload();
					return true;
				}
				else if(url.startsWith("weixin:")){
                    LegacyWebviewHelper.handleWXPaySchemeRequest(getActivity(), Uri.parse(url));
                    view.clearHistory();
                    view.stopLoading();
                    return true;
                }
                else if(url.startsWith("alipays:")){
                    LegacyWebviewHelper.handleAlipaySchemeRequest(getActivity(), Uri.parse(url));
                    view.stopLoading();
                    return true;
                }else if (url.startsWith("market:")) {
					LegacyWebviewHelper.handleMarketSchemeRequest(getActivity(), Uri.parse(url));
					view.reload();
					return true;
				} else if (url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com")) {
					Uri uri = Uri.parse(url);
					String query = uri.getQuery();
					String marketUrl = "market://details?" + query;
					LegacyWebviewHelper.handleMarketSchemeRequest(getActivity(), Uri.parse(marketUrl));
					view.reload();
					return true;
				} else if (url.startsWith("external:")) {
					String point = "external:";
					// Strips the prefix, so external:X hands X, parsed as a Uri, to the helper.
					url = url.substring(point.length());
					Uri uri = Uri.parse(url);
					LegacyWebviewHelper.handleExternalSchemeRequest(getActivity(), uri);
					view.reload();
					return true;
				} else if (url.endsWith(".pdf")) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					Uri data = Uri.parse(url);
					i.setData(data);
					startActivity(i);
					return true;
				}
			} catch (Exception e) {
				// Default behavior for html pages is just go to the url.
				// But if this is not an html page, then we don't know what to
				// do.  So at least we can dump out of here.
				MmfLogger.error("An exception in WebViewWindow that should not happen", e);
				Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT).show();
				// If any branch above throws, a toast is shown, and returning false lets the
				// WebView load the URL itself.
				return false; 
			}

			/* Any other url is loaded in this webview with auth. */
			oauth2WebViewHelper.loadUrlWithAuth(view, url); 
			// Reached when no special case matched. Returning true after loading through the auth
			// helper keeps the WebView from loading the same URL a second time without auth.
			return true;
		}

		@Override
		public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
			showLoadingInline();
			webViewLoading = true;
			
			// setup monitoring to handle timeout.
			myWebView = view;
			myUrl = url; 
			myReadAmount = 0;
			// The first check comes 30 seconds after the page starts, and handleTimeout
			// reschedules itself while progress keeps moving.
			msgHandler.sendEmptyMessageDelayed(MSG_NETWORK_TIMEOUT, 30000); /* Every 30 seconds check the progress */
		}

		/**
		 * Removing the pending check keeps a stale timeout from firing for a load that has already
		 * ended; onReceivedError does the same.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// remove any messages from the queue
			msgHandler.removeMessages(MSG_NETWORK_TIMEOUT);
			
			webViewLoading = false;
			myReadAmount = 0;
			myUrl = null;
			myWebView = null;
    		
			hideLoadingInline();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// remove any messages from the queue
			msgHandler.removeMessages(MSG_NETWORK_TIMEOUT);
			
			webViewLoading = false;
			myReadAmount = 0;
			myUrl = null;
			myWebView = null;
    		
			hideLoadingInline();
			
			// The error dialog then follows the same path as a timeout reported by handleTimeout.
			showError(errorCode, failingUrl);
		}

		/**
		 * Runs from MyMsgHandler every 30 seconds during a load. For example, myReadAmount starts
		 * at 0, so progress 40 at the first check is stored and checked again later. If progress
		 * is still 40 at the next check, that counts as a stall: loading stops and a timeout error
		 * is shown. A page still at 0 after the first 30 seconds times out at once.
		 */
		private void handleTimeout() {
			if (myWebView != null) {
				int progress = myWebView.getProgress();
				if (progress == 100) {
					// nothing to do...
					myReadAmount = 0;
					myUrl = null;
					myWebView = null;
				} else if (progress == myReadAmount) {
					myWebView.stopLoading();
					hideLoadingInline();
					showError(WebViewClient.ERROR_TIMEOUT, (myUrl == null) ? "" : myUrl);
					myReadAmount = 0;
					myUrl = null;
					myWebView = null;
				} else {
					myReadAmount = progress;
					msgHandler.sendEmptyMessageDelayed(MSG_NETWORK_TIMEOUT, 30000); /* Every 30 seconds check the progress */
				}
			}
		}
	}

	protected class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, final int newProgress) {
			// Just enable / disable the load progress animation.
			getHostActivity().showToolbarLoadingSpinner(newProgress < 100);
		}

		@Override
		public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the space needed; for example, a 5 MB request raises the quota to 10
			// MB.
			quotaUpdater.updateQuota(spaceNeeded * 2);
		}
	}

	/**
	 * Holds the fragment weakly, so a delayed timeout message doesn't keep it alive; messages
	 * arriving after it has been collected are dropped.
	 */
	private static class MyMsgHandler extends Handler {
		private WeakReference<WebViewFragment> parent;

		public MyMsgHandler(WebViewFragment webViewFragment) {
			this.parent = new WeakReference<WebViewFragment>(webViewFragment);
		}

		@Override
		public void handleMessage(Message msg) {    	 
			WebViewFragment webViewFragment = parent.get();

			if (webViewFragment != null) {
				switch (msg.what) {
				case MSG_NETWORK_TIMEOUT:
					webViewFragment.webViewClient.handleTimeout();
					break;
				default:
					MmfLogger.warn("WebViewWindow unknown handler msg.");
					break;
				}
			}
		}
	}
	
}
