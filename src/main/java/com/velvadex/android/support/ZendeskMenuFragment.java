/*
 * Shows a help menu whose rows open a ticket form, an FAQ screen, or account deletion.
 * onCreateSafe sets a Zendesk identity on the shared config and builds the adapter and divider.
 * onCreateViewSafe attaches that adapter to the RecyclerView, so it relies on onCreateSafe having
 * run first. onStartSafe and onStopSafe add and remove the divider as a pair. Each row's position
 * is used as its view type and as its index into SectionType, so the enum's order is the display
 * order.
 */
package com.velvadex.android.support;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.DeleteAccountWebViewFragment;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.velvadex.android.ui.widget.ItemDividerDecoration;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import javax.inject.Inject;

public class ZendeskMenuFragment extends BaseFragment
{
    /**
     * These three fields are filled by the inject adapter before the lifecycle methods below read
     * them.
     */
    @Inject UserManager userManager;
    @Inject @ForActivity Context appContext;
    @Inject RolloutManager rolloutManager;

    private RecyclerView recyclerView;
    private SectionRecyclerAdapter adapter;
    private ItemDividerDecoration itemDividerDecoration;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "help";
    }


    /**
     * The order of these values matters. Position, view type and ordinal are treated as the same
     * number. DELETE_ACCOUNT must stay last, because getItemCount hides it by dropping the final
     * value.
     */
    private enum SectionType
    {
        CREATE_HELP_TICKET,
        FAQ,
        DELETE_ACCOUNT
    }

    @Override
    public void onCreateSafe(final Bundle savedInstanceState)
    {
        // When the user is not authenticated, the identity is built with no email, name or
        // external identifier.
        AnonymousIdentity.Builder builder = new AnonymousIdentity.Builder();

        if(userManager.isAuthenticated())
        {
            User currentUser = userManager.getCurrentUser();
            builder.withEmailIdentifier(currentUser.getEmail())
                   .withNameIdentifier(currentUser.getDisplayName())
                   .withExternalIdentifier(currentUser.getId());
        }

        // The identity is set on the shared Zendesk config before any screen reachable from this
        // menu is opened.
        ZendeskConfig.INSTANCE.setIdentity(builder.build());

        adapter = new SectionRecyclerAdapter();
        // One decoration instance is created here and reused across every start and stop.
        itemDividerDecoration = new ItemDividerDecoration(getResources().getDrawable(R.drawable.divider_grey));
    }

    @Override
    public View onCreateViewSafe(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_zendesk, container, false);

        getHostActivity().setContentTitle(R.string.help);

        recyclerView = (RecyclerView)view.findViewById(R.id.sections);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onStartSafe()
    {
        // This is paired with the removal in onStopSafe. Without that removal, each restart would
        // stack another divider on the list.
        recyclerView.addItemDecoration(itemDividerDecoration);
    }

    @Override
    public void onStopSafe()
    {
        recyclerView.removeItemDecoration(itemDividerDecoration);
    }

    private class SectionRecyclerAdapter extends BaseRecyclerAdapter<SectionViewHolder>
    {
        @Override
        public SectionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
        {

            // viewType equals the position, so values()[viewType] maps 0 to CREATE_HELP_TICKET, 1
            // to FAQ and 2 to DELETE_ACCOUNT.
            return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_list_item_zendesk, parent, false), SectionType.values()[viewType]);
        }

        @Override
        public void onBindViewHolder(final SectionViewHolder holder, int position)
        {
            // Each view type has exactly one row, so a recycled holder's stored type always
            // matches the position it is bound to.
            holder.init();
        }

        @Override
        public int getItemViewType(int position)
        {
            // Returning the position gives every row its own view type, and onCreateViewHolder
            // depends on this.
            return position;
        }

        @Override
        public int getItemCount()
        {
            // With three values, this yields 3 rows when the rollout allows account deletion and 2
            // otherwise, which hides the last row, DELETE_ACCOUNT.
            if (rolloutManager.shouldShowAccountDelete()){
                return SectionType.values().length;
            } else {
                return SectionType.values().length - 1;
            }
        }
    }

    private class SectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        final SectionType type;
        TextView title;

        public SectionViewHolder(final View itemView, final SectionType type)
        {
            super(itemView);
            this.type = type;

            title = (TextView)itemView.findViewById(R.id.text);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v)
        {
            // The section is found again from the holder's current adapter position, using the
            // same position-to-enum mapping as onCreateViewHolder.
            SectionType type =  SectionType.values()[getAdapterPosition()];
            switch (type)
            {
                case CREATE_HELP_TICKET:
                    // The ticket form is opened with a single-element string array as its
                    // argument.
                    getHostActivity().show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new String[]{"report_problem"}));
                    break;
                case FAQ:
                    WebViewFragment.showFAQIntent(getHostActivity(), true);
                    break;
                case DELETE_ACCOUNT:
                    getHostActivity().show(DeleteAccountWebViewFragment.class, DeleteAccountWebViewFragment.createArgs());
                    break;
            }
        }

        public void init()
        {
            switch (type){
                case CREATE_HELP_TICKET:
                    title.setText(R.string.reportIssueTitle);
                    break;
                case FAQ:
                    title.setText(R.string.faqs);
                    break;
                case DELETE_ACCOUNT:
                    title.setText(R.string.delete_account);
                    break;
            }
        }

    }

    private class MyZendeskFeedbackConfiguration extends BaseZendeskFeedbackConfiguration
            implements ZendeskFeedbackConfiguration
    {
        private final HostActivity hostActivity;

        public MyZendeskFeedbackConfiguration(HostActivity hostActivity)
        {
            this.hostActivity = hostActivity;
        }

        /**
         * Asking for the subject opens the ticket form on the stored host activity as a side
         * effect, and no subject text is supplied.
         */
        @Override public String getRequestSubject()
        {
            hostActivity.show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new String[]{"report_problem"}));
            return null;
        }
    }
}
