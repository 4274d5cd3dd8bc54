/*
 * Tracks which FragmentContainerView is active in a shared atomic reference, set and cleared by
 * lifecycle callbacks of the container's view tree owner.
 */
package app.containers

import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner

class ContainerLifecycleObserver(
    val container: FragmentContainerView
) : DefaultLifecycleObserver {
    init {
        // Throws at construction if the container has no ViewTreeLifecycleOwner yet.
        ViewTreeLifecycleOwner.get(container)!!.lifecycle.addObserver(this)
    }
    override fun b(owner: LifecycleOwner) {
        ActiveContainer.current.set(container)
    }
    override fun m(owner: LifecycleOwner) {
        ActiveContainer.current.let { ref ->
            while (true) {
                val cur = ref.get()
                if (cur !== container) return
                // The compare-and-set loop clears the reference only while it still holds this
                // container, so a newer container's entry is never wiped.
                if (ref.compareAndSet(cur, null)) return
            }
        }
    }
}
