/*
 * Stand-in for the AMap SDK's text formatter (com.amap.api.mapcore.util.cc, "OverlayFormatter"),
 * which draws a Text overlay's label into a bitmap from the font's metrics. Robolectric's graphics
 * measure no font, which gives an empty bitmap the SDK can't make; this draws a plain bitmap of the
 * label's size instead: half the font size wide a character and the font size high, in its
 * background colour.
 */
package stubs.amap

import android.graphics.Bitmap
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.TextOptions
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "com.amap.api.mapcore.util.cc")
class ShadowOverlayFormatter {
    companion object {
        @JvmStatic
        @Implementation
        fun b(options: TextOptions?): BitmapDescriptor? {
            options ?: return null
            val size = options.fontSize.coerceAtLeast(1)
            // A 5-character label at font size 20 gives a 50 by 20 bitmap, and the text itself is
            // never drawn.
            val bitmap = Bitmap.createBitmap((options.text.orEmpty().length * size / 2).coerceAtLeast(1), size, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(options.backgroundColor)
            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }
}
