package com.welrelor.networkhelper.util.map.matching;

import enums.EnumEntryList;

import factory.EntryListFactory;

public enum RouteType {
    ROAD,
    RAIL,
    UNKNOWN;

    /**
     * Built once from values(); order matches declaration, so reordering changes ordinals.
     */
    private static final EnumEntryList entries = EntryListFactory.fromArray(values());

    public static EnumEntryList getEntries() {
        return entries;
    }
}
