package app.viewmodel

/**
 * A [CreationExtras] holding its own copy of the extras.
 */
public class MutableCreationExtras() : CreationExtras() {

    /**
     * Creates a new MutableCreationExtras with custom initial extras
     *
     * @param [initialExtras] The initial extras to copy into this object
     * @see [MutableCreationExtras]
     */
    public constructor(initialExtras: CreationExtras) : this() {
        // Entries are copied, so later puts here leave the source map unchanged.
        map.putAll(initialExtras.map)
    }

    /**
     * The cast is not checked, so a value of the wrong type fails where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    public override operator fun <T> get(key: Key<T>): T? = map[key] as T
}
