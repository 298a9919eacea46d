/*
 * Runs a throttled remote version-status check and shows the result to the user. Versions below
 * the minimum get a blocking upgrade alert, versions below the preferred one get a repeatable
 * upgrade prompt, and server announcements are displayed as well. checkVersion starts a
 * MyVersionCheckTask; its checkVersionBlocking reads the last check time from the "versionChecker"
 * preferences and asks VersionStatusManager for data, passing a MyVersionStatusDataCallback. The
 * callback decides what to show and stages timestamps in those same preferences, writing them only
 * at the end of a pass without exceptions. Every dialog and toast is posted through uiHandler to
 * the thread that built this object.
 */
package com.velvadex.android.version;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.version.AnnouncementData;
import com.velvadex.android.dal.settings.version.VersionData;
import com.velvadex.android.dal.settings.version.VersionStatusData;
import com.velvadex.android.dal.settings.version.VersionStatusManager;
import com.velvadex.android.time.NtpSystemTime;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class VersionChecker {

    /**
     * Private SharedPreferences file that holds every key below. getPreferences opens it on each
     * call.
     */
    private static final String PREF_NAME = "versionChecker";
    private static final String PREF_LAST_STATUS_CHECK = "lastCheck";

    /**
     * Millisecond timestamps, taken from ntpSystemTime or from server update dates. 0, the getLong
     * default, means never recorded.
     */
    private static final String PREF_LAST_VERSION_UPDATE_DATE = "versionUpdateDate";
    private static final String PREF_LAST_VERSION_NAG_DATE = "versionNagDate";
    private static final String PREF_LAST_ANNOUNCEMENT_UPDATE_DATE = "announcementUpdateDate";

    /**
     * Optional replacement status URL. When present, checkVersionBlocking uses it instead of
     * AppConfig's URL.
     */
    private static final String PREF_URL_OVERRIDE = "urlOverride";

    /**
     * 8 * 3,600,000 = 28,800,000 ms. A check at time T allows the next one from T + 28,800,000
     * onward.
     */
    public static final long RECHECK_DURATION_MS = 8 * 60 * 60 * 1000;      // 8 hours
    /**
     * 7 * 86,400,000 = 604,800,000 ms, which still fits in int arithmetic. This is the minimum gap
     * between two preferred-version prompts while the server's update date stays the same.
     */
    public static final long RENAG_DURATION_MS = 7 * 24 * 60 * 60 * 1000; // 1 week

    /**
     * These fields are null until VersionChecker$$InjectAdapter.injectMembers runs, so nothing
     * here may be used from the constructor.
     */
    @ForApplication
    @Inject
    Context context;
    @Inject
    AppConfig appConfig;
    @Inject
    AppStoreHelper appStoreHelper;
    @Inject
    NtpSystemTime ntpSystemTime;
    @Inject
    VersionStatusManager versionStatusManager;

    /**
     * Loaded from preferences by checkVersionBlocking. It stays 0 until the first task has run, so
     * the first checkVersion call on a new instance always starts a task.
     */
    private long lastChecked = 0;
    private Handler uiHandler;

    public VersionChecker() {
        // new Handler() binds to the calling thread's Looper, so construction must happen on a
        // thread that has one. Every show method posts to it.
        uiHandler = new Handler();
    }

    // handle device and os exclusion
    private static boolean isExcluded(VersionData versionData) {
        // True when the OS release string or the device model equals, ignoring case, any entry in
        // the server's exclusion lists. A null list is skipped, and a match in either list is
        // enough.
        String os = Build.VERSION.RELEASE;
        String device = Build.MODEL;
        boolean excluded = false;
        if (versionData.getExcludedPlatforms() != null) {
            for (String testOs : versionData.getExcludedPlatforms()) {
                if (os.equalsIgnoreCase(testOs)) {
                    excluded = true;
                    break;
                }
            }
        }
        if (versionData.getExcludeDevices() != null) {
            for (String testDevice : versionData.getExcludeDevices()) {
                if (device.equalsIgnoreCase(testDevice)) {
                    excluded = true;
                    break;
                }
            }
        }
        return excluded;
    }

    /**
     * Picks a message for the default locale. It tries a key equal to language_variant, then the
     * bare language, both ignoring case, and finally the exact key "default". For language "en"
     * with variant "POSIX" it tries "en_POSIX" and then "en"; the country is never used. Returns
     * null when nothing matches and "default" is absent.
     */
    private static String findLocalizedString(Map<String, String> messages) {
        Locale locale = Locale.getDefault();

        if (locale.getLanguage().length() != 0 && locale.getVariant().length() != 0) {
            String langVar = locale.getLanguage() + "_" + locale.getVariant();
            for (Map.Entry<String, String> message : messages.entrySet()) {
                if (langVar.equalsIgnoreCase(message.getKey())) {
                    return message.getValue();
                }
            }
        }

        if (locale.getLanguage().length() != 0) {
            String lang = locale.getLanguage();
            for (Map.Entry<String, String> message : messages.entrySet()) {
                if (lang.equalsIgnoreCase(message.getKey())) {
                    return message.getValue();
                }
            }
        }

        return messages.get("default");
    }

    /**
     * Null when no override is stored.
     */
    public String getVersionStatusUrlOverride() {
        return getPreferences().getString(PREF_URL_OVERRIDE, null);
    }

    /**
     * A value that Utils.isEmpty accepts removes the override, so the configured URL applies
     * again. apply writes the change asynchronously.
     */
    public void setVersionStatusUrlOverride(String versionStatusUrl) {
        final SharedPreferences.Editor prefEdit = getPreferences().edit();
        if (Utils.isEmpty(versionStatusUrl)) {
            prefEdit.remove(PREF_URL_OVERRIDE);
        } else {
            prefEdit.putString(PREF_URL_OVERRIDE, versionStatusUrl);
        }
        prefEdit.apply();
    }

    // does the version check if rechecking is needed
    public void checkVersion(HostActivity hostActivity) {
        // An empty configured URL disables checking entirely, even when an override is stored,
        // because the override is only read later.
        if (appConfig.getVersionStatusUrl().length() == 0) {
            MmfLogger.debug("version status skipped. empty versionStatusUrl.");
            return;
        }
        // Make sure necessary time has passed
        final long now = ntpSystemTime.currentTimeMillis();
        // First gate, using only the in-memory time. checkVersionBlocking repeats the test against
        // the stored time, and that stored value is what throttles a freshly built instance.
        if (lastChecked == 0 || lastChecked + RECHECK_DURATION_MS <= now) {
            // now is captured here and carried through the task and the callback, so the stored
            // check and prompt times reflect when this check began.
            MyVersionCheckTask task = new MyVersionCheckTask(hostActivity, now);
            task.execute();
        }
    }

    // retrieves the latest version data if rechecking is needed and displays it if needed
    private void checkVersionBlocking(HostActivity hostActivity, long now) {
        // stored version data info
        SharedPreferences prefs = getPreferences();
        // Refreshes the in-memory time from storage. Only the callback writes it back, after a
        // usable response, so failed fetches leave it unchanged and the next call retries.
        lastChecked = prefs.getLong(PREF_LAST_STATUS_CHECK, 0);

        // Make sure necessary time has passed
        if (lastChecked == 0 || lastChecked + RECHECK_DURATION_MS <= now) {
            String versionStatusUrl = prefs.getString(PREF_URL_OVERRIDE, null);
            if (versionStatusUrl == null) {
                versionStatusUrl = appConfig.getVersionStatusUrl();
            }

            // The result arrives in MyVersionStatusDataCallback.onDataReceived or onDataError.
            versionStatusManager.getVersionData(versionStatusUrl, new MyVersionStatusDataCallback(hostActivity, now));
        }
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Alert for versions below the minimum. Its only button and cancelling both open the store URL
     * and finish hostActivity, so the user cannot keep using that activity.
     */
    private void showMinVersionAlert(final HostActivity hostActivity, final String storeUrl) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                // A null server store URL falls back to AppStoreHelper's URL.
                final String intentUrl = (storeUrl != null ? storeUrl : createStoreUrl());
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                // The message is formatted with the installed version name, the app name and the
                // support address.
                builder.setMessage(getString(R.string.unsupportedVersion, appConfig.getVersionName(), appConfig.getAppName(), appConfig.getSupportEmailAddress()));
                builder.setPositiveButton(getString(R.string.upgradeNow), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl));
                        hostActivity.startActivity(intent);
                        hostActivity.finish();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl));
                        hostActivity.startActivity(intent);
                        hostActivity.finish();
                    }
                });
                hostActivity.showDialogNowOrOnResume(builder.create());
            }
        });
    }

    /**
     * Dismissable prompt for versions below the preferred one. messageUrl is the localized
     * message, loaded as a URL into the WebView. Upgrade now opens the store but, unlike
     * showMinVersionAlert, does not finish the activity.
     */
    private void showPreferredVersionModal(final HostActivity hostActivity, final String messageUrl, final String storeUrl) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                final String intentUrl = (storeUrl != null ? storeUrl : createStoreUrl());

                // inflate a layout that contains a webview
                LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.versioncheck_dialog, null);
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                WebView webview = (WebView) view.findViewById(R.id.webview);
                // The remote page runs with JavaScript, and MyWebViewClient routes link taps out
                // of the dialog.
                webview.getSettings().setJavaScriptEnabled(true);
                webview.setWebViewClient(new MyWebViewClient(progressBar));
                webview.loadUrl(messageUrl);

                // show the modal version notification
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setView(view);
                builder.setNegativeButton(getString(R.string.upgradeLater), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton(getString(R.string.upgradeNow), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl));
                        hostActivity.startActivity(intent);
                    }
                });
                hostActivity.showDialogNowOrOnResume(builder.create());
            }
        });
    }

    /**
     * Uses the same WebView layout as the preferred-version prompt, with a single OK button that
     * closes it.
     */
    private void showAnnouncementModal(final HostActivity hostActivity, final String messageUrl) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                // inflate a layout that contains a webview
                LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.versioncheck_dialog, null);
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                WebView webview = (WebView) view.findViewById(R.id.webview);
                webview.getSettings().setJavaScriptEnabled(true);
                webview.setWebViewClient(new MyWebViewClient(progressBar));
                webview.loadUrl(messageUrl);

                // show the modal announcement
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setView(view);
                builder.setPositiveButton(getString(R.string.ok), null);
                hostActivity.showDialogNowOrOnResume(builder.create());
            }
        });
    }

    /**
     * Uses the application context, so no activity is needed.
     */
    private void showToast(final String message) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Plain-text announcement, used for displayType "alert" and for any unrecognised type.
     */
    private void showAlert(final HostActivity hostActivity, final String message) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setMessage(message);
                builder.setPositiveButton(R.string.ok, null);
                hostActivity.showDialogNowOrOnResume(builder.create());
            }
        });
    }

    private String createStoreUrl() {
        return appStoreHelper.getAppStoreUrl();
    }

    private String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    private String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * Shows progressBar while a page loads and hands every navigation inside the dialog to an
     * external viewer instead.
     */
    private class MyWebViewClient extends WebViewClient {
        private ProgressBar progressBar;

        public MyWebViewClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK is required because context is the application context, not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Returning true stops the WebView from loading the URL itself.
            return true;
        }
    }

    ;

    /**
     * Runs checkVersionBlocking as an ExecutorTask. Any exception is logged and dropped, so it
     * does not escape the task.
     */
    private class MyVersionCheckTask extends ExecutorTask<Void, Void, Void> {

        private HostActivity hostActivity;
        private long now;

        public MyVersionCheckTask(HostActivity hostActivity, long now) {
            this.hostActivity = hostActivity;
            this.now = now;
        }

        @Override
        protected Void onExecute(Void... params) {
            try {
                checkVersionBlocking(hostActivity, now);
            } catch (Exception e) {
                MmfLogger.error("Exception during VersionCheckTask. abort.", e);
            }
            return null;
        }
    }

    ;

    /**
     * Applies a fetched status: version checks first, then the announcement, with every preference
     * change staged on one editor.
     */
    private class MyVersionStatusDataCallback implements VersionStatusManager.VersionStatusDataCallback {

        private HostActivity hostActivity;
        private long now;

        public MyVersionStatusDataCallback(HostActivity hostActivity, long now) {
            this.hostActivity = hostActivity;
            this.now = now;
        }

        @Override
        public void onDataReceived(VersionStatusData statusData) {
            try {
                // A null response or a finishing activity skips everything, including recording
                // the check time.
                if (statusData == null || hostActivity.isFinishing()) {
                    return;
                }

                final SharedPreferences prefs = getPreferences();
                final SharedPreferences.Editor prefEdit = prefs.edit();
                // Only staged here. apply is the last step inside the try, so an exception
                // anywhere below discards this too and the next call retries.
                prefEdit.putLong(PREF_LAST_STATUS_CHECK, now);

                VersionData versionData = statusData.getVersion();
                if (versionData != null) {
                    if (!isExcluded(versionData)) {
                        // A version name ending in _debug parses as dev, which skips both version
                        // comparisons.
                        Version myVersion = new Version(appConfig.getVersionName());
                        Version theirMinVersion = new Version(versionData.getMinVersion());
                        Version theirPrefVersion = new Version(versionData.getPreferredVersion());

                        if (myVersion.isDev()) {
                            MmfLogger.warn("version status check skipped: version is dev");
                        } else if (myVersion.compareTo(theirMinVersion) < 0) {
                            MmfLogger.warn("version status check failed: min version");
                            showMinVersionAlert(hostActivity, versionData.getStoreUrl());
                        } else {
                            long myVersionUpdateDate = prefs.getLong(PREF_LAST_VERSION_UPDATE_DATE, 0);
                            long theirVersionUpdateDate = versionData.getUpdateDate().getTime();
                            long myVersionNag = prefs.getLong(PREF_LAST_VERSION_NAG_DATE, 0);

                            // Prompts only when behind the preferred version and at least one of
                            // these holds: the server's update date is unrecorded or newer, no
                            // prompt was ever shown, or the last prompt was at least
                            // RENAG_DURATION_MS ago. Example: prompted at N with an unchanged
                            // update date, a check at N + 604,800,000 prompts again.
                            if (myVersion.compareTo(theirPrefVersion) < 0 && (myVersionUpdateDate == 0
                                    || theirVersionUpdateDate > myVersionUpdateDate
                                    || myVersionNag == 0
                                    || myVersionNag + RENAG_DURATION_MS <= now)) {
                                MmfLogger.warn("version status check failed: pref version");
                                showPreferredVersionModal(hostActivity, findLocalizedString(versionData.getPreferredMessages()), versionData.getStoreUrl());
                                // Storing both values is what suppresses the prompt until the
                                // server date changes or a week passes.
                                prefEdit.putLong(PREF_LAST_VERSION_UPDATE_DATE, theirVersionUpdateDate);
                                prefEdit.putLong(PREF_LAST_VERSION_NAG_DATE, now);
                            } else {
                                MmfLogger.debug("version status check passed: pref version or nagged and update date");
                            }
                        }
                    } else {
                        MmfLogger.warn("version status check passed: platform or device is excluded");
                    }
                } else {
                    MmfLogger.debug("version status check skipped: no version data given");
                }

                AnnouncementData announcementData = statusData.getAnnouncement();
                if (announcementData != null) {
                    // A missing frequency counts as "always". Lowercasing makes the equals test
                    // below case-insensitive.
                    String frequency = announcementData.getFrequency();
                    if (frequency == null) {
                        frequency = "always";
                    } else {
                        frequency = frequency.toLowerCase(Locale.US);
                    }

                    // A missing displayType falls back to "alert".
                    String displayType = announcementData.getDisplayType();
                    if (displayType == null) {
                        displayType = "alert";
                    }

                    long myAnnouncementUpdateDate = prefs.getLong(PREF_LAST_ANNOUNCEMENT_UPDATE_DATE, 0);
                    long theirAnnouncementUpdateDate = announcementData.getUpdateDate().getTime();
                    // Any frequency other than "always" shows the announcement only when the
                    // server's update date is later than the stored one, so once per update.
                    if (myAnnouncementUpdateDate < theirAnnouncementUpdateDate || frequency.equals("always")) {
                        String msg = findLocalizedString(announcementData.getMessages());
                        // For "modal" the localized message is loaded as a URL. The other types
                        // show it as text.
                        if (displayType.equalsIgnoreCase("toast")) {
                            showToast(msg);
                        } else if (displayType.equalsIgnoreCase("modal")) {
                            showAnnouncementModal(hostActivity, msg);
                        } else {
                            showAlert(hostActivity, msg);
                        }
                        // Stored even for "always", so if the frequency later changes, this update
                        // already counts as shown.
                        prefEdit.putLong(PREF_LAST_ANNOUNCEMENT_UPDATE_DATE, announcementData.getUpdateDate().getTime());
                    } else {
                        MmfLogger.debug("version status announcement skipped: unchanged");
                    }
                } else {
                    MmfLogger.debug("version status announcement skipped: no announcement data given");
                }

                // Writes every staged timestamp together, asynchronously.
                prefEdit.apply();
            } catch (Exception e) {
                MmfLogger.error("version status check exception. abort.", e);
            }
        }

        @Override
        public void onDataError(int response) {
            MmfLogger.error("version status check skipped: unable to retrieve data. response=" + response);
        }

    }

    ;

}
