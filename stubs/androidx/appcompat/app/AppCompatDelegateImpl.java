/*
 * AppCompat's own onBackPressed never finishes the activity; this always does.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AppCompat's delegate: AppCompat is served, but there this class and its
 * onBackPressed are package-private, out of the back callback's reach. Made on an Activity, it
 * handles back by finishing that activity.
 */
public class AppCompatDelegateImpl {
    private final Activity activity;

    public AppCompatDelegateImpl(Activity activity) {
        this.activity = activity;
    }

    /** Finishes the activity and returns whether it is now finishing. */
    public boolean onBackPressed() {
        activity.finish();
        return activity.isFinishing();
    }
}
