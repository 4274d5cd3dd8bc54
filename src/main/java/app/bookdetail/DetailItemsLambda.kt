/*
 * Supplies the per-row content of a lazy list of DetailInfo entries. For each index it looks up
 * the entry and remembers a click action tied to that entry, its callback and the image loader. It
 * then hands LibraryScaffoldLayout six section lambdas, a clickable modifier and layoutConfig.
 * Each section is a DetailSectionLambda that feeds one part of the entry to one of the six slot
 * functions.
 */
package app.bookdetail

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import app.actions.ItemClickLambda
import app.layout.LibraryScaffoldLayout
import app.model.DetailInfo
import app.platform.ImageLoader
import kotlin.jvm.internal.Lambda

// Item content of the detail list: one LibraryScaffoldLayout per entry.
class DetailItemsLambda(
    @JvmField val items: List<DetailInfo>,
    @JvmField val modifier: Modifier,
    @JvmField val callback: (DetailInfo) -> Unit,
    @JvmField val imageLoader: ImageLoader,
    @JvmField val layoutConfig: DetailLayoutConfig,
    allItems: List<DetailInfo>,
    @JvmField val titleSlot: (Any?, Any?, Composer, Int) -> Any?,
    @JvmField val authorSlot: (Any?, Any?, Composer, Int) -> Any?,
    @JvmField val tagsSlot: (Any?, Any?, Composer, Int) -> Any?,
    @JvmField val descriptionSlot: (Any?, Any?, Composer, Int) -> Any?,
    @JvmField val footerSlot: (Any?, Any?, Composer, Int) -> Any?,
    @JvmField val extrasSlot: (Any?, Any?, Composer, Int) -> Any?
) : Lambda<Unit>(4), Function4<Any, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: Any, index: Int, composer: Composer, changed: Int) {
        // When the caller left the itemScope bits (mask 6) unset, the composer decides: 4 means
        // changed and 2 means unchanged. For example, changed = 0 with a new scope gives dirty =
        // 4.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // Index gets the same treatment in the 48 bits: 32 if it changed, 16 if not.
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The body runs unless dirty masked by 147 equals 146. That is, both parameters must be
        // reported unchanged, bit 128 set and bit 1 clear: dirty = 2 or 16 or 128 = 146 leads to a
        // skip when the composer allows.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            // Index stays within bounds when DetailScreenLambda builds this, because the row count
            // is taken from the same list.
            val detailInfo = items[index]
            composer.startReplaceGroup(1814358162)
            composer.startReplaceGroup(-1746271574)
            val itemChanged = composer.changedInstance(detailInfo)
            val onClick = callback
            val clickChanged = itemChanged or composer.changed(onClick)
            val loader = imageLoader
            val invalid = clickChanged or composer.changedInstance(loader)
            // Remembered click action, rebuilt when the item, callback or loader changes.
            var clickAction = composer.rememberedValue()
            // Composer.Empty marks the first composition of this slot. A click action is therefore
            // always built then, even when nothing is reported changed.
            if (invalid || clickAction == Composer.Empty) {
                clickAction = ItemClickLambda(detailInfo, onClick, loader, 3)
                composer.updateRememberedValue(clickAction)
            }
            val onItemClick = clickAction as () -> Unit
            // Closes only the inner group around the remembered click action. The outer group
            // stays open until after the layout call.
            composer.endReplaceGroup()
            val itemModifier = modifier.clickable(onClick = onItemClick)
            LibraryScaffoldLayout(
                composableLambda(composer, -311138847, true, DetailSectionLambda(titleSlot, detailInfo, 0)),
                composableLambda(composer, 1430402240, true, DetailSectionLambda(detailInfo, authorSlot, 1)),
                composableLambda(composer, -1123023969, true, DetailSectionLambda(detailInfo, tagsSlot, 2)),
                composableLambda(composer, 618517118, true, DetailSectionLambda(detailInfo, descriptionSlot, 3)),
                composableLambda(composer, 465044958, true, DetailSectionLambda(footerSlot, detailInfo, 4)),
                composableLambda(composer, -2088381251, true, DetailSectionLambda(extrasSlot, detailInfo, 5)),
                itemModifier,
                layoutConfig,
                composer,
                224694
            )
            composer.startReplaceGroup(-1603974800)
            composer.endReplaceGroup()
            // Closes the outer group opened at the start of the body. Groups must close in reverse
            // order of opening, or the composer's groups are left unbalanced.
            composer.endReplaceGroup()
        } else {
            // Skipping keeps the previously composed row as it was.
            composer.skipToGroupEnd()
        }
    }
}
