/*
 * Displays a screen with share buttons for WeChat and Weibo, plus buttons that open the gear
 * tracker or the recording screen. When PremiumManager says to show ads, it also adds an ad
 * fragment. onCreateViewSafe sets the host title, inflates the layout and gives each of the four
 * controls its own click listener. It reads premiumManager, so injection must be complete before
 * the view is created.
 */
package com.velvadex.android.gear;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;

import javax.inject.Inject;

public class GearAddedFragment extends BaseFragment {

    @Inject
    PremiumManager premiumManager;

    @Inject
    SocialManager socialManager;

    private View wechatShare;
    private View weiboShare;
    private Button viewGear;
    private Button recordWorkout;

	/**
	 * Returns an empty Bundle, since the fragment reads no arguments.
	 */
	public static Bundle createArgs() {
		return new Bundle();
	}
	
	@Override
	public String getAnalyticsKey() {
		return null;
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getHostActivity().setContentTitle(R.string.gearTracker);
		View v = inflater.inflate(R.layout.fragment_gear_success_share, container, false);
		wechatShare = v.findViewById(R.id.gearSocialWeChatShare);
		weiboShare = v.findViewById(R.id.gearSocialWeiboShare);
		viewGear = (Button) v.findViewById(R.id.gearSuccessViewGear);
		recordWorkout = (Button) v.findViewById(R.id.gearSuccessRecord);

        wechatShare.setOnClickListener(new MyWeChatShareClick());
        weiboShare.setOnClickListener(new MyWeiboShareClick());
        viewGear.setOnClickListener(new MyViewGearClick());
        recordWorkout.setOnClickListener(new MyRecordWorkoutClick());

        // The ad goes in as a child fragment inside this fragment's layout. When showAds is false
        // its frame is left empty.
        if (premiumManager.showAds()) {
			getChildFragmentManager().beginTransaction().add(R.id.frameZappos, new GearZapposAdFragment()).commit();
		}
        
        return v;
	}

    @Override
	public void onActivityCreatedSafe(Bundle savedInstanceState) {
		super.onActivityCreatedSafe(savedInstanceState);

	}

    private class MyWeChatShareClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // WeChat sharing is attempted only when isWechatExist reports the app as present.
            // Otherwise a long toast is shown instead. The Weibo listener makes no such check.
            if(!socialManager.isWechatExist() ){
                Toast.makeText(getActivity(),
                        getString(R.string.share_wechat_uninstalled), Toast.LENGTH_LONG).show();
            }else{
                // Shares the tracker URL, the gearTwitterMessage format filled with the product
                // name, the product name itself and the launcher icon. The icon is decoded again
                // on each click.
                socialManager.shareWebMessage(getActivity(), SocialNetwork.WeChatFriendCircle,
                        getString(R.string.gearTrackerUrl),
                        String.format(getString(R.string.gearTwitterMessage), getString(R.string.product_name)),
                        getString(R.string.product_name),
                        BitmapFactory.decodeResource(getResources(), R.drawable.common_icon_launcher)
                );
            }
        }
    }

    private class MyWeiboShareClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            socialManager.shareWebMessage(getActivity(), SocialNetwork.Weibo,
                    getString(R.string.gearTrackerUrl),
                    String.format(getString(R.string.gearTwitterMessage), getString(R.string.product_name)),
                    getString(R.string.product_name),
                    BitmapFactory.decodeResource(getResources(), R.drawable.common_icon_launcher)
                    );
        }
    }

	private class MyViewGearClick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Both navigation buttons go through the host activity's show, passing the target
			// fragment's class and its createArgs.
			getHostActivity().show(GearTrackerFragment.class, GearTrackerFragment.createArgs(), true);
		}
	}

	private class MyRecordWorkoutClick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			getHostActivity().show(RecordFragment.class, RecordFragment.createArgs(), true);
		}
	}
}
