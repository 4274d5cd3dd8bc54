/*
 * Bundles a route point with along, distance and bearing values, with no logic.
 */
package com.welrelor.networkhelper.util.map.matching

data class RouteProjection(
    val position: RoutePosition,
    val along: Double,
    val distance: Double,
    val bearing: Double,
)
