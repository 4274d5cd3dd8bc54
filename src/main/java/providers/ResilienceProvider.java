/*
 * Subtype of Provider that adds no members of its own.
 */
package providers;

import types.Provider;

public interface ResilienceProvider extends Provider {
}
