/*
 * Holds the immutable UI state for a location-based record form: flags for location loading and
 * submitting, processed and raw coordinates with their coordinate types, cell and place names,
 * vendor and site type choices, and result messages.
 */
package app.quarilor

data class FollowRecordUiState(
    val isLoadingLocation: Boolean = false,
    val isSubmitting: Boolean = false,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val coordType: String? = null,
    val rawLongitude: Double? = null,
    val rawLatitude: Double? = null,
    val rawCoordType: String? = null,
    val cellName: String = "",
    val poiName: String? = null,
    val address: String? = null,
    val selectedVendor: SiteVendor? = null,
    val selectedSiteType: SiteType? = null,
    val submitSuccess: Boolean = false,
    val submitMessage: String? = null,
    val errorMessage: String? = null,
)
