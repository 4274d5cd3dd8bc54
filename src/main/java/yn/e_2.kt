/** `yn.e_2` names material-icons-extended's `FileUploadKt`: `b` is the cached `Icons.Filled.FileUpload` vector. */
package yn

import androidx.compose.ui.graphics.vector.ImageVector

object e_2 {
    /**
     * Starts null; JvmField makes b a plain static field that Java reads and writes directly.
     */
    @JvmField
    var b: ImageVector? = null
}
