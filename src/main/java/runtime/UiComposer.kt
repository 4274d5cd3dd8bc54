/** `runtime.UiComposer` is an invented name of Compose runtime's `Composer`; its members are in `g1/ComposerNames.kt`. */
package runtime

typealias UiComposer = androidx.compose.runtime.Composer
