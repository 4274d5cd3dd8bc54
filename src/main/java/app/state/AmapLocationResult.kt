/*
 * One location fix: coordinates, coordinate type and optional place and address text.
 */
package app.state

data class AmapLocationResult(
    val latitude: Double,
    val longitude: Double,
    val coordType: String?,
    val poiName: String?,
    val address: String?,
    val description: String?,
    val city: String?,
    val district: String?,
)
