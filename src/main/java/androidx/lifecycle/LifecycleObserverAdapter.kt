/*
 * Each public constructor stores a mode code in a and two payloads in b and c; onStateChanged
 * casts b and c back to the types that mode expects. The primary constructor is private, so a can
 * only be 0, 1 or 2.
 */
package androidx.lifecycle

// Observer shared by three roles; a selects which one.
class g_2 private constructor(val a: Int, val b: Any?, val c: Any?) : LifecycleEventObserver {

    constructor(defaultLifecycleObserver: DefaultLifecycleObserver, lifecycleEventObserver: LifecycleEventObserver?) :
        this(0, defaultLifecycleObserver, lifecycleEventObserver)

    constructor(lifecycle: p_2, registry: i6.d_2) : this(1, lifecycle, registry)

    /**
     * The callback info is looked up once here, not on every event.
     */
    constructor(observer: v_2) : this(2, observer, lookupCallbacks(observer))

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (a) {
            0 -> {
                val observer = this.b as DefaultLifecycleObserver
                // ON_ANY is rejected with an exception before the optional event observer is
                // reached.
                when (event) {
                    Lifecycle.Event.ON_CREATE -> observer.onCreate(source)
                    Lifecycle.Event.ON_START -> observer.onStart(source)
                    Lifecycle.Event.ON_RESUME -> observer.onResume(source)
                    Lifecycle.Event.ON_PAUSE -> observer.onPause(source)
                    Lifecycle.Event.ON_STOP -> observer.onStop(source)
                    Lifecycle.Event.ON_DESTROY -> observer.onDestroy(source)
                    Lifecycle.Event.ON_ANY -> throw IllegalArgumentException("ON_ANY must not been send by anybody")
                }
                // Runs after the default observer, and only when one was given.
                val eventObserver = this.c as LifecycleEventObserver?
                eventObserver?.onStateChanged(source, event)
                return
            }
            1 -> {
                // Only ON_START acts: b is called on the first payload with this observer, then d
                // on the second; other events are ignored.
                if (event == Lifecycle.Event.ON_START) {
                    (b as p_2).b(this)
                    (c as i6.d_2).d()
                }
                return
            }
            else -> {
                val handlers = (c as b_2).a
                val list = handlers[event] as List<Any?>?
                val target = this.b
                // Handlers for the exact event run before the ON_ANY handlers, both with b as
                // target.
                b_2.a(list, source, event, target)
                b_2.a(handlers[Lifecycle.Event.ON_ANY] as List<Any?>?, source, event, target)
                return
            }
        }
    }

    companion object {
        // Returns the cached callback info for the observer's class, creating it on first use.
        private fun lookupCallbacks(observer: v_2): Any {
            val cache = d_2.c
            val observerClass = observer.javaClass
            val info = cache.a[observerClass]
            return info ?: cache.a(observerClass, null)
        }
    }
}
