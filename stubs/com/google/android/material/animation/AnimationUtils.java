/*
 * Same rounding as Material's lerp.
 */
package com.google.android.material.animation;

/**
 * Stand-in for Material's AnimationUtils, which is served only as an AAR.
 */
public class AnimationUtils {
    /** The value at fraction of the way from startValue to endValue. */
    public static int lerp(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
