/*
 * Files a help-desk ticket in the background with up to two attachments. First it uploads the
 * latest log file, gzipped while streaming, and then an optional screenshot. From each upload's
 * JSON reply it keeps a token, builds the ticket JSON with requester, subject, tags, comment body
 * and those tokens, and posts it. init must be called before execution, and injected fields must
 * already be filled. A failed upload stops the run before any ticket is created. The outcome is
 * held in success and reported to the listener in onFinally.
 */
package com.velvadex.android.support;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.user.UserLocationStore;
import com.ua.zenvenix.premium.user.UserManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZendeskCreateTicketTask extends ExecutorTask<Void, Long, Void> {

    /**
     * Byte counts arrive narrowed to int; onComplete receives the final success flag.
     */
    public interface Listener {
        void onProgress(int read, int length);
        void onComplete(boolean successful);
    }

    private String userName;
    private String userEmail;
    private ArrayList<String> tags;
    private String categoryTag;
    private String subject;
    private String body;
    private String screenshotFilePath;
    private Listener listener;
    /**
     * Becomes true only when the ticket request returns 201; upload failures and exceptions leave
     * it false.
     */
    private boolean success = false;

    @Inject
    AppConfig appConfig;
    @Inject
    UserManager userManager;
    @Inject
    PremiumManager premiumManager;
    @Inject
    UserLocationStore userLocationStore;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;


    /**
     * tags must not be null because onExecute iterates it; a null filePath skips the screenshot
     * upload.
     */
    public void init(String userName, String userEmail, ArrayList<String> ticketTags, String categoryTag, String subject, String body, String filePath, Listener listener) {
        this.userName = userName;
        this.userEmail = userEmail;
        this.tags = ticketTags;
        this.categoryTag = categoryTag;
        this.subject = subject;
        this.body = body;
        this.screenshotFilePath = filePath;
        this.listener = listener;
    }

    @Override
    protected Void onExecute(Void... args) {
        try {

            // Send the log file, if it exists
            String logUploadToken = null;
            {
                // The log is sent only when a path is known and it names a readable regular file;
                // otherwise the ticket goes out without it.
                String logFilePath = MmfLogger.getInstance().getLatestLogFilePath();
                if (logFilePath != null) {
                    File logFile = new File(logFilePath);
                    if (logFile.isFile() && logFile.canRead()) {
                        // gzipOutput is true, so the body is compressed while streaming to match
                        // the .gz filename; the length given is the uncompressed file size, used
                        // only for progress.
                        Request request = new Request(
                                "https://helpdesk.example/api/v2/uploads.json?filename=log.txt.gz",
                                "POST",
                                "application/binary",
                                appConfig.getZendeskAuth(),
                                new BufferedInputStream(new FileInputStream(logFile)),
                                logFile.length(),
                                true);
                        Response response = http(request);
                        // Only 201 counts as a completed upload; the token comes from upload.token
                        // and stays null if that key is absent, which leaves the ticket without
                        // this attachment.
                        if (response.transportSuccess && response.httpStatus == 201) {
                            JSONObject responseBodyJSON = new JSONObject(response.responseBody);
                            JSONObject uploadJSON = responseBodyJSON.optJSONObject("upload");
                            logUploadToken = uploadJSON.optString("token", null);
                        }
                        else {
                            // bail on failure
                            MmfLogger.error("SubmitZendeskTask log file upload failed. " + response.httpStatus);
                            success = false;
                            // Returning here skips the screenshot and the ticket, so no ticket is
                            // created without its log.
                            return null;
                        }
                    }
                }
            }

            // Send the screenshot file, if it exists
            String screenshotUploadToken = null;
            {
                if (screenshotFilePath != null) {
                    File screenshotFile = new File(screenshotFilePath);
                    if (screenshotFile.isFile() && screenshotFile.canRead()) {
                        // The screenshot is sent uncompressed under its own file name.
                        Request request = new Request(
                                "https://helpdesk.example/api/v2/uploads.json?filename=" + screenshotFile.getName(),
                                "POST",
                                "application/binary",
                                appConfig.getZendeskAuth(),
                                new BufferedInputStream(new FileInputStream(screenshotFile)),
                                screenshotFile.length(),
                                false);
                        Response response = http(request);
                        if (response.transportSuccess && response.httpStatus == 201) {
                            JSONObject responseBodyJSON = new JSONObject(response.responseBody);
                            JSONObject uploadJSON = responseBodyJSON.optJSONObject("upload");
                            screenshotUploadToken = uploadJSON.optString("token", null);
                        }
                        else {
                            // bail on failure
                            MmfLogger.error("SubmitZendeskTask screenshot file upload failed. " + response.httpStatus);
                            success = false;
                            return null;
                        }
                    }
                }
            }

            // Create a ticket
            {
                // Build the json
                JSONObject jsonBody = new JSONObject();
                JSONObject ticketJSON = new JSONObject();
                jsonBody.put("ticket", ticketJSON);

                JSONObject requesterJSON = new JSONObject();
                ticketJSON.put("requester", requesterJSON);

                requesterJSON.put("name", userName);
                requesterJSON.put("email", userEmail);

                ticketJSON.put("subject", subject);

                JSONArray tagsJSON = new JSONArray();
                // Tag order is fixed first, then the category with a prefix, so a category tag of
                // "gps" becomes "category_gps".
                tagsJSON.put("ua_run_china");
                // Category tag
                tagsJSON.put("category_" + categoryTag);

                // These will be useful in the report
                tagsJSON.put("android");
                // Build tags carry prefixes, for example version name 5.1 gives "android_5.1"; the
                // app name is added without a prefix.
                tagsJSON.put("android_" + appConfig.getVersionName());
                tagsJSON.put(appConfig.getAppName());
                tagsJSON.put("label_" + appConfig.getBuildLabel());
                tagsJSON.put("branch_" + appConfig.getBuildBranch());
                // A country code such as "DE" adds "country_DE"; no tag is added when the code is
                // null.
                if (userLocationStore.getCountryCode() != null) {
                    String countryTag = "country_" + userLocationStore.getCountryCode();
                    tagsJSON.put(countryTag);
                }
                if (premiumManager.isAdFreeUser()) {
                    // Tag the user as an ad-free user
                    tagsJSON.put("ad_free_user");
                }
                if (premiumManager.isPremiumFeatureEnabled()) {
                    // Tag the user as a premium user
                    tagsJSON.put("premium_user");
                }

                // Custom tags
                for (String tag : tags) {
                    tagsJSON.put(tag);
                }

                // For filtering the beta releases
                if (!appConfig.isRelease()) {
                    tagsJSON.put("android_beta");
                }

                ticketJSON.put("tags", tagsJSON);

                // Comment
                JSONObject commentJSON = new JSONObject();
                ticketJSON.put("comment", commentJSON);
                commentJSON.put("body", body);

                // Upload tokens
                if (logUploadToken != null) {
                    // First upload
                    JSONArray logTokenJSON = new JSONArray();
                    commentJSON.put("uploads", logTokenJSON);
                    logTokenJSON.put(0, logUploadToken);
                }
                if (screenshotUploadToken != null) {
                    // Second upload
                    JSONArray screenshotTokenJSON = commentJSON.optJSONArray("uploads");
                    if (screenshotTokenJSON != null) {
                        // First upload exists, put this on the second
                        screenshotTokenJSON.put(1, screenshotUploadToken);
                        commentJSON.put("uploads", screenshotTokenJSON);
                    }
                    else {
                        // First upload doesn't exist, put this on the first
                        screenshotTokenJSON = new JSONArray();
                        commentJSON.put("uploads", screenshotTokenJSON);
                        screenshotTokenJSON.put(0, screenshotUploadToken);
                    }
                }

                String jsonString = jsonBody.toString();
                MmfLogger.debug(jsonString);

                // The JSON body is encoded as UTF-8 bytes; the length passed only drives progress
                // reporting.
                Request request = new Request(
                        "https://helpdesk.example/api/v2/tickets.json",
                        "POST",
                        "application/json",
                        appConfig.getZendeskAuth(),
                        new ByteArrayInputStream(jsonString.getBytes("UTF8")),
                        jsonString.length(),
                        false);
                Response response = http(request);
                // A reply other than 201 logs the status and leaves success false.
                if (response.transportSuccess && response.httpStatus == 201) {
                    success = true;

                } else {
                    // failure
                    MmfLogger.error("ZendeskCreateTicketTask ticket request failed. " + response.httpStatus);
                    success = false;

                }
            }


        } catch (Exception e) {
            // Any exception from file access, JSON handling or HTTP is logged here; success keeps
            // its false value and the task still returns null.
            MmfLogger.error("ZendeskCreateTicketTask: failed to submit ticket", e);
        }
        return null;
    }

    /**
     * Opens one HTTP connection per request, sets method, timeouts, content type and, when
     * present, an Authorization header built as "Basic " followed by the configured value as
     * given. It streams the body in 1024-byte chunks and reads the reply text only for 2xx
     * statuses. Any I/O failure throws instead of returning, so a returned Response always has
     * transportSuccess set and callers judge the result by httpStatus.
     */
    private Response http(Request request) throws Exception {
        Response response = new Response();
        response.transportSuccess = false;
        response.httpStatus = -1;
        response.responseBody = null;
        URL url;
        HttpURLConnection http;

        // setup a new connection
        url = new URL(request.url);
        http = (HttpURLConnection)url.openConnection();
        http.setRequestMethod(request.method);
        http.setConnectTimeout(CONNECTION_TIMEOUT);
        http.setReadTimeout(READ_TIMEOUT);
        http.addRequestProperty("Content-Type", request.contentType);
        if(request.basicAuth != null)
            http.setRequestProperty("Authorization", "Basic " + request.basicAuth);
        http.setDoOutput(true);
        if(request.bodyInput != null)
            http.setDoInput(true);
        else
            http.setDoInput(false);
        // connect
        http.connect();

        // send the data
        if(request.bodyInput != null) {
            OutputStream requestOut = http.getOutputStream();
            // Wrapping the output stream compresses the data on the fly, so the bytes actually
            // sent are fewer than request.length.
            if(request.gzipOutput) {
                requestOut = new GZIPOutputStream(requestOut);
            }

            // copy the input stream to the output stream
            byte temp[] = new byte[1024];
            int n = 0;
            long written = 0;
            while((n = request.bodyInput.read(temp)) != -1) {
                requestOut.write(temp, 0, n);

                // notify the listener of the write progress if we know how long the request body is
                written += n;
                // Progress is published after each chunk as (bytes read so far, total); a length
                // of 0 turns reporting off.
                if(request.length != 0) {
                    publishProgress(written, request.length);
                }
            }
            request.bodyInput.close();
            // Closing the gzip stream writes its trailer; without this close the server would
            // receive an incomplete archive.
            requestOut.close();
        }

        // read the response code
        response.httpStatus = http.getResponseCode();
        // Non-2xx replies leave responseBody null, so callers must check the status before parsing
        // it.
        if(response.httpStatus >= 200 && response.httpStatus <= 299) {
            // only attempt to read the response stream on success

            InputStream input = http.getInputStream();
            Reader reader = new InputStreamReader(input, "UTF8");
            // The buffer starts at the bytes reported as available or at 1024, whichever is
            // larger.
            StringWriter string = new StringWriter(Math.max(input.available(), 1024));
            char[] temp = new char[1024];
            int n = 0;
            while((n = reader.read(temp)) != -1) {
                string.write(temp, 0, n);
            }
            response.responseBody = string.toString();
        }

        // disconnect
        http.disconnect();

        // if we've made it this far, we were successful regardless of the HTTP status code
        response.transportSuccess = true;
        return response;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        // values[0] is the byte count written and values[1] the total, in the order http publishes
        // them; intValue keeps the low 32 bits, so counts above 2147483647 bytes wrap.
        if(values.length >= 2) {
            int decWritten = values[0].intValue();
            int decTotal = values[1].intValue();

            if (listener != null) {
                listener.onProgress(decWritten, decTotal);
            }
        }
    }

    @Override
    protected void onFinally() {
        // Reports the final success flag; a task that stopped on an upload failure or an exception
        // reports false.
        if (listener != null) {
            listener.onComplete(success);
        }
    }


    /**
     * Describes one upload: length only feeds progress and is never sent as a header, and
     * gzipOutput controls compression of the streamed body.
     */
    public static class Request {
        private String url;
        private String method;
        private String contentType;
        private String basicAuth;
        private InputStream bodyInput;
        private long length;
        private boolean gzipOutput;
        public Request(String url, String method, String contentType, String basicAuth, InputStream bodyInput, long length, boolean gzipOutput) {
            this.url = url;
            this.method = method;
            this.contentType = contentType;
            this.basicAuth = basicAuth;
            this.bodyInput = bodyInput;
            this.length = length;
            this.gzipOutput = gzipOutput;
        }
    }

    /**
     * Results of http: status -1 and a null body are the starting values, replaced by the real
     * status and, for 2xx, the reply text.
     */
    public static class Response {
        private boolean transportSuccess;
        private int httpStatus;
        private String responseBody;
    }

    /**
     * Timeouts in milliseconds: 20 seconds to connect and 40 seconds for each read.
     */
    protected static final int CONNECTION_TIMEOUT = 20000;
    protected static final int READ_TIMEOUT = 40000;
}
