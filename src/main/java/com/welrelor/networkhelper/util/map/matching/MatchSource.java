package com.welrelor.networkhelper.util.map.matching;

import enums.EnumEntryList;

import factory.EntryListFactory;

public enum MatchSource {
    GNSS,
    IMU,
    SDK;

    /**
     * Built once from values(), so it follows the declaration order.
     */
    private static final EnumEntryList entries = EntryListFactory.fromArray(values());

    public static EnumEntryList getEntries() {
        return entries;
    }
}
