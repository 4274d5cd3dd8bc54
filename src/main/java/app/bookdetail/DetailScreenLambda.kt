/*
 * One Function1 serves two unrelated callbacks, chosen by kind. Kind 0 receives a LazyListScope
 * and registers one row per DetailInfo. Any other kind receives a picked string, hides the picker
 * and launches work on a coroutine scope. The eleven untyped fields hold different values per kind
 * and are cast only when invoked, so the constructor argument order must match the branch that
 * will run; a mismatch fails with ClassCastException at call time.
 */
package app.bookdetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import app.cell.PickHandler
import app.data.PickStore
import app.lambdas.ContentTypeLambda
import app.model.DetailInfo
import app.platform.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.NrOverlayCoroutine

// Shared lambda class: kind 0 fills the detail list, any other kind handles a picked value.
class DetailScreenLambda(
    @JvmField val items: Any?,
    @JvmField val state: Any?,
    @JvmField val callback: Any?,
    @JvmField val scope: Any?,
    @JvmField val header: Any?,
    @JvmField val subtitle: Any?,
    @JvmField val description: Any?,
    @JvmField val footer: Any?,
    @JvmField val tags: Any?,
    @JvmField val notes: Any?,
    @JvmField val extras: Any?,
    @JvmField val kind: Int
) : Function1<Any, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any) {
        when (kind) {
            0 -> {
                // In this branch items holds the list, state the row modifier, callback the click
                // handler, scope the ImageLoader and header the DetailLayoutConfig. The six
                // remaining fields are the slot functions, in title, author, tags, description,
                // footer, extras order.
                val detailItems = items as List<DetailInfo>
                val modifier = state as Modifier
                val onItemClick = callback as (DetailInfo) -> Unit
                val imageLoader = scope as ImageLoader
                val layoutConfig = header as DetailLayoutConfig
                val titleSlot = subtitle as (Any?, Any?, Composer, Int) -> Any?
                val authorSlot = description as (Any?, Any?, Composer, Int) -> Any?
                val tagsSlot = footer as (Any?, Any?, Composer, Int) -> Any?
                val descriptionSlot = tags as (Any?, Any?, Composer, Int) -> Any?
                val footerSlot = notes as (Any?, Any?, Composer, Int) -> Any?
                val extrasSlot = extras as (Any?, Any?, Composer, Int) -> Any?
                val lazyListScope = p as LazyListScope
                // The row count is fixed at registration, and DetailItemsLambda indexes this same
                // list, so every index it receives is valid.
                val count = detailItems.size
                val contentType = ContentTypeLambda(8, detailItems)
                val itemContent = DetailItemsLambda(
                    detailItems, modifier, onItemClick, imageLoader, layoutConfig, detailItems,
                    titleSlot, authorSlot, tagsSlot, descriptionSlot, footerSlot, extrasSlot
                )
                // With key = null, rows are keyed by position, so a reordered list recomposes rows
                // by index rather than following entries.
                lazyListScope.items(
                    count = count,
                    key = null,
                    contentType = contentType,
                    itemContent = composableLambdaInstance(-1091073711, true, itemContent)
                )
            }
            else -> {
                // Here items holds the CoroutineScope and state the picker's visibility flag.
                // Callback holds the PickHandler, and scope, header, subtitle and description hold
                // four strings that are passed on unchanged.
                val coroutineScope = items as CoroutineScope
                val pickerVisible = state as MutableState<Boolean>
                val pickHandler = callback as PickHandler
                val scopeText = scope as String
                val headerText = header as String
                val subtitleText = subtitle as String
                val descriptionText = description as String
                val footerState = footer as MutableState<*>
                val tagsStore = tags as PickStore
                val notesState = notes as MutableState<*>
                val extrasState = extras as MutableState<*>
                val picked = p as String
                // The picker is hidden synchronously, before the coroutine starts, so it closes
                // before any launched work runs.
                pickerVisible.value = false
                // The launched work receives the picked value first, then the remaining values in
                // field order, and a trailing null.
                coroutineScope.launch(
                    block = NrOverlayCoroutine(
                        picked, pickHandler, scopeText, headerText, subtitleText, descriptionText,
                        footerState, tagsStore, notesState, extrasState, null
                    )
                )
            }
        }
    }
}
