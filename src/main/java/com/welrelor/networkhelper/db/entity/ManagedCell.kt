/*
 * Holds one LTE or NR cell record that users edit or import, and turns it into the LTE or NR
 * parameter-library entity. validate() checks each field in turn and throws
 * IllegalArgumentException at the first bad value; null optional fields are skipped. lte() and
 * nr() parse ci without checks, so run validate() first. When enodebId or cellId is null, lte()
 * derives them from ci: ci shifted right by 8 bits, and its low 8 bits (e.g. ci 1000 gives
 * enodebId 3 and cellId 232).
 */
package com.welrelor.networkhelper.db.entity

/**
 * 用户可直接编辑与导入的小区属性集合。LTE / NR 共用此模型。
 *
 * @param rat   "LTE" 或 "NR"
 * @param ci    小区长号的十进制字符串；LTE 最大 28 位，NR 最大 36 位
 */
data class ManagedCell(
    val rat: String,
    val ci: String,
    val name: String = "",
    val latitude: Double? = null,
    val longitude: Double? = null,
    val azimuth: Int? = null,
    val tac: Int? = null,
    val arfcn: Int? = null,
    val pci: Int? = null,
    // 为空时由 ci 推导
    val enodebId: Int? = null,
    val cellId: Int? = null,
    val sectorId: Int? = null,
    val siteType: String? = null,
    val antennaHeight: Double? = null, // 天线挂高
    val source: String? = null,
    val updatedAt: Long = System.currentTimeMillis(),
    val extraInfo: String? = null,
    val stationType: String? = null,
) {

    companion object

    /**
     * 校验各字段取值，无效时抛出 IllegalArgumentException；
     * [checkName] 为 false 时不检查名称是否为空。
     */
    fun validate(checkName: Boolean = true) {
        require(rat == "LTE" || rat == "NR") { "仅支持 LTE / NR" }
        val ciL = ci.toLongOrNull()
        // The limits are 2^28−1 for LTE and 2^36−1 for NR. A ci that is zero, negative,
        // non-numeric or too large fails; e.g. LTE "268435456" is rejected.
        if (ciL == null || ciL <= 0 || ciL > (if (rat == "LTE") 268_435_455L else 68_719_476_735L)) {
            throw IllegalArgumentException("小区长号无效")
        }
        if (checkName && name.isBlank()) {
            throw IllegalArgumentException("请输入基站名称")
        }
        // takeIf gives null for NaN, infinity or out-of-range values, so the elvis branch throws
        // only when latitude is non-null; e.g. 91.0 throws, while null passes.
        latitude?.takeIf { it.isFinite() && it in -90.0..90.0 }
            ?: latitude?.let { throw IllegalArgumentException("坐标无效或不完整") }
        longitude?.takeIf { it.isFinite() && it in -180.0..180.0 }
            ?: longitude?.let { throw IllegalArgumentException("坐标无效或不完整") }
        // Coordinates must be both present or both absent; latitude 30.0 with a null longitude
        // fails here.
        require((latitude == null) == (longitude == null)) { "坐标无效或不完整" }
        azimuth?.let {
            // Both ends are inclusive, so 0 and 360 are both accepted.
            if (it !in 0..360) throw IllegalArgumentException("方位角范围为 0–360°")
        }
        tac?.let { if (it < 0) throw IllegalArgumentException("TAC 无效") }
        arfcn?.let { if (it < 0) throw IllegalArgumentException("频点无效") }
        pci?.let {
            // LTE allows PCI 0–503 and NR allows 0–1007.
            val max = if (rat == "LTE") 503 else 1007
            if (it !in 0..max) throw IllegalArgumentException("PCI 无效")
        }
        // Uses the same null-passing pattern as the coordinates; 0.0 is valid, and negative or
        // non-finite heights throw.
        antennaHeight?.takeIf { it.isFinite() && it >= 0.0 }
            ?: antennaHeight?.let { throw IllegalArgumentException("天线挂高无效") }
        sectorId?.let { if (it < 0) throw IllegalArgumentException("扇区号无效") }
    }

    /** 转换为 LTE 参数库实体。需 rat == "LTE"。 */
    fun lte(): LteBelveTroEntity = LteBelveTroEntity(
        eci = ci.toLong(),
        pci = pci,
        earfcn = arfcn,
        tac = tac,
        enodebId = enodebId ?: (ci.toLong() shr 8).toInt(),
        cellId = cellId ?: (ci.toLong() and 0xFF).toInt(),
        cellName = name,
        sectorId = sectorId,
        longitude = longitude,
        latitude = latitude,
        azimuth = azimuth,
        siteType = siteType,
        antennaHeight = antennaHeight,
        source = "本地用户数据",
        importedAt = updatedAt,
    )

    /** 转换为 NR 参数库实体。需 rat == "NR"。 */
    fun nr(): NrBelveTroEntity = NrBelveTroEntity(
        gcellId = ci,
        cellName = name,
        longitude = longitude,
        latitude = latitude,
        azimuth = azimuth,
        nrPci = pci,
        nrArfcn = arfcn,
        nrTac = tac,
        siteType = siteType,
        antennaHeight = antennaHeight,
        source = "本地用户数据",
        importedAt = updatedAt,
    )
}
