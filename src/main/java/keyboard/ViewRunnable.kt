/*
 * Wraps a soft-keyboard request as a Runnable to post to a view. Any kind other than 0 does
 * nothing, and a missing input method service is skipped.
 */
package keyboard

import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Posted to a focused view (ViewComponentBuilderImpl.focusView): kind 0 asks the input method to
 * show the soft keyboard for [view].
 */
class ViewRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, 0)
    }
}
