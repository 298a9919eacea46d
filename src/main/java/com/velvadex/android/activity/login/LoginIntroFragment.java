/*
 * Shows the signed-out entry screen with two buttons, one opening LoginFragment and one opening
 * SignUpFragment through the host activity. It marks itself as part of the login flow, needing no
 * signed-in user and having no navigation drawer. Once the activity exists, it hides the toolbar
 * and locks the drawer shut.
 */
package com.velvadex.android.activity.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

/**
 * First screen a signed-out user sees: it offers to log in to an existing account or to join.
 */
public class LoginIntroFragment extends BaseFragment
{
    /**
     * The constructor is injectable, so the dependency graph can create this fragment as well as
     * the host.
     */
    @Inject
    public LoginIntroFragment()
    {
    }

    public static Bundle createArgs()
    {
        // The screen reads no arguments, so the bundle is empty and exists only to match how other
        // screens are shown.
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey()
    {
        // The name this screen is reported under in analytics.
        return "Login_Intro";
    }

    @Override
    public boolean isLoginFlowFragment()
    {
        return true;
    }

    @Override
    public boolean isAuthRequired()
    {
        return false;
    }

    @Override
    public boolean hasNavigationDrawer()
    {
        return false;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_login_intro, container, false);

        view.findViewById(R.id.login_intro_login).setOnClickListener(new MyLoginClickListener());
        view.findViewById(R.id.login_intro_join).setOnClickListener(new MyJoinClickListener());

        return view;
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState)
    {
        // Runs once the activity exists, since the host activity is needed here; the screen then
        // has no toolbar and no drawer that can be opened.
        getHostActivity().setShowToolbar(false);
        getHostActivity().setNavDrawerLocked(true);
    }

    private class MyLoginClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Both buttons hand navigation to the host activity, which shows the target screen
            // with that screen's own default arguments.
            getHostActivity().show(LoginFragment.class, LoginFragment.createArgs());
        }
    }

    private class MyJoinClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            getHostActivity().show(SignUpFragment.class, SignUpFragment.createArgs());
        }
    }
}
