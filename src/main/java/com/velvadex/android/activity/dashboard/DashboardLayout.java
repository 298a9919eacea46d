/*
 * Hosts a ViewPager whose pages are the tab views supplied in order by addTabView. setTabLayout
 * links a TabLayout to the pager, and the tabs take their titles from each TabView. selectTab maps
 * a tab type to the fixed page positions 0, 1 and 2.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DashboardLayout extends FrameLayout
{
    private final ViewPager viewPager;
    private final ViewPagerAdapter adapter = new ViewPagerAdapter();

    public DashboardLayout(Context context)
    {
        this(context, null);
    }

    public DashboardLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DashboardLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);

        addView(viewPager);
    }

    public DashboardLayout setTabLayout(TabLayout tabLayout)
    {
        // DashboardController calls this before addTabView, so each later add calls
        // notifyDataSetChanged on the adapter the TabLayout is already linked to.
        tabLayout.setupWithViewPager(viewPager);
        return this;
    }

    public DashboardLayout addTabView(TabView tabView)
    {
        adapter.add(tabView);
        return this;
    }

    public DashboardLayout selectTab(TabView.Type type)
    {
        // A null type is ignored, and the current page stays as it is.
        if (type != null)
        {
            switch (type)
            {
                case DASHBOARD:
                    // These positions assume the tab views were added in the order dashboard,
                    // plan, workouts, as DashboardController does.
                    viewPager.setCurrentItem(0);
                    break;
                case MY_PLAN:
                    viewPager.setCurrentItem(1);
                    break;
                case WORKOUTS:
                    viewPager.setCurrentItem(2);
                    break;
            }
        }
        return this;
    }

    private class ViewPagerAdapter extends PagerAdapter
    {
        private final List<TabView> items = new ArrayList<>();

        public ViewPagerAdapter add(TabView item)
        {
            // Each add notifies the adapter, so the page count and titles include the new item.
            items.add(item);
            notifyDataSetChanged();
            return this;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return items.get(position).getTitle(getContext());
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // instantiateItem returns the TabView itself as the page key, so a page matches its
            // key by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            TabView tabView = items.get(position);
            container.addView(tabView);
            return tabView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }
    }
}
