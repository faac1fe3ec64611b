package com.google.android.material.animation;

/**
 * Stand-in for Material's AnimationUtils, which is served only as an AAR and takes lerp's
 * arguments in another order than its caller here.
 */
public class AnimationUtils {
    /** The value at fraction of the way from startValue to endValue. */
    public static int lerp(int startValue, float fraction, int endValue) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
