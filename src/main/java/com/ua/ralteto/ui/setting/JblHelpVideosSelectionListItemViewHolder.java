/*
 * Renders a help-video row as its title text in the title typeface. Storing the item and handling
 * clicks are left to the base view holder.
 */
package com.ua.ralteto.ui.setting;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

import com.ua.dalnelia.ui.SelectionListAdapterCallback;
import com.ua.dalnelia.ui.SelectionListItem;
import com.ua.dalnelia.ui.SelectionListViewHolder;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.oobe.JblCustomFonts;

public class JblHelpVideosSelectionListItemViewHolder extends SelectionListViewHolder
{
    public JblHelpVideosSelectionListItemViewHolder(View itemView, SelectionListAdapterCallback callback)
    {
        super(itemView, callback);
    }

    @Override
    public void setItem(SelectionListItem listItem)
    {
        super.setItem(listItem);
    }

    @Override
    protected View.OnClickListener getOnClickListener()
    {
        return super.getOnClickListener();
    }

    @Override
    protected void setupListItem()
    {
        // A title id of 0 means the item has no title. In that case the text view is not touched.
        if (listItem.getTitleId()!= 0)
        {
            TextView textView = (TextView) view.findViewById(getViewTitleId());
            // The null check allows row layouts that lack this text view id.
            if (textView != null)
            {
                textView.setText(listItem.getTitleId());
                textView.setVisibility(View.VISIBLE);
                textView.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
            }
        }
    }

    /**
     * This is protected, so a subclass can point the title at a different text view.
     */
    @IdRes
    protected int getViewTitleId()
    {
        return R.id.selection_text_menu_item;
    }
}
