package com.welrelor.networkhelper.util.map.matching;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MatchSource {
    GNSS,
    IMU,
    SDK;

    /**
     * Built once from values(), so it follows the declaration order.
     */
    private static final EnumEntries<MatchSource> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MatchSource> getEntries() {
        return entries;
    }
}
