/** `lh.v_2` names kotlinx.coroutines' `CoroutineScope`. */
package lh

/**
 * An alias only; any coroutine scope can be passed where v_2 is asked for.
 */
typealias v_2 = kotlinx.coroutines.CoroutineScope
