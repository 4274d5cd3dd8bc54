/*
 * Stand-in for AMap's map engine (the native GL renderer behind com.amap.api.maps.MapView, built for
 * Android devices only). It answers the calls the served AMap SDK classes hand to their engine
 * interfaces (IMapFragmentDelegate, IAMap, IGlOverlayLayer, IProjection): it keeps each polyline,
 * marker, text, circle and polygon the app adds, removes, moves or hides, and the camera, so that a
 * run can read them back, and lets a run tap the map or a marker. The projection is Web Mercator
 * around the camera's target on a screen of [WIDTH] x [HEIGHT] pixels. The map counts as loaded at
 * once. Every other engine call does nothing and answers null, false or zero.
 */
package stubs.amap

import android.content.Context
import android.graphics.Point
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.Projection
import com.amap.api.maps.interfaces.IGlOverlayLayer
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.Text
import com.amap.api.maps.model.TextOptions
import com.autonavi.amap.mapcore.interfaces.IAMap
import com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate
import com.autonavi.amap.mapcore.interfaces.IProjection
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

class AMapStandIn : InvocationHandler {
    /** What is on the map now, by overlay id, in the order added. */
    val overlays = LinkedHashMap<String, Any>()
    var camera = CameraPosition(LatLng(39.9087, 116.3975), 10f, 0f, 0f)
        private set
    private var nextId = 0
    private var mapClick: AMap.OnMapClickListener? = null
    private var markerClick: AMap.OnMarkerClickListener? = null
    private var cameraChange: AMap.OnCameraChangeListener? = null

    val polylines get() = overlays.values.filterIsInstance<Polyline>()
    val markers get() = overlays.values.filterIsInstance<Marker>()
    val texts get() = overlays.values.filterIsInstance<Text>()
    val circles get() = overlays.values.filterIsInstance<Circle>()
    val polygons get() = overlays.values.filterIsInstance<Polygon>()

    /** Taps the map at [point], as a user's tap reaches the app. */
    fun click(point: LatLng) = mapClick?.onMapClick(point)

    /** Taps [marker]; true when the app took the tap. */
    fun click(marker: Marker): Boolean = markerClick?.onMarkerClick(marker) ?: false

    private val layer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGlOverlayLayer::class.java)) { _, method, args ->
        when (method.name) {
            "removeOverlay" -> {
                val id = args!![0] as String?
                val overlay = overlays.remove(id)
                // A text sits on a marker of the same id.
                overlays.entries.removeAll { (_, value) -> value is Text && markerOf(value).id == id }
                overlay != null
            }
            else -> defaultOf(method.returnType)
        }
    } as IGlOverlayLayer

    private val projection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IProjection::class.java)) { _, method, args ->
        when (method.name) {
            "toScreenLocation" -> toScreen(args!![0] as LatLng)
            "fromScreenLocation" -> fromScreen(args!![0] as Point)
            else -> defaultOf(method.returnType)
        }
    } as IProjection

    /** The engine interface AMap hands its calls to. */
    val engine: IAMap = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAMap::class.java), this) as IAMap

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        val arg = args?.firstOrNull()
        return when (method.name) {
            "addPolyline" -> add { Polyline(layer, arg as PolylineOptions, it) }
            "addMarker" -> add { Marker(layer, arg as MarkerOptions, it) }
            "addCircle" -> add { Circle(layer, arg as CircleOptions, it) }
            "addPolygon" -> add { Polygon(layer, arg as PolygonOptions, it) }
            "addText" -> add { id ->
                val options = arg as TextOptions
                Text(Marker(layer, MarkerOptions().position(options.position).visible(options.isVisible), id), options)
            }
            "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
                (arg as CameraUpdate).cameraUpdateFactoryDelegate.cameraPosition?.let { camera = it }
                // The camera has already jumped: an update without a camera position leaves it
                // unchanged, and a callback passed to the animate calls is never run, whereas AMap
                // moves the camera over the animation and then calls the callback.
                cameraChange?.onCameraChangeFinish(camera)
                null
            }
            "getCameraPosition" -> camera
            "getAMapProjection" -> Projection(projection)
            "setOnMapClickListener" -> { mapClick = arg as AMap.OnMapClickListener?; null }
            "setOnMarkerClickListener" -> { markerClick = arg as AMap.OnMarkerClickListener?; null }
            "setOnCameraChangeListener" -> { cameraChange = arg as AMap.OnCameraChangeListener?; null }
            "setOnMaploadedListener" -> { (arg as AMap.OnMapLoadedListener?)?.onMapLoaded(); null }
            "clear" -> { overlays.clear(); null }
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === arg
            "toString" -> "AMapStandIn"
            else -> defaultOf(method.returnType)
        }
    }

    private fun add(create: (String) -> Any): Any {
        val id = "overlay${nextId++}"
        return create(id).also { overlays[id] = it }
    }

    private fun markerOf(text: Text): Marker =
        Text::class.java.getDeclaredField("marker").apply { isAccessible = true }.get(text) as Marker

    private fun worldSize() = 256.0 * 2.0.pow(camera.zoom.toDouble())
    private fun x(lng: Double) = (lng + 180.0) / 360.0 * worldSize()
    private fun y(lat: Double) = (1 - ln(tan(PI / 4 + Math.toRadians(lat) / 2)) / PI) / 2 * worldSize()

    private fun toScreen(point: LatLng) = Point(
        (WIDTH / 2 + x(point.longitude) - x(camera.target.longitude)).toInt(),
        (HEIGHT / 2 + y(point.latitude) - y(camera.target.latitude)).toInt(),
    )

    private fun fromScreen(point: Point): LatLng {
        val wx = x(camera.target.longitude) + point.x - WIDTH / 2
        val wy = y(camera.target.latitude) + point.y - HEIGHT / 2
        val lat = Math.toDegrees(2 * atan(exp(PI * (1 - 2 * wy / worldSize()))) - PI / 2)
        return LatLng(lat, wx / worldSize() * 360.0 - 180.0)
    }

    companion object {
        const val WIDTH = 1080
        const val HEIGHT = 1920

        /** The stand-in behind [map]. */
        fun of(map: AMap): AMapStandIn {
            val engine = AMap::class.java.getDeclaredField("mapDelegate").apply { isAccessible = true }.get(map)
            return Proxy.getInvocationHandler(engine) as AMapStandIn
        }

        /** A map view's engine delegate, whose map is a new stand-in. */
        fun delegate(): IMapFragmentDelegate {
            val map = AMapStandIn()
            var context: Context? = null
            return Proxy.newProxyInstance(AMapStandIn::class.java.classLoader, arrayOf(IMapFragmentDelegate::class.java)) { _, method, args ->
                when (method.name) {
                    "getMap" -> map.engine
                    "setContext" -> { context = args!![0] as Context; null }
                    // The map's surface: a plain view in the map view.
                    "onCreateView" -> View(context)
                    else -> defaultOf(method.returnType)
                }
            } as IMapFragmentDelegate
        }

        private fun defaultOf(type: Class<*>): Any? = when (type) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            java.lang.Float.TYPE -> 0f
            java.lang.Double.TYPE -> 0.0
            java.lang.Short.TYPE -> 0.toShort()
            java.lang.Byte.TYPE -> 0.toByte()
            Character.TYPE -> 0.toChar()
            else -> null
        }
    }
}

