// Stand-in for an internal class of the AMap SDK (package com.amap.api.col.3l of SDKs newer than the
// served 3dmap 8.0.0): the owner of the SDK's connectivity receiver. The app's shared receiver
// (app.network.NetworkEventReceiver, mode 0) calls its z() on every broadcast it registered for.
package com.amap.api.col._3l

interface x0_2 {
    /** The network changed. */
    fun z()
}
