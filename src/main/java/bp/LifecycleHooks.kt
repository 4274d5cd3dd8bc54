/*
 * Fans one process-lifecycle stop event out to many listeners. The observer is attached to
 * ProcessLifecycleOwner on the first register and stays attached. Each onStop calls every listener
 * registered at that moment.
 */
package bp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList
import og.StateListener

/**
 * Tells its listeners when the app's process leaves the foreground (its last activity stopped),
 * so they can give back what they hold for the screens, such as the root helper.
 */
object LifecycleHooks {
    /**
     * Copy-on-write, so a listener may unregister itself from inside onStateChanged without
     * disturbing the running loop.
     */
    private val listeners = CopyOnWriteArrayList<StateListener>()
    private var observing = false

    private val observer = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            listeners.forEach { it.onStateChanged() }
        }
    }

    /**
     * Must be called on the main thread. With [immediate], a listener registered while the app
     * is already in the background is told at once.
     */
    fun register(listener: StateListener, immediate: Boolean) {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        if (!observing) {
            lifecycle.addObserver(observer)
            observing = true
        }
        listeners += listener
        // Below STARTED means no activity is started, so no later onStop would reach this listener
        // until the app returns and leaves again.
        if (immediate && !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) listener.onStateChanged()
    }

    fun unregister(listener: StateListener) {
        listeners -= listener
    }
}
