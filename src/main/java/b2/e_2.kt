/** `b2.e_2` names Compose UI graphics' `ImageBitmap`. */
package b2

/**
 * As a typealias, e_2 and ImageBitmap are one type and mix freely.
 */
typealias e_2 = androidx.compose.ui.graphics.ImageBitmap
