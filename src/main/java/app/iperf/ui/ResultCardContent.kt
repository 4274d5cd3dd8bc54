package app.iperf.ui

import app.cell.hc_2
import app.cell.ic_2
import app.cell.k1_2
import app.cell.ob
import app.cell.t_2

import com.welrelor.networkhelper.R

import d0.v_2
import d0.y1_2

import g1.s_2

@Suppress("FunctionName")
internal fun ResultCardContent(
    result: IperfSummary,
    caseIndex: Int,
): (Any?, g1.r_2, Int) -> Unit = { _: Any?, composer: g1.r_2, changed: Int ->
    when (caseIndex) {
        // Case 0 draws the card body; the other case wraps it in a full-width card built from case
        // 0.
        0 -> {
            if (composer.S(changed and 1, changed and 0x11 != 16)) {
                // Column with the result lines
                val columnModifier = d0.c_2.y(y1_2.d(u1.o_2.a, 1.0f), 12)
                val columnPolicy = v_2.a(d0.i_2.g(6), u1.c_2.m, composer, 6)
                val compoundKey = composer.T.hashCode()
                val localMap = composer.l()
                val modifier = u1.a_2.c(composer, columnModifier)
                val nodeFactory = t2.g_2.b
                composer.e0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.o0()
                }
                s_2.H(composer, columnPolicy, t2.g_2.f)
                s_2.H(composer, localMap, t2.g_2.e)
                s_2.y(composer, compoundKey, t2.g_2.g)
                s_2.D(composer, t2.g_2.h)
                s_2.H(composer, modifier, t2.g_2.d)
                ob.d(
                    xg.a_2.K(R.string.iperf_result, composer),
                    null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    (composer.j(ic_2.a) as hc_2).h,
                    composer, 0, 0, 131070,
                )
                // An error replaces the whole summary, so protocol and rates are not shown when
                // error is set.
                if (result.error != null) {
                    // Each branch opens its own group with a distinct key, so switching between
                    // the error and summary layouts never reuses the wrong slots.
                    composer.b0(83262408)
                    ob.d(
                        xg.a_2.L(
                            R.string.iperf_error,
                            arrayOf<Any?>(result.error),
                            composer,
                        ),
                        null,
                        (composer.j(c1.l1_2.a) as k1_2).w,
                        0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262138,
                    )
                    composer.p(false)
                } else {
                    composer.b0(83421748)
                    ob.d(
                        xg.a_2.L(
                            R.string.iperf_summary,
                            arrayOf<Any?>(
                                result.protocol,
                                result.seconds,
                                result.parallel,
                                result.reverse.toString(),
                            ),
                            composer,
                        ),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142,
                    )
                    // Each rate line is skipped when its value is null, but a group still opens
                    // with a separate key per presence state.
                    val senderMbps = result.senderMbps
                    if (senderMbps == null) {
                        composer.b0(83585024)
                    } else {
                        // Formats the sender rate as a Double; a present value of 0 still shows a
                        // line.
                        composer.b0(83585025)
                        ob.d(
                            xg.a_2.L(
                                R.string.iperf_throughput,
                                arrayOf<Any?>(senderMbps.toDouble()),
                                composer,
                            ),
                            null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 262142,
                        )
                    }
                    // Closes the sender group opened in either branch above.
                    composer.p(false)
                    val receiverMbps = result.receiverMbps
                    // The receiver group is closed inside each branch, unlike the sender group.
                    if (receiverMbps == null) {
                        composer.b0(83688099)
                        composer.p(false)
                    } else {
                        composer.b0(83688100)
                        ob.d(
                            xg.a_2.L(
                                R.string.iperf_receive,
                                arrayOf<Any?>(receiverMbps.toDouble()),
                                composer,
                            ),
                            null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 262142,
                        )
                        composer.p(false)
                    }
                    // Closes the summary group opened with key 83421748.
                    composer.p(false)
                }
                // Closes the column node started by e0.
                composer.p(true)
            } else {
                composer.V()
            }
        }
        else -> {
            // Skips the card when the composer reports its inputs unchanged.
            if (composer.S(changed and 1, changed and 0x11 != 16)) {
                t_2.c(
                    y1_2.d(u1.o_2.a, 1.0f),
                    null,
                    null,
                    null,
                    null,
                    o1.k.c(-1274385924, ResultCardContent(result, 0), composer),
                    composer,
                    196614,
                    30,
                )
            } else {
                composer.V()
            }
        }
    }
}
