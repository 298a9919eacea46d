/*
 * Shows the screen reached after a WeChat authorization succeeds, with two choices: bind the
 * WeChat login to an existing account, or create a new account with the WeChat refresh token. The
 * token arrives in the arguments built by createArgs. onCreateViewSafe copies it into a
 * serializable Model, and the saved state carries it across recreation. The bind button opens
 * WechatLoginFragment with the same token, and the join button posts a SignUpAndBindWechat event.
 * The event bus is registered only between onStartSafe and onStopSafe.
 */
package com.velvadex.android.activity.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.event.type.SignUpAndBindWechat;

import java.io.Serializable;

public class WechatAuthSuccessFragment extends BaseFragment{
    private static final String MODEL_KEY = "WechatAuthSuccessFragment";
    private static final String WECHAT_REFRESH_TOKEN = "WechatRefreshToken";
    private Model model;
    /**
     * Serializable holder, so the refresh token can be written to the instance-state bundle under
     * MODEL_KEY and read back from it.
     */
    private static class Model implements Serializable {
        public String refresh_token;
    }
    /**
     * Builds the argument bundle that onCreateViewSafe reads back under the same key, so the
     * fragment must be created with these arguments.
     */
    public static Bundle createArgs(String refresh_token) {
        Bundle args = new Bundle();
        args.putString(WECHAT_REFRESH_TOKEN, refresh_token);
        return args;
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public boolean hasNavigationDrawer() {
        return true;
    }

    @Override
    public boolean isLoginFlowFragment() {
        return true;
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    @Override
    public String getAnalyticsKey() {
        return "Wechat Registration";
    }

    @Override
    public void onStartSafe() {
        eventBus.register(this);
        super.onStartSafe();
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
        super.onStopSafe();
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            model = (Model) savedInstanceState
                    .getSerializable(MODEL_KEY);
        }
        getHostActivity().setNavDrawerLocked(true);
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        outState.putSerializable(MODEL_KEY, model);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wechat_auth_success, container, false);
        getHostActivity().setContentTitle(R.string.wechatAuthSuccess);
        getHostActivity().getShoeConnectionStateController().setGradientStripVisibility(false);
        if (model == null) {
            model = new Model();
        }
        Bundle args = getArguments();
        // The token is copied from the arguments on every view creation, so it replaces any token
        // restored from saved state; a bundle without the key leaves it null.
        model.refresh_token = args.getString(WECHAT_REFRESH_TOKEN);
        View bindBtn = view.findViewById(R.id.bindAccount);
        bindBtn.setOnClickListener(new BindOnClickListener());

        View joinBtn = view.findViewById(R.id.join);
        joinBtn.setOnClickListener(new JoinOnClickListener());

        return view;
    }

    public class BindOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            getHostActivity().show(WechatLoginFragment.class, WechatLoginFragment.createArgs(model.refresh_token));
        }
    }

    public class JoinOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The refresh token travels inside the event, so the sign-up path gets the same token
            // that the bind path passes through arguments.
            eventBus.post(new SignUpAndBindWechat(model.refresh_token));
        }
    }
}
