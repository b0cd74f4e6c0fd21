package hardcode.christmascamera.schedule

import android.view.View

/**
 * Fires on every later layout pass and is never removed, so each call adds one more listener for
 * the view's lifetime.
 */
inline fun View.doOnEachNextLayout(crossinline action: (view: View) -> Unit) {
    addOnLayoutChangeListener() { view, _, _, _, _, _, _, _, _ ->
        action(view)
    }
}
