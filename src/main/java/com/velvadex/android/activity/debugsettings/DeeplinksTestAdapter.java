/*
 * Binds each DeeplinkForTest to a list row showing its URL, the simple class name of the router
 * that would handle it and, when flagged, a deprecated label. The background is chosen on every
 * bind: white when no router matches the parsed URL, red when the matched router is disabled for
 * the context the fragment currently selects (outside or inside the app), and green otherwise.
 * Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.velvadex.android.activity.debugsettings;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParser;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.commands.deeplink.DeepLinkRoutesProvider;

public class DeeplinksTestAdapter extends ArrayAdapter<DeeplinkForTest>{

    int resource;
    /**
     * getView indexes this array directly by position, so positions must stay within its length.
     */
    DeeplinkForTest[] deeplinksArray;
    DeeplinksTestFragment deeplinksTestFragment;
    DeepLinkRoutesProvider deepLinkRoutesProvider;


    public DeeplinksTestAdapter(Context context, int resource, DeeplinkForTest[] objects, DeeplinksTestFragment deeplinksTestFragment,
                                DeepLinkRoutesProvider deepLinkRoutesProvider) {
        super(context, resource, objects);

        this.resource = resource;
        this.deeplinksArray = objects;
        this.deeplinksTestFragment = deeplinksTestFragment;
        this.deepLinkRoutesProvider = deepLinkRoutesProvider;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        DeeplinkForTest deeplinkForTest = deeplinksArray[position];
        String deeplinkUri = deeplinkForTest.getDeeplink();

        // A row is inflated only when no recycled view is passed in; the holder caches the three
        // TextViews so later binds skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(resource, parent, false);

            holder.deeplinkText = (TextView) convertView.findViewById(R.id.deeplinks_test_list_item_text);
            holder.deeplinkHandlerText = (TextView) convertView.findViewById(R.id.deeplinks_test_list_item_handlerText);
            holder.deeplinkDeprecatedText = (TextView) convertView.findViewById(R.id.deeplinks_test_list_item_deprecatedText);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may still show the label from
        // an earlier item.
        if(deeplinkForTest.isDeprecated()){
            holder.deeplinkDeprecatedText.setVisibility(View.VISIBLE);
        }else{
            holder.deeplinkDeprecatedText.setVisibility(View.GONE);
        }
        holder.deeplinkText.setText(deeplinkUri);
        int backgroundColor = Color.GREEN;

        DeepLink deepLink = DeepLinkParser.parseUri(Uri.parse(deeplinkUri));
        DeepLinkRouter deepLinkRouter = deepLinkRoutesProvider.getDeepLinkRouter(deepLink);

        // For example, a router enabled inside the app but not outside gives red when the fragment
        // asks for outside handling and green otherwise.
        if(deepLinkRouter != null){
            if(deeplinksTestFragment.shouldHandleDeeplinksFromOutsideApp()){
                if(!deepLinkRouter.isEnabledOutsideApp()){
                    backgroundColor = Color.RED;
                }
            }else{
                if(!deepLinkRouter.isEnabledInsideApp()){
                    backgroundColor = Color.RED;
                }
            }

            holder.deeplinkHandlerText.setText(deepLinkRouter.getClass().getSimpleName());

        }else{
            // The handler text is cleared so a recycled row does not keep an earlier item's router
            // name.
            backgroundColor = Color.WHITE;
            holder.deeplinkHandlerText.setText("");
        }


        convertView.setBackgroundColor(backgroundColor);

        return convertView;
    }

    private class ViewHolder {
        TextView deeplinkText;
        TextView deeplinkHandlerText;
        TextView deeplinkDeprecatedText;
    }
}
