/*
 * Builds the content of an exposed dropdown box: a text field showing the label for index,
 * anchored to the box at full width, then the menu whose items DropdownMenuContent lists in
 * numeric mode. The state object onExpandedChange links all three parts. It is passed to the
 * field's trailing content and the dismiss action, and it also decides whether the menu is
 * expanded.
 */
package app.hotspot3

import app.cell.ExposedDropdownMenuBoxScope
import app.cell.StateLambdas
import app.cell.TextField
import d0.fillMaxWidth
import g1.Composer
import g1.MutableState
import app.zaltanex.StateUpdateAction
import o1.ComposableLambdas
import qd.IndexedCallback
import app.hotspot2.OptionLabels

// 下拉框内容：只读输入框加展开后的菜单
class DropdownMenuBoxContent(
    private val index: Int,
    private val onExpandedChange: MutableState<Boolean>,
    private val options: List<Int>,
    private val onSelect: (Int) -> Unit,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        scope2: Any?,
        arg1: Any?,
        changed: Any?
    ): Any? {
        val scope = scope2 as ExposedDropdownMenuBoxScope
        val composer = arg1 as Composer
        val changed = changed as Int
        var changed1 = changed
        // When neither 0x6 bit is set, asks the composer whether scope changed, by equality if bit
        // 0x8 is clear and by instance otherwise, and records 4 for changed or 2 for unchanged.
        if ((changed and 0x6) == 0) {
            changed1 = changed or if (if ((changed and 0x8) == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2
        }
        // The second argument is false only when bits 0x13 equal exactly 18; for example, changed1
        // = 2 or 16 gives 18.
        if (composer.shouldCompose(changed1 and 1, (changed1 and 0x13) != 18)) {
            val label = OptionLabels.labelOf(index)
            val modifier = scope.anchorModifier().fillMaxWidth(1.0f)
            var onValueChange = composer.rememberedValue()
            // The value-change callback is created on the first pass and reused later, because it
            // captures no changing value.
            if (onValueChange === Composer.Empty) {
                onValueChange = IndexedCallback(15)
                composer.updateRememberedValue(onValueChange)
            }
            TextField(
                label, onValueChange as (String) -> Unit, modifier, true, true, null, DropdownSingletons.label, null,
                ComposableLambdas.remember(-828469171, StateLambdas(onExpandedChange, 10), composer),
                null, false, null, null, null, false, 0, 0, null, null, composer, 806903856, 0, 8388000
            )
            val expanded = onExpandedChange.value
            var onDismiss = composer.rememberedValue()
            // The dismiss action follows the same create-once pattern, since it captures only the
            // onExpandedChange state.
            if (onDismiss === Composer.Empty) {
                onDismiss = StateUpdateAction(onExpandedChange, 25)
                composer.updateRememberedValue(onDismiss)
            }
            // changed1 is shifted left by three and masked with 0x70, then or-ed with 6; for
            // example, changed1 = 4 gives 0x20 | 6 = 38.
            scope.ExposedDropdownMenu(
                expanded, onDismiss as () -> Unit, null, null, false, null, 0L, 0.0f, 0.0f,
                ComposableLambdas.remember(-1848126938, DropdownMenuContent(0, onExpandedChange, options, onSelect), composer),
                composer, 48, 6 or ((changed1 shl 3) and 0x70)
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
