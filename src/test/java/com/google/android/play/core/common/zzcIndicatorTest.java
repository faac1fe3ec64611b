/*
 * Checks zzc as a tab indicator calculator for Material's TabLayout. calculateIndicatorWidthForTab
 * gives the rectangle under a tab, and updateIndicatorForOffset moves a drawable's sides between
 * two tabs during a swipe. Views are placed with layout() alone, so their bounds are exact without
 * a measure pass.
 */
package com.google.android.play.core.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** At xhdpi the density is 2, so the indicator's 24dp minimum is 48px. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class zzcIndicatorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static <V extends View> V laidOut(V view, int left, int top, int right, int bottom) {
        view.layout(left, top, right, bottom);
        return view;
    }

    @Test
    public void indicatorIsCentredOnTheTabsVisibleContent() {
        TabLayout tabLayout = new TabLayout(context);
        TabLayout.TabView tab = laidOut(new TabLayout.TabView(context), 100, 0, 200, 60);
        tab.textView = laidOut(new TextView(context), 20, 10, 50, 40);
        tab.iconView = laidOut(new ImageView(context), 5, 0, 95, 60);
        tab.iconView.setVisibility(View.GONE);

        assertEquals(new RectF(), zzc.calculateIndicatorWidthForTab(tabLayout, null));
        // Full width is the default, so the indicator is the tab's own bounds.
        assertEquals(new RectF(100, 0, 200, 60), zzc.calculateIndicatorWidthForTab(tabLayout, tab));
        // A view that is not a TabView gives its bounds unchanged.
        assertEquals(new RectF(10, 20, 30, 40),
                zzc.calculateIndicatorWidthForTab(tabLayout, laidOut(new View(context), 10, 20, 30, 40)));

        // Off full width, the rectangle is centred on the tab's centre (150, 30), not on the text.
        // 150 ± 24 gives 126 to 174, and the text's 30px height gives 15 to 45.
        tabLayout.setTabIndicatorFullWidth(false);
        // 30px of visible text is widened to 48px; the gone icon counts for nothing.
        assertEquals(new RectF(126, 15, 174, 45), zzc.calculateIndicatorWidthForTab(tabLayout, tab));
        tab.iconView.setVisibility(View.VISIBLE);
        // The visible icon is 90 by 60, so the rectangle spans 150 ± 45 across and 30 ± 30 down.
        assertEquals(new RectF(105, 0, 195, 60), zzc.calculateIndicatorWidthForTab(tabLayout, tab));
    }

    @Test
    public void swipeMovesTheIndicatorsSidesByTheFraction() {
        ColorDrawable indicator = new ColorDrawable();
        indicator.setBounds(0, 90, 100, 96);
        new zzc(0).updateIndicatorForOffset(new TabLayout(context), laidOut(new View(context), 0, 0, 100, 60),
                laidOut(new View(context), 100, 0, 300, 60), 0.25f, indicator);
        // Each side moves a quarter of the way: left goes from 0 toward 100 and lands on 25, right
        // goes from 100 toward 300 and lands on 150. Top and bottom stay as they were.
        assertEquals(new Rect(25, 90, 150, 96), indicator.getBounds());
    }
}
