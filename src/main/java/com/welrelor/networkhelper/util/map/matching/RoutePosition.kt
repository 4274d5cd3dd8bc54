/*
 * A latitude and longitude pair in degrees, read by the route helpers.
 */
package com.welrelor.networkhelper.util.map.matching

data class RoutePosition(
    val lat: Double,
    val lng: Double,
)
