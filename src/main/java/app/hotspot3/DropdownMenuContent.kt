/*
 * Lists the items of a dropdown menu in one of two modes chosen by kind: 0 reads options as
 * numbers, and any other value reads them as ChannelOption entries. Each item gets a remembered
 * label lambda and a click callback that carries onSelect, the item and onExpandedChange. The
 * callback is rebuilt only when onSelect or the item changes. DropdownMenuBoxContent creates this
 * class with kind 0.
 */
package app.hotspot3

import app.cell.DropdownMenuItem
import app.cell.ItemCallback
import g1.Composer
import g1.MutableState
import ii.SelectCallback
import o1.ComposableLambdas
import app.hotspot2.ChannelOption

// kind 为 0 时列出数值选项，否则列出频道选项
class DropdownMenuContent(
    private val kind: Int,
    private val onExpandedChange: MutableState<Boolean>,
    private val options: List<*>,
    private val onSelect: Function1<*, *>
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, c1022m: Any?, i: Any?): Any? {
        val composer = c1022m as Composer
        val changed = i as Int
        when (this.kind) {
            0 -> {
                // Composes unless bits 0x11 equal exactly 16; neither mode uses the scope
                // argument.
                if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                    for (option in options) {
                        // A non-Number option throws ClassCastException, and a fraction is cut
                        // toward zero, so 2.7 becomes 2.
                        val num = (option as Number).toInt()
                        val text = ComposableLambdas.remember(156039230, DispatchTask2Placeholder(num), composer)
                        // Uses or instead of ||, so both changed calls run on each pass, even when
                        // the first one already reports a change.
                        val invalid = composer.changed(onSelect) or composer.changed(num)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            onClick = SelectCallback(onSelect, num, onExpandedChange, 1)
                            composer.updateRememberedValue(onClick)
                        }
                        DropdownMenuItem(text, onClick as () -> Unit, null, false, null, null, composer, 6, 508)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                    for (option in options) {
                        val channelOption = option as ChannelOption
                        // An option with dfs set is still listed but is passed enabled = false.
                        val enabled = !channelOption.dfs
                        val text = ComposableLambdas.remember(-1781046603, ChannelOptionLabel(channelOption), composer)
                        val invalid = composer.changed(onSelect) or composer.changed(channelOption)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            onClick = ItemCallback(onSelect, channelOption, onExpandedChange, 19)
                            composer.updateRememberedValue(onClick)
                        }
                        DropdownMenuItem(text, onClick as () -> Unit, null, enabled, null, null, composer, 6, 476)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
