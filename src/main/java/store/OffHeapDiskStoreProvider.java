/*
 * Provider for the disk store type: a and e score 1 only for StoreType.DISK, and h reports DISK. b
 * and c each build a store through createStore, passing a k made from context.g. Each then records
 * two outcome objects from g in entries, keyed by that store: b records a get entry named
 * "getAndFault" and c one named "get", each followed by "eviction".
 */
package store;

import bl.d_2;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import jm.k;

import kl.g_2;

import ol.b0_2;
import ol.p0_2;

import pl.a_2;

import service.StoreType;

import types.TypedValue2;

import ml.b_2;

public final class OffHeapDiskStoreProvider
        extends fn.b_2
        implements ml.a_2 {

    public final d_2 entries = new d_2();
    public final d_2 pending = new d_2();

    @Override
    public final int a(StoreType resourceType) {
        return resourceType.equals(StoreType.DISK) ? 1 : 0;
    }

    @Override
    public final b_2 b(a_2 context, TypedValue2... configs) {
        // The NullPointerException from createStore propagates out of here, and out of c, before
        // entries is touched.
        final DiskStore store = createStore(context, new k(context.g), configs);

        final b0_2[] authoritativeTierOperationOutcomes = {
                g(store, "get", p0_2.b, "getAndFault"),
                g(store, "eviction", p0_2.e, "eviction")};
        entries.put(store, authoritativeTierOperationOutcomes);
        return store;
    }

    @Override
    public final g_2 c(a_2 context, TypedValue2[] configs) {
        final DiskStore store = createStore(context, new k(context.g), configs);

        final b0_2[] authoritativeTierOperationOutcomes = {
                g(store, "get", p0_2.a, "get"),
                g(store, "eviction", p0_2.e, "eviction")};
        entries.put(store, authoritativeTierOperationOutcomes);
        return store;
    }

    @Override
    public final int e(Set resourceTypes, Collection services) {
        // Because the set must equal a singleton, an empty set or one that also holds another type
        // scores 0.
        return resourceTypes.equals(Collections.singleton(StoreType.DISK)) ? 1 : 0;
    }

    @Override
    public final StoreType h() {
        return StoreType.DISK;
    }

    // No service provider is ever available here, so creation always fails.
    public final DiskStore createStore(a_2 context,
                                       k resourceTypeConfiguration,
                                       TypedValue2... configs) {
        throw new NullPointerException("ServiceProvider is null in OffHeapDiskStore.Provider.");
    }
}
