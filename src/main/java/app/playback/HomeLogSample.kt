/*
 * Immutable value holder for one home log sample; HomeLogLambda displays its sorted panelBySubId
 * values.
 */
package app.playback

import com.welrelor.networkhelper.model.network.GlobalQosEvent

data class HomeLogSample(
    val ts: Long,
    val panelBySubId: Map<*, *>,
    val qosBySubId: Map<*, *>,
    val globalEvent: GlobalQosEvent?,
    val playbackIndex: Int,
    val playbackSession: Int
)
