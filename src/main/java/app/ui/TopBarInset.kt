package app.ui

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Height of the system status bar that a screen without a top bar keeps clear of; 0 where the system has none. */
fun topBarInset(context: Context): Dp {
    val resources = context.resources
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id == 0) 0.dp else (resources.getDimensionPixelSize(id) / resources.displayMetrics.density).dp
}
