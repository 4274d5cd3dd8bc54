/**
 * `o1.f_2` names Compose runtime's `ComposableLambda` (the type), and `o1.f_2(block, tracked, key)` its
 * implementation's constructor, `composableLambdaInstance(key, tracked, block)`.
 */
package o1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

typealias f_2 = ComposableLambda

/**
 * The argument order differs from composableLambdaInstance, with key moved from first to last. No
 * Composer is taken, so the instance is not remembered in any composition.
 */
fun f_2(block: Any, tracked: Boolean, key: Int): ComposableLambda = composableLambdaInstance(key, tracked, block)
