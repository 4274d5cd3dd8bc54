/*
 * Interface exposing the shared ComposeNodeSetters instance as a constant.
 */
package app.layout;

public interface ComposeNodeRegistry {

    public static final ComposeNodeSetters LAYOUT_DEFAULTS = ComposeNodeSetters.INSTANCE;


}
