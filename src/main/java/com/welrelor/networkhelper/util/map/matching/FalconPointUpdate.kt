/*
 * Carries one metadata string with its time and SIM slot.
 */
package com.welrelor.networkhelper.util.map.matching

internal data class FalconPointUpdate(val timestamp: Long, val simSlot: Int, val metadata: String)
