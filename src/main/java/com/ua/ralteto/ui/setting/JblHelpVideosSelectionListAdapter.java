/*
 * Creates one help-video view holder per row from the layout id given at construction, and hands
 * it the click callback. Binding passes the item at the position to the holder, which does the
 * rendering.
 */
package com.ua.ralteto.ui.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ua.dalnelia.ui.SelectionListAdapter;
import com.ua.dalnelia.ui.SelectionListAdapterCallback;
import com.ua.dalnelia.ui.SelectionListItem;
import com.ua.dalnelia.ui.SelectionListViewHolder;

import java.util.List;

public class JblHelpVideosSelectionListAdapter extends SelectionListAdapter
{
    public JblHelpVideosSelectionListAdapter(List<SelectionListItem> listItems, int listItemViewId,
                                             SelectionListAdapterCallback selectionListAdapterCallback)
    {
        super(listItems, listItemViewId, selectionListAdapterCallback);
    }

    @Override
    public JblHelpVideosSelectionListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout params are resolved.
        View view = inflater.inflate(listItemViewId, parent, false);

        return new JblHelpVideosSelectionListItemViewHolder(view, callback);
    }

    @Override
    public void onBindViewHolder(SelectionListViewHolder holder, int pos)
    {
        // The holder stores the item and draws it. The adapter does no view work of its own.
        holder.setItem(listItems.get(pos));

    }
}
