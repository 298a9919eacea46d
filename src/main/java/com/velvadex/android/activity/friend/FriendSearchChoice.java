/*
 * Search-and-invite screen for finding friends: a text box sends a query to the server search
 * screen, and four buttons send invites by WeChat, Weibo, SMS or email through the injected
 * SocialManager. AppConfig supplies the link and app name that initShareLinkContent turns into the
 * share title, description and link, which runs at the end of onCreateViewSafe so these are set
 * before any button can be tapped. An empty query only raises the keyboard; a non-empty one opens
 * FriendServerSearch and clears the box.
 */
package com.velvadex.android.activity.friend;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;

import javax.inject.Inject;

public class FriendSearchChoice extends BaseFragment
{
    private EditText searchEditText;

    /**
     * Share link, title and description, filled by initShareLinkContent and passed to inviteFriend
     * by the WeChat and Weibo handlers.
     */
    public String shareLink;
    public String mContentTitle;
    public String mDescription;

    /**
     * The injection adapter assigns these fields directly, so they cannot be private.
     */
    @Inject
    InputMethodManager inputMethodManager;

    @Inject
    SocialManager socialManager;

    @Inject
    AppConfig appConfig;

    @Inject
    public FriendSearchChoice()
    {

    }

    @Override
    public String getAnalyticsKey()
    {
        return null;
    }
    private void initShareLinkContent()
    {
        shareLink = appConfig.getBrandShortUrl();
        // Both texts take the app name as their format argument.
        mContentTitle = getString(R.string.friendInviteEmailSubject, appConfig.getAppName());
        mDescription = getString(R.string.friendInviteSocialMessages, appConfig.getAppName());
    }

    public static Bundle createArgs()
    {
        return new Bundle();
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.friendsearch, container, false);

        searchEditText = (EditText) rootView.findViewById(R.id.friendSearchText);
        searchEditText.setOnEditorActionListener(new MyOnEditorActionListener());
        // The touch listener only asks for focus, while typing Search on the keyboard or tapping
        // the search bar submits the query.
        searchEditText.setOnTouchListener(new MyOnEditorTouchListener());
        rootView.findViewById(R.id.lFriendSearchBar).setOnClickListener(
                new MyOnSearchListener());

        rootView.findViewById(R.id.friendSearchWechat).setOnClickListener(
                new MyOnWechatShareListener());
        rootView.findViewById(R.id.friendSearchWeibo).setOnClickListener(
                new MyOnWeiboShareListener());
        rootView.findViewById(R.id.friendInviteSms).setOnClickListener(
                new MyOnSmsShareListener());
        rootView.findViewById(R.id.friendInviteEmail).setOnClickListener(
                new MyOnEmailShareListener());
        // Runs after the views are built and needs the fragment attached, since getString reads
        // its resources.
        initShareLinkContent();
        return rootView;
    }

    /**
     * Invite results are only logged on failure; success needs no follow-up.
     */
    public class MySocialInviteHandler implements SocialManager.SocialInviteResponseHandler
    {
        @Override
        public void onSuccess()
        {
        }

        @Override
        public void onFailure(String message)
        {
            MmfLogger.warn("FriendSearchChoice MySocialInviteHandler - onFailure - failed to send invite - " + message);
        }
    }

    private class MyOnEmailShareListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Email and SMS both invite through the contacts network; the boolean is true for
            // email and false for SMS.
            socialManager.sendInvite(getHostActivity(),
                    SocialNetwork.CONTACTS, true, new MySocialInviteHandler());
        }
    }

    private class MyOnSmsShareListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            socialManager.sendInvite(getHostActivity(),
                    SocialNetwork.CONTACTS, false, new MySocialInviteHandler());
        }
    }
    private class MyOnWechatShareListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Without WeChat installed a long toast is shown and nothing is shared.
            if (!socialManager.isWechatExist())
            {
                Toast.makeText(getActivity(), getString(R.string.share_wechat_uninstalled), Toast.LENGTH_LONG).show();
                return;
            }
            socialManager.inviteFriend(
                    getActivity(),
                    SocialNetwork.WeChatFriend
                    ,mDescription
                    ,mContentTitle
                    ,shareLink
                    ,BitmapFactory.decodeResource(getResources(),R.drawable.wechat_thumbnails));
        }
    }

    private class MyOnWeiboShareListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // With a valid Weibo token the invite goes out at once; otherwise a token is obtained
            // first and the same invite is sent only if that succeeds.
            if (socialManager.socialAccessTokenValid(SocialNetwork.Weibo))
            {
                socialManager.inviteFriend(
                        getActivity(),
                        SocialNetwork.Weibo,
                        mDescription,
                        mContentTitle,
                        shareLink,
                        BitmapFactory.decodeResource(getResources(),R.drawable.share_thumb_invite_bitmap)
                        );
            }
            else
            {
                socialManager.achieveWeiboAccessToken(SocialNetwork.Weibo, getHostActivity(), new SocialManager.SocialAchieveTokensHandler()
                {
                    @Override
                    public void onSuccess()
                    {
                        // runOnUiThread posts the invite to the main thread, whichever thread
                        // delivers onSuccess.
                        getHostActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                socialManager.inviteFriend(
                                        getActivity(),
                                        SocialNetwork.Weibo,
                                        mDescription,
                                        mContentTitle,
                                        shareLink,
                                        BitmapFactory.decodeResource(getResources(), R.drawable.share_thumb_invite_bitmap)
                                );
                            }
                        });
                    }

                    // Cancelling or failing to get a token leaves the screen as it was and sends
                    // no invite.
                    @Override
                    public void onCancel()
                    {

                    }

                    @Override
                    public void onFailed()
                    {

                    }
                });
            }
        }
    }

    private class MyOnSearchListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            submitQuery();
        }
    }

    private class MyOnEditorActionListener implements TextView.OnEditorActionListener
    {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            // Only the search action is consumed; for any other action false lets the editor
            // handle it as usual.
            boolean consumed = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
            {
                submitQuery();
                consumed = true;
            }

            return consumed;
        }
    }

    private class MyOnEditorTouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Returning false lets the EditText still handle the touch itself, such as placing the
            // cursor.
            searchEditText.requestFocusFromTouch();
            return false;
        }
    }

    private void submitQuery()
    {
        // Example: an empty box shows the keyboard; "ann" opens FriendServerSearch with
        // createArgs("ann").
        if ((searchEditText.getText() == null)
            || (searchEditText.getText().toString().length() < 1))
        {
            inputMethodManager.showSoftInput(searchEditText, 0);
        }
        else
        {
            Bundle args = FriendServerSearch.createArgs(searchEditText.getText().toString());
            getHostActivity().show(FriendServerSearch.class, args);
            // Cleared after navigating so the box is empty on return.
            searchEditText.setText("");
        }
    }
}
