/*
 * Keeps a flat list of AbstractItemBase rows and serves them to a ListView, and also acts as that
 * list's click, long-click and touch listener and as the data-change observer of the items it
 * stores. The constructor attaches the adapter to the ListView right away, so items can be added
 * as data arrives. The list constructor expands group items in place, each followed by its
 * children. Each row's layout id picks its recycler view type in getItemViewType, and getView
 * inflates or reuses a view and lets the item fill it. Items added with animateIn are timestamped,
 * and getView uses that timestamp once to slide the row in.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ListAdapter for use in MMF ListView controls.
 * Does not need to know the full list during init, addItem() can be utilized
 * to populate the list as data arrives.
 */
public class MmfListAdapter extends BaseAdapter
    implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnTouchListener,
        AbstractItemBase.ItemDataChangedObserver
{
    protected Context context = null;
    protected LayoutInflater inflator = null;
    protected ListView listView = null;
    protected List<AbstractItemBase> items = null;
    /**
     * Maps each layout resource id to a view type number, assigned as 0, 1, 2 in the order layouts
     * are first seen; it never holds more than maxViewTypeCount entries.
     */
    protected SparseIntArray layoutIdToViewTypeId = null;
    protected int maxViewTypeCount;
    
    // Remember last touched location
    protected int touchX = 0;
    protected int touchY = 0;
    
    // start times of items that should animate in, checked in getView() when the row is shown
    protected Map<AbstractItemBase, Long> animateInStartTime = null;

    /**
     * Sets this adapter as the ListView's item click, long-click and touch listener and as its
     * adapter, so the list starts out empty and is filled afterwards.
     */
    public MmfListAdapter(Context c, ListView listView, int maxViewTypeCount, boolean allowHeaderAndFooter)
    {
        context = c;
        this.listView = listView;
        items = new ArrayList<AbstractItemBase>();
        this.maxViewTypeCount = maxViewTypeCount;
        layoutIdToViewTypeId = new SparseIntArray(maxViewTypeCount);
        inflator = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerFooterTempView = null;
        
        // On older Android versions, ListView accepts header or footer views added after
        // setAdapter() only if one was present when the adapter was set, so an empty View is used
        // just for that call.
        if(allowHeaderAndFooter)
        {
            // a temporary header is added before setAdapter() and removed afterwards
            headerFooterTempView = new View(context);
            listView.addHeaderView(headerFooterTempView);
        }

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnTouchListener(this);
        listView.setAdapter(this);

        if(allowHeaderAndFooter)
        {
            listView.removeHeaderView(headerFooterTempView);
        }
    }

    public MmfListAdapter(Context c, ListView listView, int maxViewTypeCount)
    {
        this(c, listView, maxViewTypeCount, false);
    }
    
    public MmfListAdapter(Context c, ListView listView, int maxViewTypeCount, List<? extends AbstractItemBase> listItems)
    {
        this(c, listView, maxViewTypeCount);
        // Replaces the empty list with a flattened copy of listItems; notifyDataSetChanged is
        // needed because setAdapter already ran while the list was empty.
        items = flattenAbstractList(listItems, null);
        notifyDataSetChanged();
    }

    public static View getDefaultListView(Context c)
    {
        LayoutInflater l = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listContainer = l.inflate(R.layout.listadapter, null);

        return listContainer;
    }
    
    public static View getSettingsListView(Context c)
    {
        LayoutInflater l = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListView lv = (ListView)l.inflate(R.layout.settingslistadapter, null);
        
        return lv;
    }

    
    public void addItem(AbstractItemBase item)
    {
        items.add(item);
        item.setDataChangedObserver(this);
        notifyDataSetChanged();
    }
    
    /**
     * Unlike addItem(item), this does not call notifyDataSetChanged, so the caller must refresh
     * before the row appears; with animateIn the current animation clock time is recorded for
     * getView.
     */
    public void addItem(AbstractItemBase item, boolean animateIn)
    {
        items.add(item);
        if(animateIn){
            if(animateInStartTime == null) {
                animateInStartTime = new HashMap<AbstractItemBase, Long>();
            }
            animateInStartTime.put(item, AnimationUtils.currentAnimationTimeMillis());
        }
        item.setDataChangedObserver(this);
    }
    
    public void setItem(int location, AbstractItemBase item)
    {
    	items.set(location, item);
        item.setDataChangedObserver(this);
    }
    public void setItem(int location, AbstractItemBase item, boolean animateIn)
    {
        // A location past the end appends the item, so setting index 5 on a 2-item list puts it
        // at 2 and leaves no empty rows, which getView() and getItemViewType() could not show.
        location = Math.min(location, items.size());
        while(items.size()-1 < location){
            items.add(null);
        }
        // The previous occupant is compared so that setting the same object again does not restart
        // its slide-in animation.
        AbstractItemBase oldItem = items.set(location, item);
            if(animateIn && item != oldItem){
                if(animateInStartTime == null) {
                    animateInStartTime = new HashMap<AbstractItemBase, Long>();
                }
                animateInStartTime.put(item, AnimationUtils.currentAnimationTimeMillis());
            }

        item.setDataChangedObserver(this);
    }

    public void addAllItems(List<? extends AbstractItemBase> newItems)
    {
        AbstractItemBase item;
        for(Iterator<? extends AbstractItemBase> it = newItems.iterator(); it.hasNext();)
        {
            item = it.next();
            items.add(item);
            item.setDataChangedObserver(this);
        }
    }
    
    /**
     * Neither this nor clearItems notifies the ListView; the caller triggers the refresh.
     */
    public void removeItem(int location){
        items.remove(location);
    }
    public void clearItems(){
        items.clear();
    }
    
    
    
    
    public int indexOfItem(AbstractItemBase item)
    {
        return items.indexOf(item);
    }
    
    /**
     * Refreshes only an on-screen row: the adapter position minus the first visible position gives
     * the child index, and getChildAt returns null for rows scrolled off, which getView fills
     * again later. Example: index 12 with first visible position 10 is child 2.
     */
    public void notifyItemDataChanged(AbstractItemBase item)
    {
    	final int index = indexOfItem(item);
    	
    	if (index!=-1)
    	{
    		final View v = listView.getChildAt(index - listView.getFirstVisiblePosition());
    		if(v !=null){
    			item.customizeView(v);
    		}
    	}
    }

    @Override
    public boolean hasStableIds()
    {
    	// Ids come from item hash codes in getItemId, so a row's id stays the same only while its
    	// item's hashCode does.
    	return true;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    
    @Override
    public Object getItem(int position)
    {
    	if(position < items.size()){
    		return items.get(position);
    	}
        return null;
    }

    @Override
    public long getItemId(int position)
    {
    	if(position < items.size()){
    		AbstractItemBase item = items.get(position);
    		return item.hashCode();
    	}
        return 0;
    }
 
    @Override
    public int getViewTypeCount()
    {
    	return maxViewTypeCount;
    }
    
    /**
     * Returns the view type for a given row number by using its corresponding layout ID.
     * NOTE: ListView.getView() does not gracefully handle an invalid view type,
     * but the BaseAdapter.getViewTypeCount() override does allow less than what is specified.
     */
    @Override
    public int getItemViewType(int position)
    {
        final int layoutId = items.get(position).getLayoutId();
        
        // Example with maxViewTypeCount 2: layouts seen as L1, L2, L3 get types 0 and 1, then L3
        // stays -1 and the warning is logged on each call for it; -1 equals
        // Adapter.IGNORE_ITEM_VIEW_TYPE, so those rows are not recycled.
        int viewTypeId = layoutIdToViewTypeId.get(layoutId, -1);
        
        if(viewTypeId == -1)
        {
        	if(layoutIdToViewTypeId.size() < maxViewTypeCount)
        	{
        		viewTypeId = layoutIdToViewTypeId.size();
        		layoutIdToViewTypeId.put(layoutId, viewTypeId);
        	}
        	else
        	{
        		MmfLogger.warn("## Out of view recyclers. ListView performance will be degraded. Update maxViewTypeCount.");
        	}
        }
        
        return viewTypeId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	if(position < items.size()){
	    	AbstractItemBase item = items.get(position);
	        if (convertView == null)
	        {
	            // A recycled convertView comes from a row of the same view type, and so the same
	            // layout id, which means only a null one needs inflating.
	            convertView = inflator.inflate(item.getLayoutId(), null);
	        }
	        
	        item.customizeView(convertView);
	        
	        //play animation check
	        if(animateInStartTime != null && animateInStartTime.size() != 0){
		        // remove() makes the animation play at most once for each recorded item, even if
		        // the row is shown again.
		        Long startTime = animateInStartTime.remove(item);
		        
		        if(startTime != null){
	                Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
	                
	                //check if animation still valid -> only if its not too old
	                if(startTime + animation.computeDurationHint() > AnimationUtils.currentAnimationTimeMillis()){
	                    // Starting the animation at the time the item was added lets a late
	                    // getView join it mid-way. Example: an item added at 1000 ms with a 300 ms
	                    // hint and shown at 1200 ms plays only the last 100 ms; if shown at 1400
	                    // ms, the animation is skipped.
	                    animation.setStartTime(startTime);
	                    convertView.startAnimation(animation);
	                }
		        }
	        }
    	}
        
        return convertView;
    }

    /**
     * Stores the touch point relative to the ListView for the click handlers, and returns false so
     * the ListView still handles the event.
     */
    public boolean onTouch(View v, MotionEvent event)
    {
        touchX = (int)event.getX();
        touchY = (int)event.getY();
        return false;
    }
    
    @Override
    public boolean isEnabled(int position)
    {
    	boolean isSelectable = false;
    	
        // Rows past the end and items whose isSelectable() is false are disabled, so ListView
        // sends no item clicks for them.
        if(position < items.size()){
        	AbstractItemBase selected = items.get(position);
            isSelectable = selected.isSelectable();
        }
        
        return isSelectable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(position < items.size()){
        	AbstractItemBase selected = items.get(position);
	
	        // Adding the parent's window offset turns the list-relative touch point into window
	        // coordinates. Example: a touch at (40, 100) in a list placed at (0, 250) gives (40,
	        // 350).
	        int[] parentLoc = new int[]{0,0};
	        parent.getLocationInWindow(parentLoc);
	        selected.onClick(view, touchX + parentLoc[0], touchY + parentLoc[1]);
	    }
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        boolean handled = false;
        
        if(position < items.size()){
            AbstractItemBase selected = items.get(position);
            int[] parentLoc = new int[]{0,0};
            parent.getLocationInWindow(parentLoc);
            handled = selected.onLongClick(view, touchX+parentLoc[0], touchY+parentLoc[1]);
        }
        
        return handled;
    }
    
    /**
     * Replaces every element equal to currentItem with newItem and returns true if at least one
     * was found; newItem becomes observed even when nothing is replaced, and no refresh is
     * triggered.
     */
    public boolean swap(AbstractItemBase currentItem, AbstractItemBase newItem)
    {
        newItem.setDataChangedObserver(this);
        return Collections.replaceAll(items, currentItem, newItem);
    }
    
    /**
     * Walks src depth-first, adding each item and then the flattened children of any MmfItemGroup.
     * Example: [A, G(B, C), D] becomes [A, G, B, C, D].
     */
    protected List<AbstractItemBase> flattenAbstractList(List<? extends AbstractItemBase> src, MmfItemGroup parent)
    {
        List<AbstractItemBase> resp = new ArrayList<AbstractItemBase>();
        
        for(Iterator<? extends AbstractItemBase> it = src.iterator(); it.hasNext();)
        {
            AbstractItemBase item = it.next();
            resp.add(item);
            item.setDataChangedObserver(this);
            
            if(item instanceof MmfItemGroup)
            {
                MmfItemGroup group = (MmfItemGroup)item;
                resp.addAll(flattenAbstractList(group.getItems(), group));
            }
        }
        
        return resp;
    }

}
