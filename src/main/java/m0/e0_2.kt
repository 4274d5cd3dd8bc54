/*
 * Runs one of three suspending bodies, chosen by a, that each pass state d and source c to a
 * single call with this object as the continuation. invoke first calls create, which builds a
 * fresh copy with the same c, d and a. invoke then starts that copy with invokeSuspend(Unit). The
 * field b records progress: 0 on entry and 1 once the call has been made. A resume while b is
 * still 1 just returns Unit, and any other value of b throws.
 */
package m0

import app.cell.a9_2

import z.s2_2

class e0_2(
    @JvmField val c: n2.z_2,
    @JvmField val d: c1_2,
    completion: lg.c_2?,
    @JvmField val a: Int,
) : ng.i_2(2, completion), vg.f_2 {

    @JvmField
    var b: Int = 0

    /**
     * value is ignored; only c, d and a carry over, so each invoke runs on a new instance with b
     * at 0.
     */
    override fun create(value: Any?, completion: lg.c_2): lg.c_2 {
        when (a) {
            0 -> { val state = d; return e0_2(c, state, completion, 0) }
            1 -> { val state = d; return e0_2(c, state, completion, 1) }
            else -> { val state = d; return e0_2(c, state, completion, 2) }
        }
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        val completion = second as lg.c_2
        when (a) {
            0 -> return (create(first, completion) as e0_2).invokeSuspend(Unit)
            1 -> return (create(first, completion) as e0_2).invokeSuspend(Unit)
            else -> return (create(first, completion) as e0_2).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val sentinel = mg.a_2.COROUTINE_SUSPENDED
        val state = d
        val src = c
        when (a) {
            0 -> {
                // b = 1 means a resume after suspension, so the body is not repeated and Unit is
                // returned; b is set to 1 before the call so that the resume takes this path.
                if (b != 0) { if (b != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); k4.a_2.O(result) }
                else { k4.a_2.O(result)
                    b = 1
                    // Returning the sentinel means the call suspended, and a later resume
                    // re-enters with b = 1.
                    if (q0_2.p(src, state, this) === sentinel) return sentinel
                }
                return Unit
            }
            1 -> {
                if (b != 0) { if (b != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); k4.a_2.O(result) }
                else { k4.a_2.O(result)
                    b = 1
                    val step = s2_2.f(src, y0(state, null, 0), this)
                    if (step === sentinel) return sentinel
                }
                return Unit
            }
            else -> {
                if (b != 0) { if (b != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine"); k4.a_2.O(result) }
                else { k4.a_2.O(result)
                    b = 1
                    // All four callbacks share state, and the three that are wrapped are passed
                    // with slopFilter and a fresh offsetRef in one object to s2_2.f.
                    val startCallback = w0_2(state, 0)
                    val endCallback = x0_2(state, 0)
                    val cancelCallback = x0_2(state, 1)
                    val moveCallback = ag.a0_2(27, state)
                    val startWrapper = a9_2(18, startCallback)
                    val endWrapper = x.q_2(4, endCallback)
                    val slopFilter = v.r1_2(14)
                    val threshold = z.a0_2.a
                    val offsetRef = kotlin.jvm.internal.y_2()
                    var res = s2_2.f(src, z.y_2(slopFilter, offsetRef, null, startWrapper, moveCallback, cancelCallback, endWrapper, null), this)
                    if (res !== sentinel) res = Unit
                    if (res !== sentinel) res = Unit
                    if (res === sentinel) return sentinel
                }
                return Unit
            }
        }
    }
}
