/*
 * Lets a user report a problem by entering an email (only when nobody is signed in), a category
 * from a spinner and a description, with an optional photo attachment. On submit, validateAndSend
 * checks the form, then either emails the exported log when the configured ticket auth string is
 * empty or submits a ticket through a ZendeskCreateTicketTask. The task reports back to
 * MyZendeskCreateTicketListener, which drives a progress dialog and clears the inProgress flag.
 * Photos from the camera or a picker arrive in onActivityResultSafe and go to MyPhotoLoaderTask,
 * which copies them into the external cache and stores the copy in photoFile. The fragment is
 * registered on the event bus only between start and stop, so permission results are delivered
 * only in that window.
 */
package com.velvadex.android.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.EmailFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.Device;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.social.UserInfoHelper;
import com.velvadex.android.ui.widget.BottomSheetAttachmentDialog;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class ZendeskCreateTicketFragment extends BaseFragment
{
    public static final String REPORT_PROBLEM_TAG = "report_problem";
    public static final String FORGOT_PASSWORD_TAG = "forgot_password";
    public static final String RATE_IT_TAG = "rate_it_prompt";
    /**
     * Passing this tag in the arguments makes checkAtlasTag preselect the ATLAS category.
     */
    public static final String ATLAS_TAG = "android_atlas";

    private static final String EXTRA_INFO = "extraDiagnosticsInfo";
    private static final String TAGS_ARGS = "tagsArgs";
    private static final String NAV_DRAWER_ARGS = "navDrawerArgs";
    /**
     * Bundle key under which photoFile survives recreation of the fragment.
     */
    private static final String FILE_KEY = "file_key";

    /**
     * Compared with the request code in onActivityResultSafe to recognise a camera capture result.
     */
    protected static final int ACTION_SELECT_CAMERA = 2;
    private static final String FILE_PREFIX = "IMG_";
    private static final String FILE_FROM = "Zendesk";

    @Inject UserManager userManager;
    @Inject PermissionsManager permissionsManager;
    @Inject @ForActivity ImageCache imageCache;
    @Inject EmailFormat emailFormat;
    @Inject AppConfig appConfig;
    /**
     * A provider rather than a task, because each submission needs a fresh task instance.
     */
    @Inject Provider<ZendeskCreateTicketTask> zendeskCreateTicketTaskProvider;

    private Button submitButton;
    private EditText emailText;
    private EditText problemText;
    private Spinner categoryDropdown;
    private BottomSheetAttachmentDialog attachmentDialog;
    private ImageView attachmentImage;

    /**
     * Cached copy of the chosen photo, sent as the ticket attachment; null means no attachment.
     */
    private File photoFile;
    private MyPhotoLoaderTask photoLoaderTask;

    /**
     * Set when a ticket upload starts and cleared in onComplete; while set, validateAndSend
     * ignores further submits.
     */
    private boolean inProgress;
    private ProgressDialog progressDialog;

    private HashMap<String, String> extraDiagnosticsInfo;

    private ArrayList<String> tags;
    /**
     * Kept so that onStopSafe can cancel an upload still in flight.
     */
    private ZendeskCreateTicketTask createTicketTask;

    /**
     * Tags are copied into an ArrayList because the Bundle stores only that type. No diagnostics
     * are set and the nav-drawer key is absent, so hasNavigationDrawer defaults to true. For
     * example, createArgs(REPORT_PROBLEM_TAG) yields tags ["report_problem"] with the drawer
     * shown.
     */
    public static Bundle createArgs(String... tags)
    {
        ArrayList<String> tagsList = new ArrayList<>(Arrays.asList(tags));
        // tagsList is an ArrayList, so this call binds to the non-varargs overload below.
        return createArgs(null, tagsList);
    }

    /**
     * Same as the tags-only overload, but it also stores the drawer flag explicitly.
     */
    public static Bundle createArgs(boolean hasNavDrawer, String... tags)
    {
        ArrayList<String> tagsList = new ArrayList<>(Arrays.asList(tags));
        Bundle bundle = createArgs(null, tagsList);
        bundle.putBoolean(NAV_DRAWER_ARGS, hasNavDrawer);
        return bundle;
    }

    /**
     * Either value may be null; onCreateViewSafe reads both back and tolerates null for each.
     */
    public static Bundle createArgs(HashMap<String, String> extraDiagnosticsInfo, ArrayList<String> tags)
    {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_INFO, extraDiagnosticsInfo);
        args.putStringArrayList(TAGS_ARGS, tags);
        return args;
    }

    public static Bundle createArgs(HashMap<String, String> extraDiagnosticsInfo, String... tags)
    {
        ArrayList<String> tagsList = new ArrayList<>(Arrays.asList(tags));

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_INFO, extraDiagnosticsInfo);
        args.putStringArrayList(TAGS_ARGS, tagsList);
        return args;
    }

    @Override
    public String getAnalyticsKey()
    {
        return "Settings_Report_Problem";
    }

    @Override
    public boolean isAuthRequired()
    {
        return false;
    }

    /**
     * No arguments at all means no drawer, but arguments without the key default to showing the
     * drawer.
     */
    @Override
    public boolean hasNavigationDrawer()
    {
        Bundle args = getArguments();

        if (args == null)
        {
            return false;
        }
        else
        {
            return args.getBoolean(NAV_DRAWER_ARGS, true);
        }
    }

    /**
     * Wires the form views and then applies arguments and saved state. Arguments are read only
     * after categoryDropdown has its adapter, because checkAtlasTag changes its selection.
     */
    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.zendesk_create_ticket, container, false);

        getHostActivity().setContentTitle(R.string.reportIssueTitle);
        // Adjust-pan makes the window slide so that the focused text field stays visible above the
        // soft keyboard.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // used to define what the user should do when reporting an issue
        TextView issueText = (TextView) rootView.findViewById(R.id.issueDirections);
        issueText.setText(getString(R.string.reportIssueDirections, getString(R.string.app_name)));

        emailText = ((EditText) rootView.findViewById(R.id.email));
        // The email field is shown only for anonymous users; validateAndSend requires it to be
        // filled in only in that same case.
        if (userManager.getCurrentUser() == null)
        {
            emailText.setVisibility(View.VISIBLE);
        }

        categoryDropdown = (Spinner) rootView.findViewById(R.id.categoryDropdown);
        // The adapter puts a placeholder title at position 0, so each spinner position is one more
        // than the matching ZendeskCategory ordinal.
        categoryDropdown.setAdapter(createCategoryAdapter());
        categoryDropdown.setOnItemSelectedListener(new MyOnItemSelectedListener());

        problemText = (EditText) rootView.findViewById(R.id.issueText);

        LinearLayout screenshotLayout = (LinearLayout) rootView.findViewById(R.id.screenshot_layout);
        screenshotLayout.setOnClickListener(new ScreenshotClickListener());
        attachmentImage = (ImageView) rootView.findViewById(R.id.attachment_image);

        // Created here so that onActivityResultSafe can later read the camera photo URI from it.
        attachmentDialog = new BottomSheetAttachmentDialog();

        submitButton = (Button) rootView.findViewById(R.id.sendEmail);
        submitButton.setOnClickListener(new SubmitOnClickListener());

        if (getArguments() != null)
        {
            // Unchecked cast of the Serializable stored by createArgs; it is null when the
            // arguments carried no diagnostics.
            extraDiagnosticsInfo = (HashMap<String, String>) getArguments().get(EXTRA_INFO);
            tags = getArguments().getStringArrayList(TAGS_ARGS);
            checkAtlasTag(tags);
        }

        if (savedInstanceState != null)
        {
            // Restores the attachment saved by onSaveInstanceStateSafe.
            photoFile = (File) savedInstanceState.getSerializable(FILE_KEY);
        }

        return rootView;
    }

    /**
     * The camera path loads from the URI the attachment dialog handed to the camera. The request
     * code 1234 path loads from the intent's data URI, and a missing URI clears the attachment. A
     * cancelled camera capture also clears the attachment, while a cancelled 1234 result leaves it
     * unchanged. Any other request code is ignored.
     */
    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == ACTION_SELECT_CAMERA && resultCode == Activity.RESULT_OK)
        {
            executePhotoLoaderTask(attachmentDialog.getPhotoUri());
        }
        // photo picked from the gallery
        else if (requestCode == 1234 && resultCode == Activity.RESULT_OK)
        {
            if (data == null)
            {
                photoFile = null;
                updateScreenshotView();
            }
            else
            {
                executePhotoLoaderTask(data.getData());
            }
        }
        else if (requestCode == ACTION_SELECT_CAMERA && resultCode != Activity.RESULT_OK)
        {
            photoFile = null;
            updateScreenshotView();
        }
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        outState.putSerializable(FILE_KEY, photoFile);
        outState.putString("uri", attachmentDialog == null ? null : attachmentDialog.getPhotoUriString());
    }

    /**
     * Converts 80dp to pixels for a square thumbnail; at a density of 2.0 that is 160 by 160
     * pixels.
     */
    private void updateScreenshotView()
    {
        if (photoFile != null)
        {
            int imageSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            imageCache.loadImage(attachmentImage, photoFile, imageSize, imageSize);
        }
    }

    /**
     * The first entry is the prompt title, followed by one title per category in enum declaration
     * order.
     */
    private SpinnerAdapter createCategoryAdapter()
    {
        List<CharSequence> categoriesList = new ArrayList<>();
        categoriesList.add(getString(R.string.support_category_title));
        for (ZendeskCategory category : ZendeskCategory.values())
        {
            categoriesList.add(getString(category.titleRes));
        }
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_text, categoriesList);
        adapter.setDropDownViewResource(R.layout.spinner_text_dropdown);
        return adapter;
    }

    /**
     * Subtracts one for the placeholder, so position 1 maps to values()[0]. Position 0 would give
     * index -1 and throw, so callers check for it first.
     */
    private String getSelectedCategoryTag()
    {
        return ZendeskCategory.values()[categoryDropdown.getSelectedItemPosition() - 1].tag;
    }

    @Override
    public void onStartSafe()
    {
        eventBus.register(this);
    }

    /**
     * Besides unregistering, this cancels any running upload and drops the reference to it.
     */
    @Override
    public void onStopSafe()
    {
        eventBus.unregister(this);
        if (createTicketTask != null)
        {
            createTicketTask.cancel(true);
            createTicketTask = null;
        }
    }

    /**
     * Acts only when permissionsManager reports the results as granted. Code 2 re-runs validation,
     * which resumes the email path after storage access was requested. Codes 1 and 3 start the
     * camera capture, and any other code is ignored.
     */
    @Subscribe
    public void onRequestPermissionsEvent(RequestPermissionsEvent event)
    {
        if (permissionsManager.areResultsGranted(event.getGrantResults()))
        {
            int requestCode = event.getRequestCode();
            switch (requestCode)
            {
                // storage permission for sending the log by email
                case 2:
                    validateAndSend();
                    break;

                // attachment permissions
                case 1:
                case 3:
                    attachmentDialog.startCameraCaptureIntentForResult();
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed()
    {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.REPORT_PROBLEM, "dismissed", null);
        return false;
    }

    /**
     * Checks run in a fixed order and stop at the first failure: email (anonymous users only),
     * category, description of at least 5 characters. For example, "bug" fails the length check
     * while "crash" passes it. An empty ticket auth string selects the email route, which first
     * needs storage permission, and a non-empty one submits a ticket.
     */
    private void validateAndSend()
    {
        if (!inProgress)
        {
            // Perform check to ensure description and email are actually valid.
            String email = emailFormat.format(emailText.getText().toString());

            //validation of the Email
            if (userManager.getCurrentUser() == null && TextUtils.isEmpty(email))
            {
                showEmailMissingAlert();
            }
            else if (categoryDropdown.getSelectedItemPosition() == 0)
            {
                showCategoryNoneAlert();
            }
            else if (problemText.getText().length() < 5)
            {
                showDescriptionLengthAlert();
            }
            else if (appConfig.getZendeskAuth().length() == 0)
            {
                if (!permissionsManager.areStoragePermissionsGranted())
                {
                    permissionsManager.requestStoragePermissions(getHostActivity());
                }
                else
                {
                    sendEmail();
                }
            }
            else
            {
                sendZendeskTicket();
            }
        }
    }

    /**
     * Adds one to the ATLAS ordinal to skip the placeholder; if ATLAS has ordinal 3, the spinner
     * is set to position 4.
     */
    private void checkAtlasTag(List<String> tags)
    {
        if (tags != null && !tags.isEmpty() && tags.contains(ATLAS_TAG))
        {
            int atlasIndex = Arrays.asList(ZendeskCategory.values()).indexOf(ZendeskCategory.ATLAS);
            categoryDropdown.setSelection(atlasIndex + 1);
        }
    }

    /**
     * The subject is the log-file string followed by the version, for example versionName "5.2"
     * and code 17 give "…5.2(17)". The fragment finishes right after handing the email to Utils,
     * without waiting for it to be sent.
     */
    private void sendEmail()
    {
        String emailBody = getZendeskBodyText();

        String emailSubject = getString(R.string.emailLogFile) + appConfig.getVersionName() + "(" + appConfig.getVersionCode() + ")";

        //Send email
        Utils.sendEmailWithAttachment(getActivity(), appConfig.getFileProviderKey(), emailSubject, emailBody, "", "","",
                MmfLogger.getInstance().exportLogForEmail());

        //Finish
        finish();
    }

    /**
     * A signed-in user supplies the name and email; otherwise the typed email, trimmed, serves as
     * both.
     */
    private void sendZendeskTicket()
    {
        String userName;
        String email;

        if (userManager.getCurrentUser() != null)
        {
            User user = userManager.getCurrentUser();
            userName = UserInfoHelper.getUserName(user, appContext);
            email = user.getEmail();
        }
        else
        {
            email = emailText.getText().toString().trim();
            userName = email;
        }

        String message = getZendeskBodyText();

        String category = getSelectedCategoryTag();

        String requestSubject = problemText.getText().toString();
        // The prefix is added before the length cap, so it counts toward the 80 characters.
        if (!appConfig.isRelease())
        {
            requestSubject = "BETA: " + requestSubject;
        }

        if (requestSubject.length() == 0)
        {
            //Use the generic one
            requestSubject = getString(R.string.emailLogFile);
        }
        else if (requestSubject.length() > 80)
        {
            //Cap the subject line length by trimming the string
            requestSubject = requestSubject.substring(0, 80) + "...";
        }

        String photoPath = photoFile == null ? null : photoFile.getAbsolutePath();

        // The task is started before inProgress is set; both happen on this thread before any
        // result can arrive.
        createTicketTask = zendeskCreateTicketTaskProvider.get();
        createTicketTask.init(userName, email, tags, category, requestSubject, message, photoPath, new MyZendeskCreateTicketListener());
        createTicketTask.execute();

        inProgress = true;

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.support_upload_progress));
        progressDialog.setIndeterminate(false);
        // A horizontal, determinate bar whose maximum onProgress sets as upload progress arrives.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    /**
     * Builds the report shared by both send routes: the description, then app, category, build,
     * user, device, carrier, OS and locale lines. User fields are blank when nobody is signed in,
     * and it calls getSelectedCategoryTag, so a category must already be chosen. Extra diagnostics
     * follow in HashMap iteration order, which is unspecified. The finished body is also written
     * to the log.
     */
    private String getZendeskBodyText()
    {
        User user = userManager.getCurrentUser();
        String requestDetail = problemText.getText().toString();
        StringBuilder bodyBuilder = new StringBuilder();
        bodyBuilder.append("Problem:").append("\n");
        bodyBuilder.append(requestDetail).append("\n");

        bodyBuilder.append("\n\nApp: ")
                .append(appConfig.getAppName()).append(" ")
                .append(appConfig.getVersionName())
                .append("(").append(appConfig.getVersionCode()).append(")");
        bodyBuilder.append("\nCategory: ").append(getSelectedCategoryTag())
                .append("\nBuild: ").append(appConfig.getBuildInfo())
                .append("\nUser: ").append(user != null ? user.getUsername() : "")
                .append(" - ").append(user != null ? user.getId() : "")
                .append("\nDevice: ").append(Device.getManufacturer())
                .append(" ").append(Device.getModel())
                .append("\nCarrier: ").append(Device.getCarrier(getContext()))
                .append("\nAndroid Vers: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")")
                .append("\nLocale: ").append(Device.getLocale()).append(" - ").append(Device.getLocaleName());

        if (extraDiagnosticsInfo != null)
        {
            for (Map.Entry<String, String> item : extraDiagnosticsInfo.entrySet())
            {
                bodyBuilder.append("\n").append(item.getKey()).append(": ").append(item.getValue());
            }
        }

        String body = bodyBuilder.toString();

        MmfLogger.info("==ReportIssue== \n" + body);

        return body;
    }

    private void showDescriptionLengthAlert()
    {
        AlertDialog a_builder = Utils.getAlertWindow(null, getString(R.string.reportIssueLengthError),
                getHostActivity());
        a_builder.show();
    }

    private void showCategoryNoneAlert()
    {
        AlertDialog a_builder = Utils.getAlertWindow(null, getString(R.string.support_category_none_error),
                getHostActivity());
        a_builder.show();
    }

    private void showEmailMissingAlert()
    {
        AlertDialog a_builder = Utils.getAlertWindow(null, getString(R.string.support_email_missing_error),
                getHostActivity());
        a_builder.show();
    }

    private class ScreenshotClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Shows the sheet only when it isn't already added, so repeated taps do not stack it.
            if (attachmentDialog == null || !attachmentDialog.isAdded())
            {
                attachmentDialog.show(getFragmentManager(), "AttachmentDialog");
            }
        }
    }

    private class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // Position 0 is the placeholder, so selecting it is not tracked.
            if (position != 0)
            {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.REPORT_PROBLEM, "Select Category", getSelectedCategoryTag());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {
        }
    }

    private void executePhotoLoaderTask(Uri uri)
    {
        // A previous loader is cancelled only when one is still referenced and an attachment is
        // already set; otherwise the new loader simply replaces the reference.
        if (photoLoaderTask != null && photoFile != null)
        {
            photoLoaderTask.cancel();
            photoLoaderTask = null;
        }

        photoLoaderTask = new MyPhotoLoaderTask();
        photoLoaderTask.execute(uri);
    }

    /**
     * Copies the picked image onto the external cache on a background thread, and hands the result
     * to the fragment on completion.
     */
    private class MyPhotoLoaderTask extends ExecutorTask<Uri, Void, File>
    {
        @Override
        protected File onExecute(Uri... param)
        {
            InputStream inputStream;
            try
            {
                inputStream = getContext().getContentResolver().openInputStream(param[0]);
            }
            catch (FileNotFoundException e)
            {
                // Reports a missing source to the user and returns null, leaving no attachment.
                MmfLogger.error("Photo file not found.", e);
                // This runs on the loader's background thread; a toast is shown from the UI thread.
                runOnUiThreadSafe(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Toast.makeText(getActivity(), R.string.error_image, Toast.LENGTH_SHORT).show();
                    }
                });
                return null;
            }

            File file;
            // Copy the picked photo into the external cache dir
            String fileName = getFileName(param[0]);
            File cacheDir = getContext().getExternalCacheDir();
            file = new File(cacheDir, fileName);
            // Rejects names that do not resolve to a direct child of the cache dir; a display name
            // of "..", for example, resolves to the cache dir's parent.
            if (!isInsideDirectory(cacheDir, file))
            {
                MmfLogger.info("Photo file name does not resolve to a file in the cache dir.");
                try
                {
                    inputStream.close();
                }
                catch (IOException e)
                {
                    MmfLogger.error("Photo was not able to be cached", e);
                }
                return null;
            }
            try
            {
                OutputStream outputStream = new FileOutputStream(file);
                try
                {
                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1)
                    {
                        outputStream.write(buffer, 0, read);
                    }

                    outputStream.flush();
                }
                catch (IOException e)
                {
                    // A failed copy returns null, so no partial file becomes the attachment.
                    file = null;
                    MmfLogger.error("Photo was not able to be cached", e);
                }
                finally
                {
                    try
                    {
                        outputStream.close();
                    }
                    catch (IOException e)
                    {
                        MmfLogger.error("Photo was not able to be cached", e);
                    }
                }
            }
            catch (FileNotFoundException e)
            {
                MmfLogger.error("Photo file not found.", e);
            }

            return file;
        }

        /**
         * Prefers the content provider's display name and falls back to the URI path, then keeps
         * only the text after the last '/'. For example, a path of "/sdcard/DCIM/IMG_1.jpg" yields
         * "IMG_1.jpg".
         */
        public String getFileName(Uri uri)
        {
            String result = null;
            if (uri.getScheme().equals("content"))
            {
                Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
                if (cursor != null)
                {
                    try
                    {
                        if (cursor.moveToFirst())
                        {
                            result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        }
                    }
                    finally
                    {
                        cursor.close();
                    }
                }
            }
            if (result == null)
            {
                result = uri.getPath();
            }
            if (result != null)
            {
                int cut = result.lastIndexOf('/');
                if (cut != -1)
                {
                    result = result.substring(cut + 1);
                }
            }
            return result;
        }

        /**
         * Both paths are compared in canonical form, so "." and ".." segments and symlinks are
         * resolved first. Only files directly inside dir pass, not files in subdirectories. A null
         * dir falls back to the current working directory.
         */
        private boolean isInsideDirectory(File dir, File file)
        {
            try
            {
                File base = dir != null ? dir : new File("").getAbsoluteFile();
                String basePath = base.getCanonicalPath();
                File parent = file.getCanonicalFile().getParentFile();
                return parent != null && parent.getPath().equals(basePath);
            }
            catch (IOException e)
            {
                MmfLogger.error("Photo was not able to be cached", e);
                return false;
            }
        }


        /**
         * Applies the result only while the fragment is still attached; a null result clears the
         * attachment.
         */
        @Override
        protected void onPostExecute(File file)
        {
            if (isAdded())
            {
                photoFile = file;
                updateScreenshotView();
            }
        }

        /**
         * Clearing the reference means the next executePhotoLoaderTask will not try to cancel a
         * task that has already finished.
         */
        @Override
        protected void onFinally()
        {
            photoLoaderTask = null;
        }
    }

    protected final class SubmitOnClickListener implements View.OnClickListener
    {
        public SubmitOnClickListener()
        {
        }

        public void onClick(View view)
        {
            validateAndSend();
        }
    }

    /**
     * Bridges upload callbacks to the progress dialog and to the final alert.
     */
    protected class MyZendeskCreateTicketListener implements ZendeskCreateTicketTask.Listener
    {
        @Override
        public void onProgress(int progress, int max)
        {
            if (isAdded() && progressDialog != null)
            {
                // Adds 10% headroom to the maximum, so the bar stops short of full until success
                // fills it. For example, max 1000 gives a dialog maximum of 1100, and the integer
                // cast turns the extra for a max of 5 into 0.
                int correctMax = (int) (max * 0.1f);
                progressDialog.setMax(correctMax + max);
                progressDialog.setProgress(progress);
            }
        }

        @Override
        public void onComplete(boolean success)
        {
            // On success, both the OK button and a cancel finish the fragment. On failure the
            // alert only dismisses, so the form stays open for a retry. Analytics are recorded
            // even when the fragment is detached.
            if (success)
            {
                if (isAdded())
                {
                    if (progressDialog != null)
                    {
                        progressDialog.setProgress(progressDialog.getMax());
                    }
                    AlertDialog successAlert =
                        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_noTitle))
                        .setMessage(R.string.reportIssueSuccess)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog)
                            {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .create();
                    successAlert.show();
                }
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.REPORT_PROBLEM, "Send Report", "Success");
            }
            else
            {
                if (isAdded())
                {
                    AlertDialog failureAlert =
                        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_noTitle))
                        .setMessage(R.string.reportIssueFailed)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        })
                        .create();
                    failureAlert.show();
                }
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.REPORT_PROBLEM, "Send Report", "Failed");
            }

            // Resetting these lets the user submit again.
            inProgress = false;
            createTicketTask = null;
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
