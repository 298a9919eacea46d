/*
 * Binds one friend row in the challenge invite list. While the user is not loaded yet, it shows a
 * spinner over a blank row. Once loaded, it shows name, address, avatar and an invite toggle. The
 * toggle state lives only in which of the add, remove and invited views is visible, and the click
 * handler reads it back from them. A tap asks the listener to add or remove the invite at this
 * adapter position, and the icons change only if the listener returns true.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.social.UserInfoHelper;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;

public class FriendViewHolder extends BaseViewHolder{
    protected ImageView friendImage;
    protected TextView name;
    protected TextView subName;
    protected ImageView add;
    protected ImageView remove;
    protected TextView invited;
    protected FriendViewHolder.Listener listener;

    protected ProgressBar progressBarItem;

    /**
     * Each method returns whether the change was accepted, and the row updates its icons only on
     * true.
     */
    public interface Listener {
        boolean onInviteAdded(int id);
        boolean onInviteRemoved(int id);
    }

    public FriendViewHolder(View itemView, Listener listener) {
        super(itemView);

        this.listener = listener;

        friendImage = (ImageView) itemView.findViewById(R.id.friendImage);
        name = (TextView) itemView.findViewById(R.id.friendName);
        subName = (TextView) itemView.findViewById(R.id.friendSubText);
        add = (ImageView)itemView.findViewById(R.id.friendToggleAdd);
        remove = (ImageView)itemView.findViewById(R.id.friendToggleRemove);
        invited = (TextView)itemView.findViewById(R.id.friend_invited);

        progressBarItem = (ProgressBar) itemView.findViewById(R.id.progressLoadUser);
    }

    public void bind(User user, ChallengeModel modal) {
        Context ctx = itemView.getContext();
        // A null user gives a placeholder row, and its click listener is cleared so taps do
        // nothing until real data is bound.
        if (user == null) {
            progressBarItem.setVisibility(View.VISIBLE);
            removeViewContent();
            itemView.setOnClickListener(null);
        } else {
            progressBarItem.setVisibility(View.GONE);
            itemView.setOnClickListener(new MyOnViewClickListener());
            name.setText(UserInfoHelper.getUserName(user,ctx));

            // TextUtils.isEmpty is true for null or "", and in that case the subtitle is cleared
            // so a recycled row does not keep the last user's address.
            if (!TextUtils.isEmpty(UserInfoHelper.getAddress(user, ctx))) {
                subName.setText(UserInfoHelper.getAddress(user, ctx));
            } else {
                subName.setText(null);
            }

            // Passes null as the image URL when the user has no profile photo, with the default
            // avatar resource given alongside.
            imageLoader.loadImage(friendImage, user.getUserProfilePhoto() != null ? user.getUserProfilePhoto().getMedium() : null, R.drawable.avatar_run_male_80);

            ArrayList<String> selected = modal.getInvitedUserIds();
            ArrayList<String> previous = modal.getPreviousInvitedUsers();
            // Both lists are matched on the user ref id. A previous invite overrides the current
            // selection, so an id in both lists shows only the invited label.
            setSelected(selected.contains(user.getRef().getId()), previous.contains(user.getRef().getId()));
        }
    }

    public class MyOnViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ignore clicks on a previously invited user.
            if (invited.getVisibility() == View.GONE) {
               // A visible add icon means the user is not selected yet, so the tap means invite.
               if (add.getVisibility() == View.VISIBLE) {
                   // The row position is passed to the listener, not the user id.
                   if (listener.onInviteAdded(getAdapterPosition())) {
                       setSelected(true, false);
                   }
               } else {
                   if (listener.onInviteRemoved(getAdapterPosition())) {
                       setSelected(false, false);
                   }
               }
            }
        }
    }

    /**
     * After this runs, exactly one of the invited, add and remove views is visible.
     */
    private void setSelected(boolean selected, boolean previouslyInvited) {
        // If it was previously invited make sure to show that and make sure they can't be changed
        if (previouslyInvited) {
            invited.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            remove.setVisibility(View.GONE);
        } else {
            invited.setVisibility(View.GONE);

            if (selected) {
                add.setVisibility(View.GONE);
                remove.setVisibility(View.VISIBLE);
            } else {
                add.setVisibility(View.VISIBLE);
                remove.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Clears the content a recycled view may still show from an earlier user while this row waits
     * for data.
     */
    private void removeViewContent(){
        friendImage.setImageDrawable(null);
        name.setText(null);
        subName.setText(null);
    }
}
