/*
 * Time window from start to end for one sid, tid and trid combination, built by
 * falconHistorySlices.
 */
package com.welrelor.networkhelper.util.map.matching

data class FalconHistorySlice(val sid: Long, val tid: Long, val trid: Long, val start: Long, val end: Long)
