package app.iperf.ui

import iperf.IperfClientUiState

/**
 * Returns a copier that casts the state to IperfClientUiState; index 0 sets tos, 1 sets
 * duration, and any other index sets parallel. A null value clears that field.
 */
@Suppress("FunctionName")
internal fun ConfigCopier(
    caseIndex: Int,
    value: Int?,
) = { state: Any? ->
    val source = state as IperfClientUiState
    when (caseIndex) {
        0 ->
            source.copy(
                tos = value,
            )
        1 ->
            source.copy(
                duration = value,
            )
        else ->
            source.copy(
                parallel = value,
            )
    }
}
