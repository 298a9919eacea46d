/*
 * Base for list items that each supply a layout id and fill in a view built from it; the click
 * hooks report the click as unhandled (false) and items are selectable unless a subclass overrides
 * these. Strings come from the shared application resources.
 */
package com.velvadex.android.activity.components;

import android.view.View;

import com.velvadex.android.config.BaseApplication;

public abstract class AbstractItemBase {
	protected ItemDataChangedObserver itemDataChangedObserver = null;

	public abstract int getLayoutId();
	public abstract void customizeView(View view);
	public boolean isSelectable() { return true; }
	public boolean onClick(View view, int x, int y) { return false; }
	public boolean onLongClick(View view, int x, int y) { return false; }
	
	public String getString(int resId) {
    	return BaseApplication.res.getString(resId);
    }

	public String getString(int resId, Object... formatArgs) {
    	return BaseApplication.res.getString(resId, formatArgs);
    }
	
	public interface ItemDataChangedObserver {
		void notifyItemDataChanged(AbstractItemBase item);
		void notifyDataSetChanged();
	}
	
	public void setDataChangedObserver(ItemDataChangedObserver itemDataChangedObserver) {
		this.itemDataChangedObserver = itemDataChangedObserver;
	}
	
	/**
	 * Does nothing when no observer is registered; a later setDataChangedObserver call replaces
	 * the earlier observer.
	 */
	protected void notifyItemDataChanged() {
		if (itemDataChangedObserver != null) {
			itemDataChangedObserver.notifyItemDataChanged(this);
		}
	}
	
	
}
