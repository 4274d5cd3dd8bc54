/** `r2.h_2` names Compose UI's `ContentScale` companion: `b` is `Fit`. */
package r2

import androidx.compose.ui.layout.ContentScale

object h_2 {
    /**
     * Scales content uniformly to fit inside its bounds, keeping its aspect ratio.
     */
    @JvmField
    val b: ContentScale = ContentScale.Fit
}
