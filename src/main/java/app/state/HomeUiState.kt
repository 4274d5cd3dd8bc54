/*
 * Derives three visibility flags from AppSettings, recomputed on each access. hideTitle is given
 * by the caller and is not read from settings.
 */
package app.state

import app.settings.AppSettings

/**
 * What the home screen shows, from the shared [settings]: the title unless [hideTitle], and the
 * signal overview (the signal chart setting) with its metric bars (the real signal icon setting)
 * and the played-back sample's place (the cell timeline setting).
 */
data class HomeUiState(val settings: AppSettings, val hideTitle: Boolean) {
    val showSignalOverview: Boolean get() = settings.enableSignalChart
    val showDetails: Boolean get() = settings.enableRealSignalIcon
    val showHistory: Boolean get() = settings.enableCellTimeline
}
