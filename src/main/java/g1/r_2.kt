/** `g1.r_2` names Compose runtime's `Composer`; its minified members are in ComposerNames.kt. */
package g1

/**
 * Lets g1.r_2 and Composer name the same type interchangeably.
 */
typealias r_2 = androidx.compose.runtime.Composer
