package app.nordazo

/** Where a location request stands; the relocate button (`relocateButtonContent`) reads whether it runs. */
data class LocationState(val isLocating: Boolean = false)
