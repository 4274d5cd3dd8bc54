/*
 * Abstract TypedValue2 implementation with no members, leaving the whole contract to subclasses.
 */
package markers;

import types.TypedValue2;

public abstract class BaseMarker implements TypedValue2 {};
