package radio

import java.util.Locale

/** Band and frequency lookups of the 3GPP channel rasters, and their display form. */
object ValueUtils {
    /**
     * NR downlink ranges in MHz (3GPP TS 38.104 tables 5.2-1, 5.2-2), widely deployed bands first
     * so that overlapping ranges resolve to them: 3500 MHz is n78 rather than n77, 2600 MHz n41
     * rather than n7 or n38, 2140 MHz n1 rather than n65 or n66.
     */
    private val nrDownlink: List<Triple<Int, Double, Double>> = listOf(
        Triple(78, 3300.0, 3800.0), Triple(79, 4400.0, 5000.0), Triple(41, 2496.0, 2690.0),
        Triple(1, 2110.0, 2170.0), Triple(3, 1805.0, 1880.0), Triple(28, 758.0, 803.0),
        Triple(5, 869.0, 894.0), Triple(8, 925.0, 960.0), Triple(77, 3300.0, 4200.0),
        Triple(7, 2620.0, 2690.0), Triple(20, 791.0, 821.0), Triple(2, 1930.0, 1990.0),
        Triple(25, 1930.0, 1995.0), Triple(66, 2110.0, 2200.0), Triple(71, 617.0, 652.0),
        Triple(12, 729.0, 746.0), Triple(13, 746.0, 756.0), Triple(14, 758.0, 768.0),
        Triple(18, 860.0, 875.0), Triple(26, 859.0, 894.0), Triple(24, 1525.0, 1559.0),
        Triple(29, 717.0, 728.0), Triple(30, 2350.0, 2360.0), Triple(34, 2010.0, 2025.0),
        Triple(38, 2570.0, 2620.0), Triple(39, 1880.0, 1920.0), Triple(40, 2300.0, 2400.0),
        Triple(48, 3550.0, 3700.0), Triple(46, 5150.0, 5925.0), Triple(50, 1432.0, 1517.0),
        Triple(51, 1427.0, 1432.0), Triple(53, 2483.5, 2495.0), Triple(65, 2110.0, 2200.0),
        Triple(67, 738.0, 758.0), Triple(70, 1995.0, 2020.0), Triple(74, 1475.0, 1518.0),
        Triple(75, 1432.0, 1517.0), Triple(76, 1427.0, 1432.0), Triple(85, 728.0, 746.0),
        Triple(96, 5925.0, 7125.0), Triple(100, 919.4, 925.0), Triple(101, 1900.0, 1910.0),
        Triple(104, 6425.0, 7125.0), Triple(105, 612.0, 652.0), Triple(106, 935.0, 940.0),
        Triple(258, 24250.0, 27500.0), Triple(257, 26500.0, 29500.0), Triple(261, 27500.0, 28350.0),
        Triple(260, 37000.0, 40000.0), Triple(259, 39500.0, 43500.0), Triple(262, 47200.0, 48200.0),
        Triple(263, 57000.0, 71000.0),
    )

    /** The NR band whose downlink range holds [frequencyMhz]; null for null, NaN or no band. */
    @JvmStatic
    fun nrBandForFrequency(frequencyMhz: Double?): Int? {
        if (frequencyMhz == null || frequencyMhz.isNaN()) return null
        return nrDownlink.firstOrNull { (_, low, high) -> frequencyMhz in low..high }?.first
    }

    /**
     * LTE operating bands by downlink EARFCN (3GPP TS 36.101 table 5.7.3-1): band, F_DL_low,
     * N_Offs-DL, last EARFCN, F_UL_low (null for TDD and downlink-only bands).
     */
    private class LteRaster(val band: Int, val dlLow: Double, val offset: Int, val last: Int, val ulLow: Double?)

