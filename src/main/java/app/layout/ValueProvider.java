/*
 * Node trait that produces a snapshot object on request.
 */
package app.layout;

public interface ValueProvider
        extends NodeTrait {
    Object createSnapshot();
}
