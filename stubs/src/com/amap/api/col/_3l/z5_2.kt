package com.amap.api.col._3l

/**
 * Stand-in for a minified library class (not served here) that receiver.StatusReceiver's
 * package-change branch takes as its coordinator; only the handler field [c] it reads.
 */
class z5_2(@JvmField val c: Any?)
