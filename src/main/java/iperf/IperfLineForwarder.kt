/*
 * Adapts a Kotlin lambda to IperfNative.StreamCallback, passing each line straight through.
 */
package iperf

import com.welrelor.networkhelper.iperf.IperfNative

class IperfLineForwarder(private val lineHandler: (String) -> Unit) : IperfNative.StreamCallback {
    override fun onLine(line: String) = lineHandler(line)
}
