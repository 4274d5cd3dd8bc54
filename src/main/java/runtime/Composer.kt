/** `runtime.Composer` names Compose runtime's `Composer`; `shouldExecute` is the skip check of newer runtimes. */
@file:JvmName("ComposerTypes")

package runtime

/**
 * Lets this package name Compose's Composer. shouldExecute never reads its flags argument and
 * decides only from changed and skipping.
 */
typealias Composer = androidx.compose.runtime.Composer

/** Whether the group runs: its parameters changed, or the composer is not skipping. */
@Suppress("UNUSED_PARAMETER")
fun Composer.shouldExecute(flags: Int, changed: Boolean): Boolean = changed || !skipping
