/**
 * `app.cell.t_2` names material3's dynamic-colour helpers R8 merged here: `w` reads a system colour resource
 * (`ColorResourceHelper.getColor`), `v` the system's tonal palette (`dynamicTonalPalette`, Android 12 on), `z` the default navigation bar item colours;
 * and its button, card and divider functions: `b` `Button`, `l` `OutlinedButton`, `c` `Card`, `u` `CardDefaults.cardColors`,
 * `d` `HorizontalDivider`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cell

import android.content.Context
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object t_2 {
    @JvmStatic
    fun w(context: Context, id: Int): Long = Color(context.resources.getColor(id, context.theme)).value.toLong()

    @JvmStatic
    fun v(context: Context): tb_2 = tb_2(context)

    @JvmStatic
    fun z(scheme: ColorScheme): w5 = with(NavigationBarItemDefaults) { scheme.defaultNavigationBarItemColors }.run {
        w5(
            selectedIconColor.value.toLong(), selectedTextColor.value.toLong(), selectedIndicatorColor.value.toLong(),
            unselectedIconColor.value.toLong(), unselectedTextColor.value.toLong(), disabledIconColor.value.toLong(),
            disabledTextColor.value.toLong(),
        )
    }

    /** Runs `Button` on the handed composer; a set bit of [default] (material3's parameter index) takes that parameter's default. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?, content: Any,
        composer: Composer, changed: Int, default: Int,
    ) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        val button: @Composable () -> Unit = {
            Button(
                { onClick() }, if (given(1) && modifier != null) modifier else Modifier, if (given(2)) enabled else true,
                if (given(3) && shape != null) shape else ButtonDefaults.shape,
                if (given(4) && colors != null) colors else ButtonDefaults.buttonColors(),
                if (given(5)) elevation else ButtonDefaults.buttonElevation(),
                if (given(6)) border else null,
                if (given(7) && contentPadding != null) contentPadding else ButtonDefaults.ContentPadding,
                null, rowContent(content),
            )
        }
        (button as (Composer, Int) -> Unit)(composer, 1)
    }

    /** Runs `OutlinedButton` on the handed composer, as R8 left it (no content padding); defaults as in [b]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun l(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, content: Any, composer: Composer, changed: Int, default: Int,
    ) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        val button: @Composable () -> Unit = {
            val on = if (given(2)) enabled else true
            OutlinedButton(
                { onClick() }, if (given(1) && modifier != null) modifier else Modifier, on,
                if (given(3) && shape != null) shape else ButtonDefaults.outlinedShape,
                if (given(4) && colors != null) colors else ButtonDefaults.outlinedButtonColors(),
                if (given(5)) elevation else null,
                if (given(6)) border else ButtonDefaults.outlinedButtonBorder(on),
                content = rowContent(content),
            )
        }
        (button as (Composer, Int) -> Unit)(composer, 1)
    }

    /** Runs `HorizontalDivider` (thickness in dp, colour packed) on the handed composer; defaults as in [b]. */
    @JvmStatic
    fun d(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        val divider: @Composable () -> Unit = {
            HorizontalDivider(
                if (given(0) && modifier != null) modifier else Modifier,
                if (given(1)) thickness.dp else DividerDefaults.Thickness,
                if (given(2)) Color(color.toULong()) else DividerDefaults.color,
            )
        }
        (divider as (Composer, Int) -> Unit)(composer, 1)
    }

    /** Runs `Card` on the handed composer; defaults as in [b]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun c(
        modifier: Modifier?, shape: Shape?, colors: CardColors?, elevation: CardElevation?, border: BorderStroke?, content: Any,
        composer: Composer, changed: Int, default: Int,
    ) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        val card: @Composable () -> Unit = {
            Card(
                if (given(0) && modifier != null) modifier else Modifier,
                if (given(1) && shape != null) shape else CardDefaults.shape,
                if (given(2) && colors != null) colors else CardDefaults.cardColors(),
                if (given(3) && elevation != null) elevation else CardDefaults.cardElevation(),
                if (given(4)) border else null,
                columnContent(content),
            )
        }
        (card as (Composer, Int) -> Unit)(composer, 1)
    }

    /** `CardDefaults.cardColors(container, content)` for packed colours; bits 2 and 3 of [default] keep the disabled ones. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun u(container: Long, content: Long, composer: Composer, default: Int): CardColors {
        lateinit var colors: CardColors
        val read: @Composable () -> Unit = { colors = CardDefaults.cardColors(Color(container.toULong()), Color(content.toULong())) }
        (read as (Composer, Int) -> Unit)(composer, 1)
        return colors
    }

    /**
     * A button's content. A composable lambda serves every arity, and Kotlin's cast to a function type
     * checks the first one it has (two): such content is run through its own three-argument invoke.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rowContent(content: Any): @Composable RowScope.() -> Unit =
        if (content is ComposableLambda) ({ content.invoke(this, currentComposer, 0) }) else content as @Composable RowScope.() -> Unit

    /** A card's content, as [rowContent]. */
    @Suppress("UNCHECKED_CAST")
    private fun columnContent(content: Any): @Composable ColumnScope.() -> Unit =
        if (content is ComposableLambda) ({ content.invoke(this, currentComposer, 0) }) else content as @Composable ColumnScope.() -> Unit
}
