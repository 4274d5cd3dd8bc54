package com.welrelor.networkhelper.util.map.matching;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RouteType {
    ROAD,
    RAIL,
    UNKNOWN;

    /**
     * Built once from values(); order matches declaration, so reordering changes ordinals.
     */
    private static final EnumEntries<RouteType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RouteType> getEntries() {
        return entries;
    }
}
