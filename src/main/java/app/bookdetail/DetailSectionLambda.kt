/*
 * Renders one section of a detail row, chosen by kind, by passing a piece of the source entry to
 * the content slot. Kinds 0 to 5 read title, author, tags or notes, description, footer lines and
 * extras from a DetailInfo. Any other kind treats content and source as two ComposableLambdas
 * invoked in turn. Every branch first works out whether scope changed and skips when the composer
 * allows, then hands the scope bits on to the slot.
 */
package app.bookdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.model.DetailInfo

// Content of one LibraryScaffoldLayout slot; kind selects which part of the item is shown.
class DetailSectionLambda : Function3<Any, Composer, Int, Unit> {
    /**
     * Selects the branch taken in invoke and is fixed at construction.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the DetailInfo for kinds 0 to 5. For any other kind it must be a ComposableLambda.
     */
    @JvmField
    val source: Any?

    @JvmField
    val content: ((Any?, Any?, Composer, Int) -> Any?)?

    constructor(detailInfo: DetailInfo, content: ((Any?, Any?, Composer, Int) -> Any?)?, kind: Int) {
        this.kind = kind
        this.source = detailInfo
        this.content = content
    }

    /**
     * Sets the same fields as the other constructor, with arguments in slot-first order.
     * DetailItemsLambda uses this form for kinds 0, 4 and 5, and the entry-first form for kinds 1,
     * 2 and 3.
     */
    constructor(content: ((Any?, Any?, Composer, Int) -> Any?)?, source: Any?, kind: Int) {
        this.kind = kind
        this.content = content
        this.source = source
    }

    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                var dirty = changed
                // The caller left the scope bits unset, so the composer decides: 4 if scope
                // changed, 2 if not.
                if ((changed and 6) == 0) {
                    dirty = changed or if (composer.changed(scope)) 4 else 2
                }
                // Skips only when scope is unchanged (2), the caller set bit 16, bit 1 is clear
                // and the composer is skipping. For example, changed = 16 with an unchanged scope
                // gives dirty = 18, and 18 and 19 = 18.
                if ((dirty and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val title = (source as DetailInfo).title
                // The content!! call makes a non-null slot a precondition of kind 0. Masking dirty
                // with 14 passes on only the scope's bits.
                content!!.invoke(scope, title, composer, dirty and 14)
            }
            1 -> {
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or if (composer.changed(scope)) 4 else 2
                }
                if ((dirty and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val author = (source as DetailInfo).author
                // A null author renders nothing, and a null slot is passed over as well.
                if (author != null) {
                    content?.invoke(scope, author, composer, dirty and 14)
                }
            }
            2 -> {
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or if (composer.changed(scope)) 4 else 2
                }
                if ((dirty and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val detailInfo = source as DetailInfo
                // Tag names when there are tags, otherwise the note text.
                val text = detailInfo.tags.takeIf { it.isNotEmpty() }
                    ?.mapNotNull { it.name }
                    ?.joinToString(", ")
                    ?: detailInfo.notes?.text
                    ?: ""
                // Tags named "Sci-fi", null and "Classic" give "Sci-fi, Classic". No tags falls
                // back to the note text, then to "". Non-empty tags whose names are all null join
                // to "", which stops the fallback and leaves the section empty.
                val slot = content
                if (slot != null && !text.isBlank()) {
                    slot.invoke(scope, text, composer, dirty and 14)
                }
            }
            3 -> {
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or if (composer.changed(scope)) 4 else 2
                }
                if ((dirty and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                (source as DetailInfo).description?.let {
                    // A null or blank description produces no slot call.
                    if (it.isNotBlank()) {
                        content?.invoke(scope, it, composer, dirty and 14)
                    }
                }
            }
            4 -> {
                var dirty = changed
                val detailInfo = source as DetailInfo
                if ((changed and 6) == 0) {
                    dirty = changed or if (composer.changed(scope)) 4 else 2
                }
                if ((dirty and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val slot = content
                if (slot != null && detailInfo.footer.isNotEmpty()) {
                    // Makes one slot call per footer line, in list order; an empty footer makes
                    // none.
                    for (line in detailInfo.footer) {
                        slot.invoke(scope, line, composer, dirty and 14)
                    }
                }
            }
            5 -> {
                var dirty = changed
                val detailInfo = source as DetailInfo
                if ((changed and 6) == 0) {
                    dirty = changed or if (composer.changed(scope)) 4 else 2
                }
                if ((dirty and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The replace group wraps the loop, so a change in the number of extras stays
                // confined to this group.
                composer.startReplaceGroup(-1184654083)
                val slot = content
                if (slot != null && detailInfo.extras.isNotEmpty()) {
                    for (info in detailInfo.extras) {
                        slot.invoke(scope, info, composer, dirty and 14)
                    }
                }
                composer.endReplaceGroup()
            }
            else -> {
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or if (composer.changed(scope)) 4 else 2
                }
                if ((dirty and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // Both lambdas receive the same scope and scope bits, with content called before
                // source.
                val flags = dirty and 14
                (content as ComposableLambda).invoke(scope, composer, flags)
                (source as ComposableLambda).invoke(scope, composer, flags)
            }
        }
    }
}
