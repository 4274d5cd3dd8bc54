package radio

/**
 * Band masks and channel-number lookups. In a band mask, band b is bit (b - 1), counted from the
 * lowest bit of the first byte. EARFCNs follow 3GPP TS 36.101 (downlink), NR-ARFCNs TS 38.104.
 */
object Bands {
    /** The bands whose bits are set, in ascending order. */
    fun unpackBits(mask: ByteArray): List<Int> {
        val bands = ArrayList<Int>()
        for (index in mask.indices)
            for (bit in 0 until 8)
                if (mask[index].toInt() and (1 shl bit) != 0) bands.add(index * 8 + bit + 1)
        return bands
    }

    /** A mask of [bytes] bytes with the bits of [bands] set; bands that don't fit are dropped. */
    fun packBandMask(bytes: Int, bands: List<Int>): ByteArray {
        val mask = ByteArray(bytes)
        for (band in bands) {
            val bit = band - 1
            if (bit < 0 || bit >= bytes * 8) continue
            mask[bit / 8] = (mask[bit / 8].toInt() or (1 shl (bit % 8))).toByte()
        }
        return mask
    }

    /** LTE downlink EARFCN ranges: band, first and last EARFCN. */
    private val LTE_DL = listOf(
        intArrayOf(1, 0, 599), intArrayOf(2, 600, 1199), intArrayOf(3, 1200, 1949),
        intArrayOf(4, 1950, 2399), intArrayOf(5, 2400, 2649), intArrayOf(6, 2650, 2749),
        intArrayOf(7, 2750, 3449), intArrayOf(8, 3450, 3799), intArrayOf(9, 3800, 4149),
        intArrayOf(10, 4150, 4749), intArrayOf(11, 4750, 4949), intArrayOf(12, 5010, 5179),
        intArrayOf(13, 5180, 5279), intArrayOf(14, 5280, 5379), intArrayOf(17, 5730, 5849),
        intArrayOf(18, 5850, 5999), intArrayOf(19, 6000, 6149), intArrayOf(20, 6150, 6449),
        intArrayOf(21, 6450, 6599), intArrayOf(22, 6600, 7399), intArrayOf(23, 7500, 7699),
        intArrayOf(24, 7700, 8039), intArrayOf(25, 8040, 8689), intArrayOf(26, 8690, 9039),
        intArrayOf(27, 9040, 9209), intArrayOf(28, 9210, 9659), intArrayOf(29, 9660, 9769),
        intArrayOf(30, 9770, 9869), intArrayOf(31, 9870, 9919), intArrayOf(32, 9920, 10359),
        intArrayOf(33, 36000, 36199), intArrayOf(34, 36200, 36349), intArrayOf(35, 36350, 36949),
        intArrayOf(36, 36950, 37549), intArrayOf(37, 37550, 37749), intArrayOf(38, 37750, 38249),
        intArrayOf(39, 38250, 38649), intArrayOf(40, 38650, 39649), intArrayOf(41, 39650, 41589),
        intArrayOf(42, 41590, 43589), intArrayOf(43, 43590, 45589), intArrayOf(44, 45590, 46589),
        intArrayOf(45, 46590, 46789), intArrayOf(46, 46790, 54539), intArrayOf(47, 54540, 55239),
        intArrayOf(48, 55240, 56739), intArrayOf(49, 56740, 58239), intArrayOf(50, 58240, 59089),
        intArrayOf(51, 59090, 59139), intArrayOf(52, 59140, 60139), intArrayOf(53, 60140, 60254),
        intArrayOf(65, 65536, 66435), intArrayOf(66, 66436, 67335), intArrayOf(67, 67336, 67535),
        intArrayOf(68, 67536, 67835), intArrayOf(69, 67836, 68335), intArrayOf(70, 68336, 68585),
        intArrayOf(71, 68586, 68935), intArrayOf(72, 68936, 68985), intArrayOf(73, 68986, 69035),
        intArrayOf(74, 69036, 69465), intArrayOf(75, 69466, 70315), intArrayOf(76, 70316, 70365),
        intArrayOf(85, 70366, 70545), intArrayOf(87, 70546, 70595), intArrayOf(88, 70596, 70645),
    )

