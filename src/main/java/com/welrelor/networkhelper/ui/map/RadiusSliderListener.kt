/*
 * Keeps the nearby-radius label in step with a SeekBar, showing progress plus one, so progress 0
 * reads as radius 1.
 */
package com.welrelor.networkhelper.ui.map

import android.widget.SeekBar
import android.widget.TextView
import com.welrelor.networkhelper.R

internal class RadiusSliderListener(
    private val radiusLabel: TextView,
    private val activity: AmapMapActivity,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        radiusLabel.text = activity.getString(R.string.map_nearby_radius, progress + 1)
    }

    /**
     * Touch start and stop need no handling.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit
    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
}
