/** `u1.r_2` names Compose UI's `Modifier`. */
package u1

typealias r_2 = androidx.compose.ui.Modifier
