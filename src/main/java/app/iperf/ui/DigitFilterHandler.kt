package app.iperf.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize

/**
 * The cast chosen depends on caseIndex; a value of the wrong type throws ClassCastException.
 */
@Suppress("FunctionName")
internal fun DigitFilterHandler(
    textState: MutableState<Any?>,
    caseIndex: Int,
) = { value: Any? ->
    when (caseIndex) {
        // Cases 0 and 2 drop every non-digit before storing and keep at most 5 digits.
        0 -> digitsOnly(5, value as String).let { textState.value = it }
        1 -> (value as String).let { textState.value = it }
        2 -> digitsOnly(5, value as String).let { textState.value = it }
        3 -> (value as TextFieldValue).let { textState.value = it }
        4 -> (value as IntSize).let { textState.value = it }
        else -> (textState.value as (Float) -> Float).invoke(value as Float)
    }
}

/**
 * Keeps only characters for which isDigit() holds, so "12a3" becomes "123", and at most guard of
 * them.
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
    return builder.toString().take(guard)
}

/** DigitFilterHandler as a text field's change handler, for a field whose [textState] holds its text. */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal fun TextInputSetter(textState: MutableState<*>, caseIndex: Int): (String) -> Unit =
    { DigitFilterHandler(textState as MutableState<Any?>, caseIndex)(it) }
