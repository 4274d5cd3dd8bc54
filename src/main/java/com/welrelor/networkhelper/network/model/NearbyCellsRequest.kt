/*
 * Describes a nearby-cells query: coordinates, a radius in whole kilometres, and optional band and
 * rat filters that default to null.
 */
package com.welrelor.networkhelper.network.model

data class NearbyCellsRequest(
    val latitude: Double,
    val longitude: Double,
    val radius_km: Int,
    val band: String? = null,
    val rat: String? = null,
)
