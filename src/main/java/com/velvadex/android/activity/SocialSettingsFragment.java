/*
 * Settings screen for connecting or disconnecting a social network account, where only Weibo
 * changes the views. The network comes from the fragment arguments, and the login and logout
 * buttons and the status text follow whether SocialManager reports a valid token. Both buttons
 * share one click listener: it removes the token when it is valid and otherwise asks SocialManager
 * to obtain one. A valid token at view creation, or a successful connect, starts a user-info
 * lookup that writes the screen name into the status text. startProgress and stopProgress pair a
 * progress key with disabling and re-enabling both buttons.
 */
package com.velvadex.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.social.weibo.WeiboUserInfo;

import javax.inject.Inject;

public class SocialSettingsFragment extends BaseFragment {
	/**
	 * Key under which createArgs stores the network and onCreateViewSafe reads it back.
	 */
	private static final String PROVIDER_KEY = "provider";
	private static final String PROGRESS_LOGINTOSOCIAL = "loginToSocial";
	
	@Inject SocialManager socialManager;
	
	/**
	 * Activity captured in onCreateViewSafe and handed to the token request.
	 */
	private Activity mActivity;
	/**
	 * Read from the arguments in onCreateViewSafe. Every switch and SocialManager call in this
	 * class depends on it.
	 */
	private SocialNetwork mSocialNetwork;
	
	private TextView mSocialLoginState;
	private View mWeiboLogin;
	private View mWeiboLogout;
	
	public static Bundle createArgs(SocialNetwork socialNetwork) {
		Bundle args = new Bundle(); 
		// Enum values are Serializable, so the network can go straight into the Bundle.
		args.putSerializable(PROVIDER_KEY, socialNetwork);
		return args;
	}
	
	@Override
	public String getAnalyticsKey() {
		// Only Weibo maps to a key; every other network returns null.
		String weiboAnalysticKey = null;
		switch (mSocialNetwork) {
			case Weibo: 
				weiboAnalysticKey = "Social_Autopost_Weibo";
				break;
		}
		return weiboAnalysticKey;
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.socialsettings, container, false);
		
		mActivity = getActivity();
		mSocialNetwork = (SocialNetwork) getArguments().getSerializable(PROVIDER_KEY);
		
		switch (mSocialNetwork) {
		case Weibo:
			getHostActivity().setContentTitle(R.string.weiboSettings);
			break;
		// TODO Add other social networks here...
		default:
			getHostActivity().setContentTitle(R.string.socialSettings);
			break;
		}
		
		mSocialLoginState = (TextView) v.findViewById(R.id.tvSocialSettingsConnect);
		mWeiboLogin = v.findViewById(R.id.btnSocialSettingsWeiboLogin);
		mWeiboLogin.setOnClickListener(new MySocialConnectListener());
		mWeiboLogout = v.findViewById(R.id.btnSocialSettingsWeiboLogout);
		mWeiboLogout.setOnClickListener(new MySocialConnectListener());
		
		// An invalid token is removed before the logged-out state is shown, so the stored token
		// matches what the screen displays.
		if (socialManager.socialAccessTokenValid(mSocialNetwork)) {
			initSocialSettingUI(true);
		} else {
			socialManager.removeAccessToken(mSocialNetwork);
			initSocialSettingUI(false);
			mSocialLoginState.setText(getString(R.string.socialSettingsNotConnected));
		}

		return v;
	}
	
	/*--------------------------------------------------
	 * Implementation details
	 *--------------------------------------------------*/
	
	private void initSocialSettingUI(boolean isAccessTokenExisted) {
		// Only Weibo updates the views; any other network leaves the buttons and text as inflated.
		switch (mSocialNetwork) {
		case Weibo:
			if (isAccessTokenExisted) {
				mWeiboLogin.setVisibility(View.GONE);
				mWeiboLogout.setVisibility(View.VISIBLE);
				// Shows the connected state at once. achieveSocialUserName then replaces the text
				// with the screen name if the lookup succeeds.
				mSocialLoginState.setText(getString(R.string.socialSettingsConnectedTo, ""));
				achieveSocialUserName();
			} else {
				mWeiboLogin.setVisibility(View.VISIBLE);
				mWeiboLogout.setVisibility(View.GONE);
				mSocialLoginState.setText(getString(R.string.socialSettingsNotConnected));
			}
			break;
		}
	}
	
	/**
	 * One listener serves both buttons and acts on the current token state, not on which button
	 * was tapped.
	 */
	private class MySocialConnectListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (socialManager.socialAccessTokenValid(mSocialNetwork)) {
				socialManager.removeAccessToken(mSocialNetwork);
				initSocialSettingUI(false);
			} else {
				socialManager.achieveWeiboAccessToken(mSocialNetwork, mActivity, new MySocialEnsurePublishHandler());
				// The buttons are disabled once the request is sent. The token handler re-enables
				// them on cancel or failure; on success, the user-info handler started through
				// initSocialSettingUI does it.
				startProgress();
			}
		}
	}
	
	private class MySocialEnsurePublishHandler implements SocialManager.SocialAchieveTokensHandler {
		@Override
		public void onSuccess() {
			// When the fragment is detached, a successful connect changes nothing on screen.
			if (isAdded()) {
				initSocialSettingUI(true);
			}
		}
		@Override
		public void onCancel() {
			stopProgress();
		}
		@Override
		public void onFailed() {
			stopProgress();
		}
	}
	
	private class MySocialAchieveUserInfoHandler implements SocialManager.SocialAchieveUserInfoHandler {
		@Override
		public void onSuccess(WeiboUserInfo user) {					
			// Both lookup callbacks do nothing once the fragment is detached; while attached, they
			// end progress before updating the status or showing an error toast.
			if (isAdded()) {
				stopProgress();
				mSocialLoginState.setText(getString(R.string.socialSettingsConnectedTo, user.getScreen_name()));
			}
		}
		@Override
		public void onFailed() {
			if (isAdded()) {
				stopProgress();
				Toast.makeText(appContext, R.string.weibo_error, Toast.LENGTH_LONG).show();
			}
		}	
	}
	
	
	private void achieveSocialUserName() {
		// Buttons stay disabled until MySocialAchieveUserInfoHandler reports success or failure.
		startProgress();
		socialManager.achieveSocialUserInfo(mSocialNetwork, new MySocialAchieveUserInfoHandler());
	}
	
	private void startProgress() {
		progressController.beginProgress(PROGRESS_LOGINTOSOCIAL);
		// Making both buttons unclickable stops further connect or disconnect taps while a request
		// is running.
		mWeiboLogin.setClickable(false);
		mWeiboLogout.setClickable(false);
	}
	
	private void stopProgress() {
		progressController.endProgress(PROGRESS_LOGINTOSOCIAL);
		mWeiboLogin.setClickable(true);
		mWeiboLogout.setClickable(true);
	}
}
