package app.nordazo

import androidx.compose.runtime.MutableState

/**
 * A text field's change handler: stores the typed text in [textState], which holds a String. [kind]
 * tells the fields apart and changes nothing in what is stored.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
fun TextChangeHandler(textState: MutableState<*>, kind: Int): (String) -> Unit = { (textState as MutableState<String>).value = it }
