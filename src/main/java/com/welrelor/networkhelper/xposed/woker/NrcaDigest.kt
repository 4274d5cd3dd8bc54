package com.welrelor.networkhelper.xposed.woker

/**
 * The signature of one NR CA config of the radio HAL: its declared carrier count, an FNV-style hash
 * of the count and each carrier's band, bandwidth and downlink state, and those values listed as
 * "[n78, n41]", "[100, 60]", "[2, 1]".
 */
data class NrcaDigest(val num: Int, val sig: Long, val bands: String, val bws: String, val dlStates: String)
