package app.model

/** What the start hands the home screen besides its commands: whether the title line is hidden. */
data class ItemInfo(val hideTitle: Boolean = false)
