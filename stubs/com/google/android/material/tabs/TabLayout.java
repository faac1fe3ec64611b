/*
 * Tab strip holding one indicator flag.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for Material's TabLayout, which is served only as an AAR, with TabView's children
 * private. Holds only the indicator's full-width setting and a TabView with public children.
 */
public class TabLayout extends HorizontalScrollView {
    private boolean tabIndicatorFullWidth = true;

    public TabLayout(Context context) {
        super(context);
    }

    public boolean isTabIndicatorFullWidth() {
        return tabIndicatorFullWidth;
    }

    /**
     * Only stores the flag; Material's setter also moves and redraws the indicator.
     */
    public void setTabIndicatorFullWidth(boolean tabIndicatorFullWidth) {
        this.tabIndicatorFullWidth = tabIndicatorFullWidth;
    }

    /** One tab: a text, an icon and an optional custom view. */
    public static class TabView extends LinearLayout {
        public TextView textView;
        public ImageView iconView;
        public View customView;

        public TabView(Context context) {
            super(context);
        }
    }
}
