/** `app.cell.hc_2` names material3's `Typography`; its minified fields are the styles below. */
package app.cell

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

typealias hc_2 = Typography

val Typography.g: TextStyle get() = titleLarge

val Typography.k: TextStyle get() = bodyMedium

val Typography.l: TextStyle get() = bodySmall
