package app.preview

/** One sample line of the font-size preview: its text and whether it stands for an active carrier. */
data class PreviewEntry(val title: String, val active: Boolean)
