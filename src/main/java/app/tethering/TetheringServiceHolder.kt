package app.tethering

import be.prilalio.librootkotlinx.RootSession

/** The app's one root session: the tethering and SoftAP commands run in the root server it hands out. */
object TetheringServiceHolder : RootSession()
