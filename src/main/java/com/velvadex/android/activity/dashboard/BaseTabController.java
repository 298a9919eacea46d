/*
 * Base for one dashboard tab. The constructor asks the subclass once for its TabView and keeps it.
 * onShowTabView and onHideTabView record whether the tab is visible, and onShowTabView calls
 * loadAds every time the tab is shown.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;

import com.velvadex.android.common.BaseController;

public abstract class BaseTabController extends BaseController
{
    @Override
    public BaseTabController register()
    {
        return this;
    }

    @Override
    public BaseTabController unregister()
    {
        return this;
    }

    protected boolean isShowing;
    protected final Context context;
    private final TabView tabView;

    public BaseTabController(Context context)
    {
        this.context = context;
        // bindTabView runs inside this constructor, so fields a subclass assigns in its own
        // constructor are not yet set when it is called.
        this.tabView = bindTabView(context);
    }

    protected void loadAds()
    {

    }

    protected void onShowTabView()
    {
        isShowing = true;
        loadAds();
    }
    protected void onHideTabView()
    {
        isShowing = false;
    }

    public TabView getTabView()
    {
        return tabView;
    }

    protected abstract TabView bindTabView(Context context);
}
