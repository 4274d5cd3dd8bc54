/** Bridges to material3 functions and members whose JVM names javac can't write (mangled for value classes). */
@file:JvmName("Material3")

package app.callelia

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** `TopAppBarDefaults.TopAppBarExpandedHeight` in dp. */
@OptIn(ExperimentalMaterial3Api::class)
fun getTopAppBarExpandedHeight(): Float = TopAppBarDefaults.TopAppBarExpandedHeight.value

/** `TopAppBarDefaults.topAppBarColors` of the packed colours; a set bit of [default] takes that colour's default. */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun topAppBarColors(
    container: Long, scrolledContainer: Long, navigationIcon: Long, title: Long, action: Long, unused: Long,
    composer: Composer, default: Int,
): TopAppBarColors {
    // A clear bit means the caller supplied that colour. For example, default = 0b00101 makes
    // container and navigationIcon Unspecified and keeps the other three given values. Each Long
    // is reinterpreted bit for bit as a Color.
    fun color(bit: Int, value: Long) = if (default and (1 shl bit) == 0) Color(value.toULong()) else Color.Unspecified
    // This holds the result, because a composable lambda cannot return a value; the call below
    // fills it.
    var colors: TopAppBarColors? = null
    // The lambda is cast to its (Composer, Int) function form so it runs on the handed composer,
    // with changed flags 1.
    val read: @Composable () -> Unit = {
        colors = TopAppBarDefaults.topAppBarColors(color(0, container), color(1, scrolledContainer), color(2, navigationIcon), color(3, title), color(4, action))
    }
    (read as (Composer, Int) -> Unit)(composer, 1)
    // The assertion holds because the lambda ran synchronously just above; if that call throws,
    // this line is never reached.
    return colors!!
}

/**
 * `TopAppBar(title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors)` run on the handed composer;
 * a set bit of [default] (the parameter's index) takes that parameter's default.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun TopAppBar(
    title: @Composable () -> Unit, modifier: Modifier?, navigationIcon: Any?, actions: Any?, expandedHeight: Float,
    windowInsets: WindowInsets?, colors: TopAppBarColors?, composer: Composer, changed: Int, default: Int,
) {
    // The bit index is the parameter's position, so bit 0 (title) is never consulted and title is
    // always used.
    fun given(bit: Int) = default and (1 shl bit) == 0
    // A parameter falls back when its bit is set or the given value is null. expandedHeight is a
    // plain Float, so only its bit decides: 56f with bit 4 clear gives 56.dp.
    val bar: @Composable () -> Unit = {
        TopAppBar(
            title,
            if (given(1) && modifier != null) modifier else Modifier,
            if (given(2) && navigationIcon != null) navigationIcon as @Composable () -> Unit else ({}),
            {},
            if (given(4)) expandedHeight.dp else TopAppBarDefaults.TopAppBarExpandedHeight,
            if (given(5) && windowInsets != null) windowInsets else TopAppBarDefaults.windowInsets,
            if (given(6) && colors != null) colors else TopAppBarDefaults.topAppBarColors(),
        )
    }
    (bar as (Composer, Int) -> Unit)(composer, 1)
}
