/** `runtime.UiComposer` is an invented name of Compose runtime's `Composer` (as `runtime.Composer`; `shouldExecute` is in `Composer.kt`). */
package runtime

/**
 * A second alias of Compose's Composer, interchangeable with runtime.Composer.
 */
typealias UiComposer = androidx.compose.runtime.Composer
