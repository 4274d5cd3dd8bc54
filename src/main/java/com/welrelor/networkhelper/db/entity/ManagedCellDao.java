package com.welrelor.networkhelper.db.entity;

import java.util.List;

import kotlin.Unit;

import continuation.ResultContinuation;

/**
 * Suspend-style data access for managed cells; each method takes a continuation and returns either
 * the result or a suspension marker.
 */
public interface ManagedCellDao {
    /**
     * Looks up a cell by radio technology and its identifiers; any identifier may be null.
     */
    Object match(String rat, Integer cid, Integer lac, Integer pci, ResultContinuation<? super ManagedCell> cnt);

    Object find(String key, String pos, ResultContinuation<? super ManagedCell> cnt);

    Object delete(String key, String pos, ResultContinuation<? super Unit> cnt);

    Object list(String query, int limit, int offset, ResultContinuation<? super List<ManagedCell>> cnt);

    Object count(ResultContinuation<? super Integer> cnt);

    Object put(List<ManagedCell> data, ResultContinuation<? super Unit> cnt);
}
