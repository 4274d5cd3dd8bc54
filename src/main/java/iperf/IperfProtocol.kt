/*
 * Declares the two transports the client config's protocol field takes.
 */
package iperf

/** Transport an iperf3 client test runs over. */
enum class IperfProtocol {
    TCP,
    UDP,
}
