/** `c1.t_2` names material3's button and card functions R8 merged here: `h` is `IconButton`, `f` `Button`, `b` `FilledTonalButton`, `l` `OutlinedButton` and `s` `TextButton` as R8 left them (no border or interaction source), `c` `Card`, `m` `ScrollableTabRow`, `d` and `g` `HorizontalDivider`. */
package c1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabPosition
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object t_2 {
    /** Runs `IconButton` on the handed composer; a set bit of [default] (material3's parameter index) takes that parameter's default. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun h(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, colors: IconButtonColors?, shape: Shape?, content: Any,
        composer: Composer, changed: Int, default: Int,
    ) {
        // Because infix and binds tighter than ==, this reads (default and (1 shl bit)) == 0, and
        // a clear bit means the caller gave the value. With default = 6 (bits 1 and 2), modifier
        // falls back to Modifier and enabled to true, while colors at bit 3 stays the caller's.
        fun given(bit: Int) = default and (1 shl bit) == 0
        // A null modifier or colors also falls back even when its bit is clear. onClick is wrapped
        // in a Unit-returning lambda, so its result is dropped.
        val button: @Composable () -> Unit = {
            IconButton(
                { onClick() }, if (given(1) && modifier != null) modifier else Modifier, if (given(2)) enabled else true,
                if (given(3) && colors != null) colors else IconButtonDefaults.iconButtonColors(),
                content = content as @Composable () -> Unit,
            )
        }
        (button as (Composer, Int) -> Unit)(composer, 1)
    }

    /** Runs `Button` on the handed composer, as R8 left it (no border): `app.cell.t_2.b` without one; defaults as in [h]. */
    @JvmStatic
    fun f(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, contentPadding: PaddingValues?, content: Any, composer: Composer, changed: Int, default: Int,
    ) = app.cell.t_2.b(onClick, modifier, enabled, shape, colors, elevation, null, contentPadding, content, composer, changed, default)

    /** Runs `FilledTonalButton` on the handed composer (no elevation, as R8 left it); a null takes the default. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun b(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?, content: Any, composer: Composer, changed: Int, default: Int,
    ) {
        // Each null argument takes its FilledTonalButton default; border has no default here, and
        // null means none. Content that is a ComposableLambda is wrapped in a RowScope lambda that
        // invokes it with the row scope, the current composer and changed 0. Any other content
        // must already be a RowScope composable.
        val button: @Composable () -> Unit = {
            FilledTonalButton(
                { onClick() }, modifier ?: Modifier, enabled, shape ?: ButtonDefaults.filledTonalShape,
                colors ?: ButtonDefaults.filledTonalButtonColors(), elevation ?: ButtonDefaults.filledTonalButtonElevation(), border,
                contentPadding ?: ButtonDefaults.ContentPadding,
                content = if (content is ComposableLambda) ({ content.invoke(this, currentComposer, 0); Unit }) else content as @Composable RowScope.() -> Unit,
            )
        }
        (button as (Composer, Int) -> Unit)(composer, 1)
    }

    /** Runs `OutlinedButton` on the handed composer (no elevation, as R8 left it); a null takes the default. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun l(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        border: BorderStroke?, contentPadding: PaddingValues?, content: Any, composer: Composer, changed: Int, default: Int,
    ) {
        // Works as b does, but a null border becomes outlinedButtonBorder(enabled), so the outline
        // follows the enabled flag. No elevation is passed, so OutlinedButton's own default
        // applies.
        val button: @Composable () -> Unit = {
            OutlinedButton(
                { onClick() }, modifier ?: Modifier, enabled, shape ?: ButtonDefaults.outlinedShape,
                colors ?: ButtonDefaults.outlinedButtonColors(), border = border ?: ButtonDefaults.outlinedButtonBorder(enabled),
                contentPadding = contentPadding ?: ButtonDefaults.ContentPadding,
                content = if (content is ComposableLambda) ({ content.invoke(this, currentComposer, 0); Unit }) else content as @Composable RowScope.() -> Unit,
            )
        }
        (button as (Composer, Int) -> Unit)(composer, 1)
    }

    /** Runs `TextButton` on the handed composer; defaults as in [h]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun s(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        contentPadding: PaddingValues?, content: Any, composer: Composer, changed: Int, default: Int,
    ) {
        // Uses the same bit test as h; here the bits follow TextButton's parameters, so
        // contentPadding is bit 7 (128). With default = 128, even a non-null padding is replaced
        // by TextButtonContentPadding.
        fun given(bit: Int) = default and (1 shl bit) == 0
        // Elevation (bit 5) and border (bit 6) are not passed, so TextButton uses its own defaults
        // for both.
        val button: @Composable () -> Unit = {
            TextButton(
                { onClick() }, if (given(1) && modifier != null) modifier else Modifier, if (given(2)) enabled else true,
                if (given(3) && shape != null) shape else ButtonDefaults.textShape,
                if (given(4) && colors != null) colors else ButtonDefaults.textButtonColors(),
                contentPadding = if (given(7) && contentPadding != null) contentPadding else ButtonDefaults.TextButtonContentPadding,
                content = if (content is ComposableLambda) ({ content.invoke(this, currentComposer, 0); Unit }) else content as @Composable RowScope.() -> Unit,
            )
        }
        (button as (Composer, Int) -> Unit)(composer, 1)
    }

    /** Runs `ScrollableTabRow` on the handed composer: [edgePadding] in dp, [indicator] over the tabs' positions. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun m(
        selectedTabIndex: Int, modifier: Modifier?, containerColor: Long, contentColor: Long, edgePadding: Float,
        indicator: Any, divider: Any, tabs: Any, composer: Composer, changed: Int,
    ) {
        // The colours arrive as the packed Long form of Color.value and are unpacked with toULong;
        // edgePadding is a plain Float turned into dp. The indicator gets the same
        // ComposableLambda wrapping as button content, passing the tab positions through. divider
        // and tabs are cast unchecked.
        val row: @Composable () -> Unit = {
            ScrollableTabRow(
                selectedTabIndex, modifier ?: Modifier, Color(containerColor.toULong()), Color(contentColor.toULong()), edgePadding.dp,
                if (indicator is ComposableLambda) ({ positions -> indicator.invoke(positions, currentComposer, 0); Unit }) else indicator as @Composable (List<TabPosition>) -> Unit,
                divider as @Composable () -> Unit, tabs as @Composable () -> Unit,
            )
        }
        (row as (Composer, Int) -> Unit)(composer, 1)
    }

    /** `HorizontalDivider` on the handed composer; a set bit of [default] (0 modifier, 1 thickness, 2 colour) takes that default. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun d(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) {
        // The bits follow HorizontalDivider's own order: with default = 3, modifier and thickness
        // fall back to their defaults and the passed colour is used.
        fun given(bit: Int) = default and (1 shl bit) == 0
        // thickness is taken as dp, and color as the packed Long of Color.value.
        val divider: @Composable () -> Unit = {
            HorizontalDivider(
                if (given(0) && modifier != null) modifier else Modifier, if (given(1)) thickness.dp else DividerDefaults.Thickness,
                if (given(2)) Color(color.toULong()) else DividerDefaults.color,
            )
        }
        (divider as (Composer, Int) -> Unit)(composer, 1)
    }

    /** `HorizontalDivider` as [d]. */
    @JvmStatic
    fun g(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) =
        d(modifier, thickness, color, composer, changed, default)

    /** `Card` on the handed composer; a set bit of [default] (1 shape to 4 border) takes that parameter's default. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun c(
        modifier: Modifier?, shape: Shape?, colors: CardColors?, elevation: CardElevation?, border: BorderStroke?,
        content: Function3<Any?, Composer, Int, Any?>, composer: Composer, changed: Int, default: Int,
    ) {
        // Bit 0 is never tested, so modifier only falls back on null. With default = 22 (bits 1, 2
        // and 4), shape and colours take CardDefaults and border becomes null, while a non-null
        // elevation is kept.
        fun given(bit: Int) = default and (1 shl bit) == 0
        // content is a three-argument function, invoked with the card's ColumnScope, the current
        // composer and 0.
        val card: @Composable () -> Unit = {
            Card(
                modifier ?: Modifier,
                if (given(1) && shape != null) shape else CardDefaults.shape,
                if (given(2) && colors != null) colors else CardDefaults.cardColors(),
                if (given(3) && elevation != null) elevation else CardDefaults.cardElevation(),
                if (given(4)) border else null,
            ) { content.invoke(this, currentComposer, 0) }
        }
        (card as (Composer, Int) -> Unit)(composer, 1)
    }
}
