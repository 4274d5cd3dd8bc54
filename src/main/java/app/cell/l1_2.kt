/**
 * `app.cell.l1_2` names material3's `ColorSchemeKt`: `a` is `LocalColorScheme`, `c` / `f` are `darkColorScheme` /
 * `lightColorScheme` in the form the first commit calls them: 48 packed colours (the last twelve, the fixed roles of
 * newer material3, which 1.3.1 lacks, are not used) and two default masks, a set bit taking that role's default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cell

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color

/**
 * c starts from darkColorScheme() and f from lightColorScheme(), and both pass the first 36 colour
 * values to scheme in declaration order. A role whose mask bit is set keeps the base scheme's
 * value; any other role takes its packed colour. The result is always a full scheme built by
 * copying the base.
 */
object l1_2 {
    /**
     * This is the same local object as TextSizeLocal.local.
     */
    @JvmField
    val a: ProvidableCompositionLocal<ColorScheme> = androidx.compose.material3.LocalColorScheme

    /**
     * A role's position in the forwarded list is its mask index: secondary is sixth, so it is
     * index 5 and bit 5 of default0, and surfaceDim is index 35, bit 3 of default1. Roles left to
     * default take the dark base's values.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun c(
        primary: Long, onPrimary: Long, primaryContainer: Long, onPrimaryContainer: Long, inversePrimary: Long, secondary: Long,
        onSecondary: Long, secondaryContainer: Long, onSecondaryContainer: Long, tertiary: Long, onTertiary: Long, tertiaryContainer: Long,
        onTertiaryContainer: Long, background: Long, onBackground: Long, surface: Long, onSurface: Long, surfaceVariant: Long,
        onSurfaceVariant: Long, surfaceTint: Long, inverseSurface: Long, inverseOnSurface: Long, error: Long, onError: Long,
        errorContainer: Long, onErrorContainer: Long, outline: Long, outlineVariant: Long, scrim: Long, surfaceBright: Long,
        surfaceContainer: Long, surfaceContainerHigh: Long, surfaceContainerHighest: Long, surfaceContainerLow: Long, surfaceContainerLowest: Long, surfaceDim: Long,
        primaryFixed: Long, primaryFixedDim: Long, onPrimaryFixed: Long, onPrimaryFixedVariant: Long, secondaryFixed: Long, secondaryFixedDim: Long,
        onSecondaryFixed: Long, onSecondaryFixedVariant: Long, tertiaryFixed: Long, tertiaryFixedDim: Long, onTertiaryFixed: Long, onTertiaryFixedVariant: Long,
        default0: Int, default1: Int,
    ): ColorScheme = scheme(
        darkColorScheme(), default0, default1,
        primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary,
        onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer,
        onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant,
        onSurfaceVariant, surfaceTint, inverseSurface, inverseOnSurface, error, onError,
        errorContainer, onErrorContainer, outline, outlineVariant, scrim, surfaceBright,
        surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, surfaceDim,
    )

    /**
     * This matches c except that the base is lightColorScheme(), so defaulted roles take the light
     * values. The two parameter lists and the two forwarding lists must stay in step, since a
     * shifted argument would change which role each mask bit controls.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun f(
        primary: Long, onPrimary: Long, primaryContainer: Long, onPrimaryContainer: Long, inversePrimary: Long, secondary: Long,
        onSecondary: Long, secondaryContainer: Long, onSecondaryContainer: Long, tertiary: Long, onTertiary: Long, tertiaryContainer: Long,
        onTertiaryContainer: Long, background: Long, onBackground: Long, surface: Long, onSurface: Long, surfaceVariant: Long,
        onSurfaceVariant: Long, surfaceTint: Long, inverseSurface: Long, inverseOnSurface: Long, error: Long, onError: Long,
        errorContainer: Long, onErrorContainer: Long, outline: Long, outlineVariant: Long, scrim: Long, surfaceBright: Long,
        surfaceContainer: Long, surfaceContainerHigh: Long, surfaceContainerHighest: Long, surfaceContainerLow: Long, surfaceContainerLowest: Long, surfaceDim: Long,
        primaryFixed: Long, primaryFixedDim: Long, onPrimaryFixed: Long, onPrimaryFixedVariant: Long, secondaryFixed: Long, secondaryFixedDim: Long,
        onSecondaryFixed: Long, onSecondaryFixedVariant: Long, tertiaryFixed: Long, tertiaryFixedDim: Long, onTertiaryFixed: Long, onTertiaryFixedVariant: Long,
        default0: Int, default1: Int,
    ): ColorScheme = scheme(
        lightColorScheme(), default0, default1,
        primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary,
        onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer,
        onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant,
        onSurfaceVariant, surfaceTint, inverseSurface, inverseOnSurface, error, onError,
        errorContainer, onErrorContainer, outline, outlineVariant, scrim, surfaceBright,
        surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, surfaceDim,
    )

    /**
     * packed holds the colours in role order, indices 0 to 35. Indices 0 to 31 are controlled by
     * bits of default0 and indices 32 to 35 by bits 0 to 3 of default1. A colour is read from
     * packed only when its bit is clear.
     */
    private fun scheme(base: ColorScheme, default0: Int, default1: Int, vararg packed: Long): ColorScheme {
        // Example: index 33 (surfaceContainerLow) tests bit 1 of default1. With default1 = 0b0010
        // it keeps the base colour; with bit 1 clear it uses packed[33], reinterpreted bit for bit
        // as a Color.
        fun role(index: Int, otherwise: Color) =
            if ((if (index < 32) default0 shr index else default1 shr (index - 32)) and 1 != 0) otherwise
            else Color(packed[index].toULong())
        // primary is resolved first because surfaceTint falls back to this resolved primary, not
        // to the base's surfaceTint. A supplied primary with bit 19 set therefore makes the tint
        // that same colour.
        val primary = role(0, base.primary)
        // copy starts from the base, so any role not named here keeps the base's value; each named
        // role is resolved from its own index.
        return base.copy(
            primary = primary,
            onPrimary = role(1, base.onPrimary),
            primaryContainer = role(2, base.primaryContainer),
            onPrimaryContainer = role(3, base.onPrimaryContainer),
            inversePrimary = role(4, base.inversePrimary),
            secondary = role(5, base.secondary),
            onSecondary = role(6, base.onSecondary),
            secondaryContainer = role(7, base.secondaryContainer),
            onSecondaryContainer = role(8, base.onSecondaryContainer),
            tertiary = role(9, base.tertiary),
            onTertiary = role(10, base.onTertiary),
            tertiaryContainer = role(11, base.tertiaryContainer),
            onTertiaryContainer = role(12, base.onTertiaryContainer),
            background = role(13, base.background),
            onBackground = role(14, base.onBackground),
            surface = role(15, base.surface),
            onSurface = role(16, base.onSurface),
            surfaceVariant = role(17, base.surfaceVariant),
            onSurfaceVariant = role(18, base.onSurfaceVariant),
            surfaceTint = role(19, primary),
            inverseSurface = role(20, base.inverseSurface),
            inverseOnSurface = role(21, base.inverseOnSurface),
            error = role(22, base.error),
            onError = role(23, base.onError),
            errorContainer = role(24, base.errorContainer),
            onErrorContainer = role(25, base.onErrorContainer),
            outline = role(26, base.outline),
            outlineVariant = role(27, base.outlineVariant),
            scrim = role(28, base.scrim),
            surfaceBright = role(29, base.surfaceBright),
            surfaceContainer = role(30, base.surfaceContainer),
            surfaceContainerHigh = role(31, base.surfaceContainerHigh),
            surfaceContainerHighest = role(32, base.surfaceContainerHighest),
            surfaceContainerLow = role(33, base.surfaceContainerLow),
            surfaceContainerLowest = role(34, base.surfaceContainerLowest),
            surfaceDim = role(35, base.surfaceDim),
        )
    }
}
