/** `u1.r_2` names Compose UI's `Modifier`; its member `c` is `then`. */
package u1

/**
 * Aliases Modifier; c appends another modifier after this one through then.
 */
typealias r_2 = androidx.compose.ui.Modifier

/** `c` is `then`: this modifier followed by [other]. */
fun r_2.c(other: r_2): r_2 = then(other)
