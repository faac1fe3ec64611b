/*
 * Same unrounded dip scaling as Material's.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.util.TypedValue;

/** Stand-in for Material's ViewUtils, which is served only as an AAR. */
public class ViewUtils {
    /** dp in pixels at the display's density. */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
