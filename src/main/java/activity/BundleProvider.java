/*
 * Builds a Bundle of saved state, choosing the source by kind. Kind 0 delegates to the host
 * activity, kind 1 flattens a StateHandle, and any other kind writes each list held by a
 * ListStore. The payload's runtime type must match the kind, or the cast throws
 * ClassCastException.
 */
package activity;

import android.os.Bundle;

import bundles.Bundles;

import flow.MutableValueFlow;
import flow.ValueFlow;

import handles.StateHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import maps.MapCopies;

import state.StateProvider;

import store.ListStore;

import tuples.KeyValuePair;

public final class BundleProvider implements StateProvider {
    public final Object payload;
    public final int kind;

    public BundleProvider(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0: {
                HostActivity host = (HostActivity) this.payload;
                return HostActivity.saveHostState(host);
            }
            case 1: {
                StateHandle save = (StateHandle) this.payload;
                // Current flow values are written into the handle first, so the values map read
                // below already holds them. The loop runs over the MapCopies.copyOf result, not
                // the live flows map.
                for (Map.Entry entry : (Set<Map.Entry>) MapCopies.copyOf((LinkedHashMap) save.flows).entrySet()) {
                    String key = (String) entry.getKey();
                    save.set(((ValueFlow) (MutableValueFlow) entry.getValue()).getValue(), key);
                }
                // After the flow values, each registered provider adds its own saved Bundle under
                // its key.
                for (Map.Entry entry : (Set<Map.Entry>) MapCopies.copyOf((LinkedHashMap) save.providers).entrySet()) {
                    String key = (String) entry.getKey();
                    save.set(((StateProvider) entry.getValue()).saveState(), key);
                }
                LinkedHashMap values = (LinkedHashMap) save.values;
                KeyValuePair[] pairs;
                // An empty values map gives a zero-length pair array, so Bundles.fromPairs
                // receives no pairs.
                if (values.isEmpty()) {
                    pairs = new KeyValuePair[0];
                } else {
                    ArrayList list = new ArrayList<>(values.size());
                    for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                        String str = (String) entry.getKey();
                        Object value = entry.getValue();
                        list.add(new KeyValuePair(str, value));
                    }
                    pairs = (KeyValuePair[]) list.toArray(new KeyValuePair[0]);
                }
                return Bundles.fromPairs(Arrays.copyOf(pairs, pairs.length));
            }
            default: {
                Bundle bundle = new Bundle();
                ListStore viewModelStore = (ListStore) this.payload;
                for (Map.Entry entry : (Set<Map.Entry>) viewModelStore.snapshot().entrySet()) {
                    String str = (String) entry.getKey();
                    List list = (List) entry.getValue();
                    // putParcelableArrayList takes only an ArrayList, so any other List type is
                    // copied into one; an ArrayList is passed as is.
                    ArrayList arrayListList = list instanceof ArrayList
                            ? (ArrayList) list
                            : new ArrayList<>(list);
                    bundle.putParcelableArrayList(str, arrayListList);
                }
                return bundle;
            }
        }
    }
}
