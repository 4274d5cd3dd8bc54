/*
 * Single-method callback that hands a whole raw Collection to whatever implements it.
 */
package app.net.monitor;

import java.util.Collection;

public interface CollectionConsumer {
    void collect(Collection collection);
}
