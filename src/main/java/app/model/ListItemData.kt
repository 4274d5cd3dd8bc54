package app.model

/** One entry of a plain list, drawn by [app.ui.ListItemViews.ListItemCard]. */
data class ListItemData(val title: String)
