/** `query.RoomQueryRunner` holds the cache of material icons' `Filled.CellTower`, where R8 put it. */
package query

import androidx.compose.ui.graphics.vector.ImageVector

object RoomQueryRunner {
    @JvmField var cellTower: ImageVector? = null
}
