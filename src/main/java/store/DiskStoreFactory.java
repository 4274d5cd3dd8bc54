/*
 * Names OffHeapDiskStoreProvider as its product type and builds one only when given no
 * configuration. Any non-null TypeDescriptor is rejected with IllegalArgumentException.
 */
package store;

import jl.d_2;

import types.Service;
import types.TypeDescriptor;

public final class DiskStoreFactory
        implements d_2 {

    @Override
    public final Class a() {

        return OffHeapDiskStoreProvider.class;
    }

    @Override
    public final Service b(TypeDescriptor config) {
        if (config != null) {
            throw new IllegalArgumentException();
        }
        return new OffHeapDiskStoreProvider();
    }
}
