/*
 * Reports a Class. differsFrom is true when other, null included, is not an instance of this
 * object's runtime class.
 */
package types;

public interface TypedValue2 {

    default boolean differsFrom(TypedValue2 other) {
        return !getClass().isInstance(other);
    }

    Class getType();
}
