/*
 * Wraps the activity's onFalconTrace as a function value, passing each trace straight through.
 */
package com.welrelor.networkhelper.ui.map

import com.welrelor.networkhelper.util.map.matching.FalconTrace

internal class OnFalconTraceRef(private val receiver: AmapMapActivity) :
    (FalconTrace) -> Unit {
    override fun invoke(p1: FalconTrace) = receiver.onFalconTrace(p1)
}
