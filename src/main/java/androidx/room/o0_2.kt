/**
 * `androidx.room.o0_2` holds the getter R8 moved here of the band lock's material icon (the menu entry's and the
 * band-lock icon's); which icon it is no file tells, so `Filled.Lock` stands for it.
 */
package androidx.room

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Holds a single getter so that callers reach the icon through a plain static method.
 */
object o0_2 {
    /**
     * Every call returns Icons.Filled.Lock, whichever screen asks for it.
     */
    @JvmStatic
    fun y(): ImageVector = Icons.Filled.Lock
}
