/*
 * The stored value is the entry's name, so renaming an entry loses saved levels.
 */
package app.fontsize

/** Font size levels in slider order; [scale] multiplies every size of the app's typography. */
enum class FontSizeLevel(@JvmField val scale: Float) {
    EXTRA_SMALL(0.6f),
    SMALL(0.8f),
    MEDIUM(1.0f),
    LARGE(1.2f),
    EXTRA_LARGE(1.4f),
    HUGE(1.6f),
}
