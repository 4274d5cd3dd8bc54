package com.welrelor.networkhelper.db.entity;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style data access for managed cells; each method takes a continuation and returns either
 * the result or a suspension marker.
 */
public interface ManagedCellDao {
    /**
     * Looks up a cell by radio technology and its identifiers; any identifier may be null.
     */
    Object match(String rat, Integer cid, Integer lac, Integer pci, Continuation<? super ManagedCell> cnt);

    Object find(String rat, String ci, Continuation<? super ManagedCell> cnt);

    Object delete(String rat, String ci, Continuation<? super Unit> cnt);

    Object list(String query, int limit, int offset, Continuation<? super List<ManagedCell>> cnt);

    Object count(Continuation<? super Integer> cnt);

    Object put(List<ManagedCell> data, Continuation<? super Unit> cnt);
}
