/*
 * Gives a Boolean picked by kind: kinds 0 and 1 give false for a null source, else delegate to
 * kind 2.
 */
package app.functions

class ValueProvider(val source: s1_2?, val kind: Int) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                return source?.let{ selectionState ->
                    ValueProvider(selectionState, kind = 2).invoke() as Boolean
                }?: false
            }
             1 -> {
                return source?.let{ selectionState ->
                    ValueProvider(selectionState, kind = 2).invoke() as Boolean
                }?: false
            }
            else -> {
                // Throws on a null source; true when b equals the nested value, including both
                // null.
                return (source!!).let { selectionState ->
                    selectionState.b == selectionState.a.value?.a?.a
                }
            }
        }
    }
}
