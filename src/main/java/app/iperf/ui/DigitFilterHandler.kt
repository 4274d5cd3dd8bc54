package app.iperf.ui

import g1.x0_2

import x0.x_2

/**
 * The cast chosen depends on caseIndex; a value of the wrong type throws ClassCastException.
 */
@Suppress("FunctionName")
internal fun DigitFilterHandler(
    textState: x0_2<Any?>,
    caseIndex: Int,
) = { value: Any? ->
    when (caseIndex) {
        // Cases 0 and 2 drop every non-digit before storing, passing 5 to H0 alongside the digits.
        0 -> digitsOnly(5, value as String).let { textState.value = it }
        1 -> (value as String).let { textState.value = it }
        2 -> digitsOnly(5, value as String).let { textState.value = it }
        3 -> (value as x_2).let { textState.value = it }
        4 -> (value as q3.l_2).let { textState.value = it }
        else -> (textState.value as (Float) -> Float).invoke(value as Float)
    }
}

/**
 * Keeps only characters for which isDigit() holds, so "12a3" becomes "123"; an empty input passes
 * an empty string to H0.
 */
@Suppress("FunctionName")
private fun digitsOnly(
    guard: Int,
    value: String,
): String {
    val builder = StringBuilder()
    for (ch in value) {
        if (ch.isDigit()) builder.append(ch)
    }
    return dh.o_2.H0(guard, builder.toString())
}
