/** Bridges to foundation-layout modifiers whose JVM names javac can't write (mangled for `Dp`). */
@file:JvmName("FoundationLayout")

package app.zaltanex

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** `Modifier.width(dp)`. */
fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

/** `Modifier.height(dp)`. */
fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
