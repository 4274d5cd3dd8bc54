/** Bridges to material3 members whose JVM names javac can't write (mangled for the `Color` value class). */
@file:JvmName("Material3")

package app.compose.dispatch

import androidx.compose.material3.ColorScheme

/** `ColorScheme.secondaryContainer` as a packed colour. */
fun getSecondaryContainer(scheme: ColorScheme): Long = scheme.secondaryContainer.value.toLong()
