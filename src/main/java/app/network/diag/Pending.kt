// Placeholder until the wifi screen lands.
package app.network.diag

import android.content.Context

/** The Wi-Fi state the Wi-Fi screen reads, one for the app (a Hilt singleton). */
class WifiRepository(private val context: Context)
