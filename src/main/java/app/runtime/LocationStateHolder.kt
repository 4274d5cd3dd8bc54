package app.runtime

import androidx.compose.runtime.MutableState
import app.nordazo.LocationState

/** Where the location panel keeps the state of its location request; `app.nordazo.CoordinateConvertJob` sets its value. */
typealias LocationStateHolder = MutableState<LocationState>
