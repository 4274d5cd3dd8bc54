/** `font.ColorValues` is an invented name of Compose UI's `FontWeight` companion: `emphasis` is `SemiBold` (`i3.l_2.e`), in a `Text`'s font-weight slot. */
package font

import androidx.compose.ui.text.font.FontWeight

object ColorValues {
    /**
     * The same instance as i3.l_2.e, so either name gives SemiBold.
     */
    @JvmField
    val emphasis: FontWeight = i3.l_2.e
}
