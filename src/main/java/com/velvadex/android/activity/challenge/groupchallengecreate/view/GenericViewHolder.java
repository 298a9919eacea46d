/*
 * A plain RecyclerView holder that wraps a row view and adds no fields or behaviour of its own.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GenericViewHolder extends RecyclerView.ViewHolder {
    public GenericViewHolder(View itemView) {
        super(itemView);
    }
}
