/*
 * Applies the app's bundled font files to text widgets, tab titles and menu items, and hands out
 * default typefaces, always loading them by file name through TypefaceCache. Custom widgets call
 * updateTypefaceWidget from their constructors. Screens call updateTypefaceTabLayout and
 * updateMenuItemFonts once their tabs or menu exist, since both walk views or items that are
 * already present.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

public class TypefaceHelper {

    /**
     * Asset file names passed to TypefaceCache; comparisons against them ignore case.
     */
    public static final String FONT_REGULAR = "ARMOUR_Rg.ttf";
    public static final String FONT_BOLD = "ARMOUR_Bd.ttf";
    public static final String FONT_CONDENSED_MEDIUM = "ARMOURCd_Md.ttf";
    public static final String FONT_BLACK = "ARMOURCd_Blk.ttf";

    public static void updateTypefaceWidget(android.widget.TextView widget, AttributeSet attrs, int defStyleAttr, int[] styleable, int typefaceIndex)
    {
        // Skipped in edit mode, such as the layout editor preview, and at or below API 13, which
        // leaves the widget's default font.
        if (!widget.isInEditMode() && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            Context context = widget.getContext();

            // defStyleAttr lets a theme style supply the font name when the XML attributes do not.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0);
            String typefaceName = typedArray.getString(typefaceIndex);

            if(typefaceName != null) {
                widget.setTypeface(TypefaceCache.getTypefaceByName(context, typefaceName));
                // Font padding is turned off for the regular and bold files, matched
                // case-insensitively, and left on for any other name.
                widget.setIncludeFontPadding(!typefaceName.equalsIgnoreCase(FONT_BOLD)
                        && !typefaceName.equalsIgnoreCase(FONT_REGULAR));
            }
            else {
                widget.setTypeface(TypefaceCache.getTypefaceByName(context, FONT_CONDENSED_MEDIUM));
            }

            // ORs the flags in so the existing paint flags survive.
            widget.setPaintFlags(widget.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG |	// subpixel glyph positioning
                    Paint.LINEAR_TEXT_FLAG);					// linearly scaled text

            // Recycled only inside the guarded branch, where the array was obtained.
            typedArray.recycle();
        }
    }

    public static void updateTypefaceTabLayout(TabLayout tabLayout) {
        // Relies on the tab strip being the layout's first child and on every tab being a
        // ViewGroup; otherwise the casts throw.
        ViewGroup tabStrip = ((ViewGroup) tabLayout.getChildAt(0));
        int tabsCount = tabStrip.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup tabView = (ViewGroup) tabStrip.getChildAt(j);
            int tabChildsCount = tabView.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = tabView.getChildAt(i);
                if (tabViewChild instanceof android.widget.TextView) {
                    ((android.widget.TextView) tabViewChild).setTypeface(TypefaceCache.getTypefaceByName(tabLayout.getContext(), TypefaceHelper.FONT_CONDENSED_MEDIUM));

                    // Screens at or below 320 dpi (xhdpi) get 12sp titles and denser ones 15sp;
                    // the one-argument setTextSize takes sp.
                    if (tabLayout.getContext().getResources().getDisplayMetrics().densityDpi <= 320) {
                        ((android.widget.TextView) tabViewChild).setTextSize(12);
                    } else {
                        ((android.widget.TextView) tabViewChild).setTextSize(15);
                    }
                }
            }
        }
    }

    public static void updateMenuItemFonts(BaseFragment baseFragment, Menu menu) {
        for (int i = 0; i < menu.size(); i++){
            final MenuItem menuItem = menu.getItem(i);
            // Only items with a title and no icon get a custom text action view; icon items keep
            // their default rendering.
            if (menuItem.getTitle() != null && menuItem.getIcon() == null) {
                menuItem.setActionView(TypefaceHelper.getArmourFontTextView(baseFragment, menuItem));
            }
        }
    }

    /**
     * Builds an upper-cased white label in the condensed medium font with 20 px of side padding.
     */
    private static android.widget.TextView getArmourFontTextView(final BaseFragment baseFragment, final MenuItem menuItem) {
        android.widget.TextView menuTextView = new android.widget.TextView(baseFragment.getContext());
        menuTextView.setTypeface(TypefaceCache.getTypefaceByName(baseFragment.getContext(), TypefaceHelper.FONT_CONDENSED_MEDIUM));
        menuTextView.setText(menuItem.getTitle().toString().toUpperCase());
        menuTextView.setTextColor(baseFragment.getContext().getResources().getColor(R.color.white));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        menuTextView.setPadding(20, 0, 20, 0);
        menuTextView.setLayoutParams(llp);

        menuTextView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // A custom action view does not dispatch the menu selection by itself, so the
                // click is forwarded to the fragment.
                baseFragment.onOptionsItemSelected(menuItem);
            }
        });
        return menuTextView;
    }

    public static Typeface getDefaultRegular(Context context) {
        return TypefaceCache.getTypefaceByName(context, FONT_REGULAR);
    }

    public static Typeface getDefaultBold(Context context) {
        return TypefaceCache.getTypefaceByName(context, FONT_BOLD);
    }

    /**
     * Semi-bold and condensed regular both resolve to the condensed medium file.
     */
    public static Typeface getDefaultSemiBold(Context context) {
        return TypefaceCache.getTypefaceByName(context, FONT_CONDENSED_MEDIUM);
    }

    public static Typeface getDefaultCondensedRegular(Context context) {
        return TypefaceCache.getTypefaceByName(context, FONT_CONDENSED_MEDIUM);
    }

    public static Typeface getDefaultCondensedBlack(Context context) {
        return TypefaceCache.getTypefaceByName(context, FONT_BLACK);
    }
}
