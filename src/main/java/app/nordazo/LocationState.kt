package app.nordazo

/**
 * Where a location request stands and what it found: the fix as reported in [coordinateSystem], the same point in
 * WGS-84 and GCJ-02, and its distance in each datum from the point asked about. The relocate button
 * (`relocateButtonContent`) reads whether it runs; `CoordinateConvertJob` fills the rest.
 */
data class LocationState(
    val isLocating: Boolean = false,
    val errorMessage: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val coordinateSystem: String? = null,
    val latitudeWgs84: Double? = null,
    val longitudeWgs84: Double? = null,
    val latitudeGcj02: Double? = null,
    val longitudeGcj02: Double? = null,
    val poiName: String? = null,
    val address: String? = null,
    val diffWgs84Meters: Double? = null,
    val diffGcj02Meters: Double? = null,
)
