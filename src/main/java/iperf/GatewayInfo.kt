/*
 * Holds a Wi-Fi flag and nullable IPv4 and IPv6 gateway strings.
 */
package iperf

data class GatewayInfo(
    val isWifi: Boolean,
    val gatewayV4: String?,
    val gatewayV6: String?
)
