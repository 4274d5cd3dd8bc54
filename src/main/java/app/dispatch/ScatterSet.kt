package app.dispatch

import androidx.collection.MutableScatterSet
import androidx.compose.ui.graphics.Paint
import app.core.TaggedHandler

@JvmField
val EMPTY_SET: TaggedHandler = TaggedHandler(4)

// Takes one pooled paint out of the handler's set, or creates a new paint when the set is empty.
fun firstOrDefault(handler: TaggedHandler): Paint {
    // The taken paint is removed, so it belongs to the caller until it is added back to the set.
    val set = handler.items as MutableScatterSet<Any?>
    var item: Any? = null
    if (set.isNotEmpty()) {
        item = set.first()
        set.remove(item)
    }
    // A null element in the set also produces a new Paint.
    val paint = item as Paint?
    if (paint == null) {
        return Paint()
    }
    return paint
}
