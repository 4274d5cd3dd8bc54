/*
 * Lists every CountryItem as a chip whose label joins a name, the upper-cased code, an optional
 * note and an optional suffix. The chip whose code matches query, ignoring case, is marked as
 * selected. Clicking a chip calls onClick with its item through a callback remembered for each
 * item.
 */
package app.hotspot3

import app.cell.Chip
import app.cell.SelectableLabel
import g1.Composer
import app.zaltanex.SwitchTask
import o1.ComposableLambdas
import td.CountryItem

// 以标签形式列出所有条目，与查询值相同的条目标为选中
class TagChipsContent(
    private val tags: List<CountryItem>,
    private val query: String,
    private val onClick: (CountryItem) -> Unit,
    private val highlighted: Boolean,
    private val suffix: String
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(arg0: Any?, scope2: Any?, changed: Any?): Any? {
        val composer = scope2 as Composer
        val changed = changed as Int
        if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
            for (item in tags) {
                val value = item.code
                val label = item.note
                val isMatch = value.equals(query, ignoreCase = true)
                val text = buildString {
                    // highlighted picks primaryName over secondaryName; for example, code "de",
                    // note "EU", marked and suffix "x" give "Name  DE · EU · x".
                    append(if (highlighted) item.primaryName else item.secondaryName)
                    append("  ")
                    append(item.code.uppercase())
                    // A null or blank note adds nothing, so no empty separator is appended.
                    if (label != null && !label.isBlank()) {
                        append(" · $label")
                    }
                    if (item.marked) {
                        append(" · $suffix")
                    }
                }
                // The click action is rebuilt only when onClick or this item changes; otherwise
                // the stored one is reused.
                val invalid = composer.changed(onClick) or composer.changed(item)
                var action = composer.rememberedValue()
                if (invalid || action === Composer.Empty) {
                    action = SwitchTask(8, onClick, item)
                    composer.updateRememberedValue(action)
                }
                Chip(
                    action as () -> Unit,
                    ComposableLambdas.remember(-1540586372, SelectableLabel(text, isMatch, 6), composer),
                    null, false, null, null, null, null, composer, 0x30, 0x7fc
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
