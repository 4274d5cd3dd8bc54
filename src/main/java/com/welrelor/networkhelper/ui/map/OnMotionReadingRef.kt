/*
 * Exposes onMotionReading as a function value, so each dead-reckoning reading is forwarded to the
 * activity.
 */
package com.welrelor.networkhelper.ui.map

import com.welrelor.networkhelper.util.map.DeadReckoningEngine

internal class OnMotionReadingRef(private val receiver: AmapMapActivity) :
    (DeadReckoningEngine.Reading) -> Unit {
    override fun invoke(p1: DeadReckoningEngine.Reading) = receiver.onMotionReading(p1)
}
