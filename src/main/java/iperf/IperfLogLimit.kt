package iperf

/** How many characters of the newest output the iperf server and client logs keep. */
const val IPERF_LOG_MAX_CHARS = 16_000