    private val lteRasters = listOf(
        LteRaster(1, 2110.0, 0, 599, 1920.0), LteRaster(2, 1930.0, 600, 1199, 1850.0),
        LteRaster(3, 1805.0, 1200, 1949, 1710.0), LteRaster(4, 2110.0, 1950, 2399, 1710.0),
        LteRaster(5, 869.0, 2400, 2649, 824.0), LteRaster(6, 875.0, 2650, 2749, 830.0),
        LteRaster(7, 2620.0, 2750, 3449, 2500.0), LteRaster(8, 925.0, 3450, 3799, 880.0),
        LteRaster(9, 1844.9, 3800, 4149, 1749.9), LteRaster(10, 2110.0, 4150, 4749, 1710.0),
        LteRaster(11, 1475.9, 4750, 4949, 1427.9), LteRaster(12, 729.0, 5010, 5179, 699.0),
        LteRaster(13, 746.0, 5180, 5279, 777.0), LteRaster(14, 758.0, 5280, 5379, 788.0),
        LteRaster(17, 734.0, 5730, 5849, 704.0), LteRaster(18, 860.0, 5850, 5999, 815.0),
        LteRaster(19, 875.0, 6000, 6149, 830.0), LteRaster(20, 791.0, 6150, 6449, 832.0),
        LteRaster(21, 1495.9, 6450, 6599, 1447.9), LteRaster(22, 3510.0, 6600, 7399, 3410.0),
        LteRaster(24, 1525.0, 7700, 8039, 1626.5), LteRaster(25, 1930.0, 8040, 8689, 1850.0),
        LteRaster(26, 859.0, 8690, 9039, 814.0), LteRaster(27, 852.0, 9040, 9209, 807.0),
        LteRaster(28, 758.0, 9210, 9659, 703.0), LteRaster(29, 717.0, 9660, 9769, null),
        LteRaster(30, 2350.0, 9770, 9869, 2305.0), LteRaster(31, 462.5, 9870, 9919, 452.5),
        LteRaster(32, 1452.0, 9920, 10359, null), LteRaster(33, 1900.0, 36000, 36199, null),
        LteRaster(34, 2010.0, 36200, 36349, null), LteRaster(35, 1850.0, 36350, 36949, null),
        LteRaster(36, 1930.0, 36950, 37549, null), LteRaster(37, 1910.0, 37550, 37749, null),
        LteRaster(38, 2570.0, 37750, 38249, null), LteRaster(39, 1880.0, 38250, 38649, null),
        LteRaster(40, 2300.0, 38650, 39649, null), LteRaster(41, 2496.0, 39650, 41589, null),
        LteRaster(42, 3400.0, 41590, 43589, null), LteRaster(43, 3600.0, 43590, 45589, null),
        LteRaster(44, 703.0, 45590, 46589, null), LteRaster(45, 1447.0, 46590, 46789, null),
        LteRaster(46, 5150.0, 46790, 54539, null), LteRaster(47, 5855.0, 54540, 55239, null),
        LteRaster(48, 3550.0, 55240, 56739, null), LteRaster(49, 3550.0, 56740, 58239, null),
        LteRaster(50, 1432.0, 58240, 59089, null), LteRaster(51, 1427.0, 59090, 59139, null),
        LteRaster(52, 3300.0, 59140, 60139, null), LteRaster(53, 2483.5, 60140, 60254, null),
        LteRaster(65, 2110.0, 65536, 66435, 1920.0), LteRaster(66, 2110.0, 66436, 67335, 1710.0),
        LteRaster(67, 738.0, 67336, 67535, null), LteRaster(68, 753.0, 67536, 67835, 698.0),
        LteRaster(69, 2570.0, 67836, 68335, null), LteRaster(70, 1995.0, 68336, 68585, 1695.0),
        LteRaster(71, 617.0, 68586, 68935, 663.0), LteRaster(72, 461.0, 68936, 68985, 451.0),
        LteRaster(73, 460.0, 68986, 69035, 450.0), LteRaster(74, 1475.0, 69036, 69465, 1427.0),
        LteRaster(75, 1432.0, 69466, 70315, null), LteRaster(76, 1427.0, 70316, 70365, null),
        LteRaster(85, 728.0, 70366, 70545, 698.0), LteRaster(87, 420.0, 70546, 70595, 410.0),
        LteRaster(88, 422.0, 70596, 70645, 412.0),
    )

    /**
     * Band and frequencies of a downlink EARFCN: F_DL = F_DL_low + 0.1 × (N − N_Offs-DL), and the
     * uplink the same distance above F_UL_low. EARFCN 1300 is band 3 at 1815 MHz down and
     * 1720 MHz up; a TDD or downlink-only band has no uplink; an unassigned number gives null.
     */
    @JvmStatic
    fun lteEarfcnToFrequency(earfcn: Int): LteChannelFrequency? {
        val raster = lteRasters.firstOrNull { earfcn in it.offset..it.last } ?: return null
        val step = 0.1 * (earfcn - raster.offset)
        val tdd = raster.band in 33..53
        return LteChannelFrequency(raster.band, raster.dlLow + step, raster.ulLow?.plus(step), tdd)
    }

    /** MHz for display with up to three decimals and no trailing zeros: "1815 MHz", "3549.99 MHz". */
    @JvmStatic
    fun formatMhz(mhz: Double): String =
        "${String.format(Locale.US, "%.3f", mhz).trimEnd('0').trimEnd('.')} MHz"
}
