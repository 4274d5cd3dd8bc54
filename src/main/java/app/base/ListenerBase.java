/*
 * Abstract subclass of ElementBase that adds no members of its own.
 */
package app.base;

import elements.ElementBase;

public abstract class ListenerBase extends ElementBase {
}
