package app.viewmodel

public abstract class CreationExtras internal constructor() {
    /**
     * Equality, hashing and text all come from this map alone, not from the subclass.
     */
    internal val map = mutableMapOf<Key<*>, Any>()

    /**
     * Returns the value from [CreationExtras] associated with the given [key].
     *
     * @param [key] a [Key]
     * @return the [Key]'s value. If the value is missing, returns `null`.
     */
    public abstract operator fun <T> get(key: Key<T>): T?

    public final override fun equals(other: Any?): Boolean {
        // Two extras of different subclasses that hold the same entries are equal.
        return other is CreationExtras && map == other.map
    }

    public final override fun hashCode(): Int {
        return map.hashCode()
    }

    public final override fun toString(): String {
        return "CreationExtras(extras=$map)"
    }
}
