/*
 * Sub-interface of TypedValue2 that declares nothing further of its own.
 */
package markers;

import types.TypedValue2;

public interface Marker extends TypedValue2 {}
