package theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.fontsize.FontSizeFlows

// The static schemes: the brand colours of ColorTokens, every other role at its default.
private val darkColors = darkColorScheme(
    primary = Color(ColorTokens.darkPrimary.toULong()),
    secondary = Color(ColorTokens.darkSecondary.toULong()),
    tertiary = Color(ColorTokens.darkTertiary.toULong()),
)
private val lightColors = lightColorScheme(
    primary = Color(ColorTokens.lightPrimary.toULong()),
    secondary = Color(ColorTokens.lightSecondary.toULong()),
    tertiary = Color(ColorTokens.lightTertiary.toULong()),
)

/**
 * The app's theme (the Kotlin form of AppThemeKt.java): system colours from Android 12 (API 31) on,
 * else the static schemes; a Material 3 type scale times the chosen font level's scale. Night mode
 * follows the configuration's uiMode.
 */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), dynamicColor: Boolean = true, content: @Composable () -> Unit) {
    val colorScheme = if (dynamicColor && Build.VERSION.SDK_INT >= 31) {
        val context = LocalContext.current
        if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
    } else if (darkTheme) {
        darkColors
    } else {
        lightColors
    }
    val fontSizeLevel by FontSizeFlows.fontSizeLevel.collectAsState()
    // Rebuilt when the level changes: every size and line height is its base value times the scale.
    val typography = remember(fontSizeLevel.ordinal) {
        val scale = fontSizeLevel.scale
        fun style(size: Int, lineHeight: Int, weight: FontWeight) =
            TextStyle(fontSize = (size * scale).sp, fontWeight = weight, lineHeight = (lineHeight * scale).sp)
        val display = FontWeight.Normal
        val headline = FontWeight.SemiBold
        val title = FontWeight.Medium
        Typography(
            displayLarge = style(57, 64, display),
            displayMedium = style(45, 52, display),
            displaySmall = style(36, 44, display),
            headlineLarge = style(32, 40, headline),
            headlineMedium = style(28, 36, headline),
            headlineSmall = style(24, 32, headline),
            titleLarge = style(22, 28, title),
            titleMedium = style(16, 24, title),
            titleSmall = style(14, 20, title),
            bodyLarge = style(16, 24, display),
            bodyMedium = style(14, 20, display),
            bodySmall = style(12, 16, display),
            labelLarge = style(14, 20, title),
            labelMedium = style(12, 16, title),
            labelSmall = style(11, 16, title),
        )
    }
    MaterialTheme(colorScheme = colorScheme, typography = typography, content = content)
}
