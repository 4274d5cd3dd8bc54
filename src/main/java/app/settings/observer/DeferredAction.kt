/*
 * Cleanup object returned from a disposable effect. Its dispose runs one of five teardown routines
 * chosen by kind, and each routine casts owner, target and arg to the types it needs. A wrong
 * combination of kind and argument types fails with ClassCastException at dispose time, not at
 * construction.
 */
package app.settings.observer

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class DeferredAction(val owner: Any?, val target: Any?, val arg: Any?, val kind: Int) : DisposableEffectResult {

    /**
     * Keeps the field meaning consistent: the observer goes into owner and the LifecycleOwner into
     * target.
     */
    constructor(target: LifecycleOwner, owner: o5.a_2, arg: Ref.ObjectRef<*>) : this(owner, target, arg, 1)

    override fun dispose() {
        // Kind 0 runs owner before removing arg as an observer. Kind 1 removes owner first and
        // then acts on the ref's element only if it is non-null.
        when (kind) {
            0 -> {
                (owner as Function0<*>).invoke()
                (target as LifecycleOwner).lifecycle.removeObserver(arg as androidx.navigation.internal.h_2)
            }
            1 -> {
                (target as LifecycleOwner).lifecycle.removeObserver(owner as o5.a_2)
                val result = (arg as Ref.ObjectRef<*>).element as c.f_2?
                result?.a()
            }
            2 -> {
                val holder = owner as r1.c_2
                val current = holder.b.k(target)
                val registry = arg as r1.i_2
                // Only the registry still registered for this key writes back its saved state.
                if (current === registry) {
                    @Suppress("UNCHECKED_CAST")
                    val savedStates = holder.a as MutableMap<Any?, Any?>
                    val saved = registry.c()
                    // An empty saved result removes the key instead of storing an empty entry.
                    if (saved.isEmpty()) {
                        savedStates.remove(target)
                    } else {
                        savedStates[target] = saved
                    }
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val entries = owner as s1.p_2<Any?>
                entries.remove(target)
                (arg as u.q_2).d.k(target)
            }
            else -> {
                // Any kind above 3 falls through to here.
                val navigator: u5.v_2 = owner as v5.m_2
                val entry = target as u5.d_2
                navigator.b().c(entry)
                @Suppress("UNCHECKED_CAST")
                val entries = arg as s1.p_2<Any?>
                entries.remove(entry)
            }
        }
    }
}
