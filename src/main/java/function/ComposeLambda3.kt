/** `function.ComposeLambda3` names a composable lambda with a receiver scope, as Kotlin's `Function3` (scope, composer, changed flags). */
package function

/**
 * Invoked with a layout.CardScope receiver, the current composer and its changed flags.
 */
typealias ComposeLambda3 = (layout.CardScope, androidx.compose.runtime.Composer, Int) -> Unit
