/*
 * Holds the body of a request for rollout variants, with its fields marked by Gson's Expose
 * annotation. Platform, OS and OS version are fixed at construction from the running device, and
 * the identity fields come from the constructor. The with methods set the remaining fields and
 * return the same instance, so calls can be chained.
 */
package io.uacf.rollouts.internal.service;

import android.os.Build;

import com.google.gson.annotations.Expose;

import io.uacf.core.app.UacfUserAccountDomain;

import java.util.List;

public class VariantsRequest {
    @Expose final private String platform;
    @Expose final private String os;
    @Expose final private String osVersion;

    @Expose private UacfUserAccountDomain domain;
    @Expose private String userId;
    @Expose private String deviceId;
    @Expose private String customId;
    @Expose private String application;
    @Expose private String appVersion;
    @Expose private String locale;
    @Expose private List<String> rollouts;

    public VariantsRequest(final UacfUserAccountDomain domain,
                           final String userId,
                           final String deviceId,
                           final String customId,
                           final String application) {
        this.platform = "Android";
        this.os = "Android";
        // Read from the running device, so the value depends on where the request is built.
        this.osVersion = Build.VERSION.RELEASE;

        this.domain = domain;
        this.userId = userId;
        this.deviceId = deviceId;
        this.customId = customId;
        this.application = application;
    }

    /**
     * Stores the given list reference as is; rollouts stays null if this is never called.
     */
    public VariantsRequest withRollouts(final List<String> rollouts) {
        this.rollouts = rollouts;
        return this;
    }

    public VariantsRequest withApplication(final String application) {
        this.application = application;
        return this;
    }

    public VariantsRequest withAppVersion(final String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public VariantsRequest withLocale(final String locale) {
        this.locale = locale;
        return this;
    }
}
