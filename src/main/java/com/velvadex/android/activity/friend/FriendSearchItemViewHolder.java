/*
 * Binds one user search result into a list row: a thumbnail, a display name, and a pair of
 * add/added icons of which exactly one is shown. Tapping the row opens that user's profile through
 * the host activity. Tapping the add icon hands the bound user and the row's adapter position to
 * the Listener given at construction. bind must run before either click, since both click handlers
 * read the user field that bind sets.
 */
package com.velvadex.android.activity.friend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.social.UserInfoHelper;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.user.User;

public class FriendSearchItemViewHolder extends BaseViewHolder {

    /**
     * Receives add taps; the position lets the receiver update that exact row afterwards.
     */
    public interface Listener {
        void onFriendRequest(User user, int position);
    }

    private Listener listener;

    private ImageView thumbnail;
    private TextView name;
    private ImageView add;
    private ImageView added;
    private User user;

    public FriendSearchItemViewHolder(View itemView, Listener listener) {
        super(itemView);
        this.listener = listener;

        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        name = (TextView) itemView.findViewById(R.id.name);
        add = (ImageView) itemView.findViewById(R.id.add);
        added = (ImageView) itemView.findViewById(R.id.added);
    }

    /**
     * addedRequest picks which of the two icons is visible; a null user clears the name but leaves
     * the thumbnail as it was.
     */
    public void bind(User user, boolean addedRequest) {
        this.user = user;

        Context context = this.itemView.getContext();

        if (user != null) {

            // Set the user image
            if (user.getUserProfilePhoto() ==  null) {
                thumbnail.setImageResource(R.drawable.avatar_run_male_80);
            } else {
                imageLoader.loadImage(thumbnail, user.getUserProfilePhoto().getMedium(), R.drawable.avatar_run_male_80);
            }

            // Set the user name
            name.setText(UserInfoHelper.getUserName(user, context));
        } else {
            name.setText(null);
        }

        itemView.setOnClickListener(new MyOnItemClickListener());
        add.setOnClickListener(new MyOnAddClickListener());

        if(addedRequest) {
            add.setVisibility(View.GONE);
            added.setVisibility(View.VISIBLE);
        } else {
            add.setVisibility(View.VISIBLE);
            added.setVisibility(View.GONE);
        }
    }

    private class MyOnItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Requires the row's context to be a HostActivity, since it is cast without a check.
            HostActivity hostActivity = (HostActivity) view.getContext();
            hostActivity.show(ProfileFragment.class, ProfileFragment.createArgs(user.getRef()));
        }

    }

    private class MyOnAddClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at click time rather than at bind time, so it reflects any
                // moves made after binding.
                listener.onFriendRequest(user, FriendSearchItemViewHolder.this.getAdapterPosition());
            }
        }
    }

}
