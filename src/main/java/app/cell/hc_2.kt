/** `app.cell.hc_2` names material3's `Typography`; its minified members are its styles in declaration order. */
package app.cell

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/**
 * The alias makes hc_2 and Typography interchangeable. Each one-letter getter below returns one
 * style of its receiver, so it follows whatever typography the theme supplies.
 */
typealias hc_2 = Typography

/** titleLarge */
val Typography.g: TextStyle get() = titleLarge

/** titleSmall */
val Typography.i: TextStyle get() = titleSmall

/** bodyMedium */
val Typography.k: TextStyle get() = bodyMedium

/** bodySmall */
val Typography.l: TextStyle get() = bodySmall

/** labelLarge */
val Typography.m: TextStyle get() = labelLarge

/** headlineSmall */
val Typography.f: TextStyle get() = headlineSmall

/** labelMedium */
val Typography.n: TextStyle get() = labelMedium
