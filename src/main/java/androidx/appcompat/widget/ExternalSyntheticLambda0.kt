/*
 * Adapts one of three stored targets to the platform back-invocation callback, choosing which one
 * to run from an integer tag when back is invoked.
 */
package androidx.appcompat.widget

import android.window.OnBackInvokedCallback

import androidx.appcompat.app.AppCompatDelegateImpl

public class ExternalSyntheticLambda0 : OnBackInvokedCallback {
    public val kind: Int
    public val target: Any

    /**
     * The target's type must match kind, because the cast happens only when onBackInvoked runs and
     * a mismatch throws ClassCastException there.
     */
    public constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    // kind selects the wrapped callback: 0 = Runnable, 1 = Function0, otherwise the delegate's back handling
    override fun onBackInvoked() {
        if (this.kind != 0) {
            if (this.kind != 1) {
                (this.target as AppCompatDelegateImpl).onBackPressed()
            } else {
                (this.target as Function0<*>).invoke()
            }
        } else {
            (this.target as Runnable).run()
        }
    }
}
