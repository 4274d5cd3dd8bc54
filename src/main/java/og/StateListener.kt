/*
 * A single-method callback, so a Kotlin lambda can stand for it.
 */
package og

/** Told when the app's process leaves the foreground (see bp.LifecycleHooks). */
fun interface StateListener {
    fun onStateChanged()
}
