package app.layout;

/**
 * Singleton that republishes start, end, top, bottom, center and fill constants from NodeFactory,
 * ComposeSetter and ComposeSetterInt as static fields. Getters are provided for the start, center
 * and end values.
 */
public final class ComposeNodeSetters {
    public static final ComposeNodeSetters INSTANCE = new ComposeNodeSetters();
    public static final NodeFactory START_ALIGNMENT = NodeFactory.START;
    public static final NodeFactory END_ALIGNMENT = NodeFactory.END;
    public static final ComposeSetter TOP_ALIGNMENT = ComposeSetter.TOP;
    public static final ComposeSetter BOTTOM_ALIGNMENT = ComposeSetter.BOTTOM;
    public static final ComposeSetter CENTER_ALIGNMENT = ComposeSetter.CENTER;
    public static final ComposeSetter CENTER_VERTICAL = ComposeSetter.CENTER_VERTICAL;
    public static final ComposeSetterInt FILL = ComposeSetterInt.FILL;

    public static NodeFactory getStartAlignment() {
        return START_ALIGNMENT;
    }

    /**
     * Returns the CENTER setter, not CENTER_VERTICAL.
     */
    public static ComposeSetter getCenterAlignment() {
        return CENTER_ALIGNMENT;
    }

    public static NodeFactory getEndAlignment() {
        return END_ALIGNMENT;
    }

}
