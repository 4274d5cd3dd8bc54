/*
 * Concrete OnBackInput that adds nothing, so enabled-state changes are ignored.
 */
package navigation.back;

public final class DefaultBackInput extends OnBackInput {
}
