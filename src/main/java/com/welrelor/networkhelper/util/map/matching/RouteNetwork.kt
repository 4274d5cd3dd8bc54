/*
 * Validates a GeoJSON FeatureCollection, builds `MatchRoute`s from it, and indexes them for
 * position lookups and topology walks. `parse` enforces limits on size, feature count, coordinates
 * and ids before constructing the network. `init` registers each route in every 0.01° cell of its
 * bounding box, and `nearby` reads that grid. `connected` uses only the start and end node ids and
 * the `oneWay` flags to list the routes that can follow a given one.
 */
package com.welrelor.networkhelper.util.map.matching

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlin.math.floor

/**
 * 线路网络，按 0.01° 网格索引线路以便查询附近线路。
 */
class RouteNetwork(val routes: List<MatchRoute>, val description: String) {
    /**
     * The key is (floor(lng × 100), floor(lat × 100)), so 116.384 maps to 11638 and -0.005 maps to
     * -1. A linked set keeps insertion order and ignores repeated adds.
     */
    private val grid = HashMap<Pair<Int, Int>, MutableSet<MatchRoute>>()

    init {
        routes.forEach { route ->
            // 线路外包范围所跨的每个网格都登记该线路。
            val minCellX = floor(route.points.minOf { it.lng } * 100).toInt()
            val maxCellX = floor(route.points.maxOf { it.lng } * 100).toInt()
            val minCellY = floor(route.points.minOf { it.lat } * 100).toInt()
            val maxCellY = floor(route.points.maxOf { it.lat } * 100).toInt()
            // The product is computed in Long, so a huge box cannot overflow Int before the
            // 400-cell check, which is for example a 20 × 20 box.
            require((maxCellX - minCellX + 1L) * (maxCellY - minCellY + 1L) <= 400) { "单条线路范围过大，请分段导入" }
            for (x in minCellX..maxCellX) {
                for (y in minCellY..maxCellY) {
                    grid.getOrPut(Pair(x, y)) { linkedSetOf() }.add(route)
                }
            }
        }
    }

    /**
     * A positive direction leaves through `endNode`, and any other value leaves through
     * `startNode`. A neighbour starting at the shared node is entered with direction 1, and one
     * ending there with direction -1, unless its `oneWay` forbids it. A neighbour whose start and
     * end are both that node is matched by the first branch only.
     */
    fun connected(route: MatchRoute, direction: Int): List<Pair<MatchRoute, Int>> {
        val node = (if (direction > 0) route.endNode else route.startNode) ?: return emptyList()
        return routes
            .filter { it.id != route.id && it.type == route.type }
            .mapNotNull { candidate ->
                when {
                    candidate.startNode == node && candidate.oneWay != -1 -> candidate to 1
                    candidate.endNode == node && candidate.oneWay != 1 -> candidate to -1
                    else -> null
                }
            }
    }

    fun nearby(p: RoutePosition): List<MatchRoute> {
        // 只查所在网格及相邻八格，按最近节点距离排序后最多取 32 条。
        val x = floor(p.lng * 100).toInt()
        // A ±1 cell search finds every route that has a registered cell next to the point's cell.
        // Ranking uses the closest vertex, not the closest point on a segment.
        val y = floor(p.lat * 100).toInt()
        return buildList {
            for (dx in -1..1) {
                for (dy in -1..1) grid[Pair(x + dx, y + dy)]?.let { addAll(it) }
            }
        }.distinct()
            .sortedBy { route -> route.points.minOf { candidate -> routeDistance(candidate, p) } }
            .take(32)
    }

    companion object {
        /**
         * This is compared with `text.length`, which counts UTF-16 characters.
         */
        const val MAX_BYTES = 2 * 1024 * 1024

        /**
         * This removes only consecutive repeats: [A, A, B, A] becomes [A, B, A].
         */
        private fun <T> List<T>.distinctUntilChanged(): List<T> {
            return filterIndexed { index, value -> index == 0 || value != this[index - 1] }
        }

        fun parse(text: String): RouteNetwork {
            require(text.length <= MAX_BYTES) { "GeoJSON 超过 ${MAX_BYTES / 1024 / 1024} MB，请按测试区域拆分" }
            val collection = JsonParser.parseString(text).asJsonObject
            require(collection.get("type")?.asString == "FeatureCollection") { "需要 GeoJSON FeatureCollection" }
            // 仅接受 WGS84 坐标，未声明时视为 WGS84。
            val system = collection.get("coordinate_system")?.asString ?: "WGS84"
            require(system == "WGS84") { "线路必须使用 WGS84 [经度,纬度]，不接受 GCJ02" }
            val features = collection.getAsJsonArray("features")
            require(features.size() in 1..256) { "线路数需为 1–256" }
            // The count runs across all features, so the 20000 cap applies to the whole file.
            var points = 0
            val routes = features.mapIndexed { index, item ->
                // 缺失或为 JSON null 的属性按空字符串处理。
                fun JsonObject.string(key: String): String =
                    get(key)?.takeUnless { it is JsonNull }?.asString ?: ""

                val feature = item.asJsonObject
                val properties = feature.getAsJsonObject("properties")
                val geometry = feature.getAsJsonObject("geometry")
                require(geometry.get("type").asString == "LineString") { "仅支持 LineString，请先拆分 MultiLineString" }
                val routeType = when {
                    // ROAD is tested first, so a feature tagged with both `highway` and `railway`
                    // becomes a road.
                    properties.string("route_type") == "ROAD" || properties.string("highway").isNotBlank() -> RouteType.ROAD
                    properties.string("route_type") == "RAIL" ||
                        properties.string("railway") in setOf("rail", "subway", "light_rail", "tram") -> RouteType.RAIL
                    else -> error("第 ${index + 1} 条线路缺少 ROAD / RAIL 类型")
                }
                val coordinates = geometry.getAsJsonArray("coordinates").map { item ->
                    val position = item.asJsonArray
                    // GeoJSON order is [longitude, latitude], and any further elements are
                    // ignored.
                    val lng = position[0].asDouble
                    val lat = position[1].asDouble
                    require(lat.isFinite() && lng.isFinite() && lat in -85.0..85.0 && lng in -180.0..180.0) { "线路坐标无效" }
                    RoutePosition(lat, lng)
                }.distinctUntilChanged()
                points += coordinates.size
                require(coordinates.size >= 2 && points <= 20_000) { "线路节点无效或超过 20000 个" }
                // Blank start or end node ids become null, which makes `connected` return nothing
                // from that end.
                MatchRoute(
                    id = properties.string("id").ifBlank { "feature_$index" },
                    name = properties.string("name"),
                    type = routeType,
                    points = coordinates,
                    startNode = properties.string("start_node").ifBlank { null },
                    endNode = properties.string("end_node").ifBlank { null },
                    oneWay = when (properties.string("oneway")) {
                        "1", "yes", "true" -> 1
                        "-1" -> -1
                        else -> 0
                    },
                    corridor = properties.string("corridor")
                )
            }
            // This also rejects a declared id that collides with a generated "feature_N" fallback.
            require(routes.map { it.id }.distinct().size == routes.size) { "线路 ID 重复" }
            return RouteNetwork(routes, collection.get("name")?.asString ?: "本地导入线路")
        }
    }
}
