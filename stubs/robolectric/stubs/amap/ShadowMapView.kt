/*
 * Stand-in for the native part of com.amap.api.maps.MapView: its engine delegate (which loads AMap's
 * GL library) is replaced by AMapStandIn's, so the served MapView and AMap classes run on Robolectric.
 */
package stubs.amap

import com.amap.api.maps.MapView
import com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

@Implements(MapView::class)
class ShadowMapView : ShadowViewGroup() {
    private var delegate: IMapFragmentDelegate? = null

    @Implementation
    protected fun getMapFragmentDelegate(): IMapFragmentDelegate = delegate ?: AMapStandIn.delegate().also { delegate = it }
}
