/** `j3.s_2` names Compose UI text's `PasswordVisualTransformation`. */
package j3

/**
 * An alias only; constructing s_2 constructs the Compose transformation itself.
 */
typealias s_2 = androidx.compose.ui.text.input.PasswordVisualTransformation