    /** The LTE band of a downlink EARFCN, or null when no band holds it. */
    fun earfcnToLte(earfcn: Int): Int? = LTE_DL.firstOrNull { earfcn in it[1]..it[2] }?.get(0)

    /** NR downlink ranges in kHz: band, lowest and highest frequency. */
    private val NR_DL_KHZ = listOf(
        intArrayOf(1, 2110000, 2170000), intArrayOf(2, 1930000, 1990000), intArrayOf(3, 1805000, 1880000),
        intArrayOf(5, 869000, 894000), intArrayOf(7, 2620000, 2690000), intArrayOf(8, 925000, 960000),
        intArrayOf(12, 729000, 746000), intArrayOf(13, 746000, 756000), intArrayOf(14, 758000, 768000),
        intArrayOf(18, 860000, 875000), intArrayOf(20, 791000, 821000), intArrayOf(24, 1525000, 1559000),
        intArrayOf(25, 1930000, 1995000), intArrayOf(26, 859000, 894000), intArrayOf(28, 758000, 803000),
        intArrayOf(29, 717000, 728000), intArrayOf(30, 2350000, 2360000), intArrayOf(34, 2010000, 2025000),
        intArrayOf(38, 2570000, 2620000), intArrayOf(39, 1880000, 1920000), intArrayOf(40, 2300000, 2400000),
        intArrayOf(41, 2496000, 2690000), intArrayOf(46, 5150000, 5925000), intArrayOf(48, 3550000, 3700000),
        intArrayOf(50, 1432000, 1517000), intArrayOf(51, 1427000, 1432000), intArrayOf(53, 2483500, 2495000),
        intArrayOf(65, 2110000, 2200000), intArrayOf(66, 2110000, 2200000), intArrayOf(67, 738000, 758000),
        intArrayOf(70, 1995000, 2020000), intArrayOf(71, 617000, 652000), intArrayOf(74, 1475000, 1518000),
        intArrayOf(75, 1432000, 1517000), intArrayOf(76, 1427000, 1432000), intArrayOf(77, 3300000, 4200000),
        intArrayOf(78, 3300000, 3800000), intArrayOf(79, 4400000, 5000000), intArrayOf(85, 728000, 746000),
        intArrayOf(90, 2496000, 2690000), intArrayOf(91, 1427000, 1432000), intArrayOf(92, 1432000, 1517000),
        intArrayOf(93, 1427000, 1432000), intArrayOf(94, 1432000, 1517000), intArrayOf(96, 5925000, 7125000),
        intArrayOf(100, 919400, 925000), intArrayOf(101, 1900000, 1910000), intArrayOf(102, 5925000, 6425000),
        intArrayOf(104, 6425000, 7125000), intArrayOf(105, 612000, 652000), intArrayOf(106, 935000, 940000),
        intArrayOf(109, 1432000, 1517000),
        intArrayOf(257, 26500000, 29500000), intArrayOf(258, 24250000, 27500000), intArrayOf(259, 39500000, 43500000),
        intArrayOf(260, 37000000, 40000000), intArrayOf(261, 27500000, 28350000), intArrayOf(262, 47200000, 48200000),
    )

    /**
     * The NR bands whose downlink holds the frequency of an NR-ARFCN (TS 38.104 global raster:
     * 5 kHz steps below 3 GHz, 15 kHz steps from 3 GHz, 60 kHz steps from 24.25 GHz).
     */
    fun earfcnToNr(arfcn: Int): List<Int> {
        val khz: Long = when (arfcn) {
            in 0..599999 -> arfcn * 5L
            in 600000..2016666 -> 3000000L + (arfcn - 600000) * 15L
            in 2016667..3279165 -> 24250080L + (arfcn - 2016667) * 60L
            else -> return emptyList()
        }
        return NR_DL_KHZ.filter { khz in it[1]..it[2] }.map { it[0] }
    }
}
