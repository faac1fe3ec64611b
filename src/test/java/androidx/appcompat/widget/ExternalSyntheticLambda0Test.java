/*
 * Checks ExternalSyntheticLambda0, a back callback whose int id decides what its target is taken
 * as. With id 0 it runs a Runnable, with id 1 it calls a Kotlin Function0, and with id 2 it hands
 * back to AppCompatDelegateImpl.onBackPressed. The first test sends real back key presses through
 * the activity's window under Robolectric. The second test calls onBackInvoked directly with a
 * target of the wrong kind.
 */
package androidx.appcompat.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewRootImpl;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.AppCompatDelegateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExternalSyntheticLambda0Test {

    /** Registers the callback with the activity, sends back through its window as the system does, then unregisters it. */
    private static void pressBack(Activity activity, ExternalSyntheticLambda0 callback) {
        OnBackInvokedDispatcher dispatcher = activity.getOnBackInvokedDispatcher();
        // While this callback is registered it takes back in place of the activity's default
        // handling. That is why the activity is still not finishing after the first two presses.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
        ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs whatever the dispatch posted to the main looper before the callback is removed.
        ShadowLooper.idleMainLooper();
        // Leaves no callback behind, so each press reaches only the callback under test.
        dispatcher.unregisterOnBackInvokedCallback(callback);
    }

    @Test
    public void backRunsTheCallbackOfEachKind() {
        // What android:enableOnBackInvokedCallback="true" in an app's manifest does.
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        RuntimeEnvironment.getApplication().getApplicationInfo().setEnableOnBackInvokedCallback(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        // The counters are array cells because the lambdas may only capture effectively final
        // locals.
        int[] calls = new int[2];

        pressBack(activity, new ExternalSyntheticLambda0(0, (Runnable) () -> calls[0]++));
        pressBack(activity, new ExternalSyntheticLambda0(1, (Function0<Unit>) () -> {
            calls[1]++;
            return Unit.INSTANCE;
        }));
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        assertFalse(activity.isFinishing());

        // The delegate here finishes the activity, so isFinishing shows that id 2 reached it.
        pressBack(activity, new ExternalSyntheticLambda0(2, new AppCompatDelegateImpl(activity)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTargetOfTheWrongTypeThrowsOnBack() {
        Runnable runnable = () -> { };
        assertThrows(ClassCastException.class, () -> new ExternalSyntheticLambda0(2, runnable).onBackInvoked());
        assertThrows(ClassCastException.class, () -> new ExternalSyntheticLambda0(1, runnable).onBackInvoked());
    }
}
