package elements;

/**
 * Common base of the abstract classes in {@code app.base}; it declares no members, as none of them
 * uses any.
 */
public abstract class ElementBase {
}
