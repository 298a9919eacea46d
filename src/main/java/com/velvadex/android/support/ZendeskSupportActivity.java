/*
 * Shows the Zendesk SDK's support screen titled as FAQs, with the contact-us and conversations
 * buttons hidden. onCreate registers a receiver for device locale changes, and that receiver
 * writes the new default locale into the shared Zendesk config. onDestroy unregisters the
 * receiver, so it lives only as long as the activity does. The action bar's Up button behaves as
 * Back.
 */
package com.velvadex.android.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.support.SupportActivity;

import java.util.Locale;

public class ZendeskSupportActivity extends SupportActivity
{
    private LocalChangeReceiver localChangeReceiver;

    public static void startActivity(final HostActivity hostActivity)
    {
       // This is launched from a HostActivity through the SDK's builder, so any caller gets the
       // same hidden-button setup.
       new Builder().showContactUsButton(false)
               .showConversationsMenuButton(false)
               .show(hostActivity);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // The receiver registered here is undone in onDestroy, and both calls must stay paired or
        // the receiver outlives the activity.
        registerLocalChangeReceiver();
        ActionBar actionBar = getSupportActionBar();
        setTitle(R.string.faqs);

        // getSupportActionBar returns null when the theme has no action bar, so Up is only enabled
        // when a bar exists.
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch(item.getItemId())
        {
            case android.R.id.home:
                // Up returns to the previous screen, as Back does, instead of going to a parent.
                // Returning true marks the item as handled.
                super.onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterLocalChangeReceiver();
    }

    /**
     * Register the local change receiver to handle updating the locale in the Zendesk Config
     *
     */
    private void registerLocalChangeReceiver()
    {
        localChangeReceiver = new LocalChangeReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localChangeReceiver, filter);
    }

    /**
     * Unregister the local change receiver to help ensure this doesn't keep receiving callbacks.
     */
    private void unregisterLocalChangeReceiver()
    {
        // If registration never ran, the field is still null and unregistering is skipped.
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        if (localChangeReceiver != null)
        {
            unregisterReceiver(localChangeReceiver);
        }
    }

    /**
     * Internal broadcast receiver to capture updates.
     */
    private class LocalChangeReceiver extends BroadcastReceiver
    {
        @Override public void onReceive(final Context context, final Intent intent)
        {
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED))
            {
                // update the zendesk support to inform any local about the current changes within the device
                ZendeskConfig.INSTANCE.setDeviceLocale(Locale.getDefault());
            }
        }
    }


}
