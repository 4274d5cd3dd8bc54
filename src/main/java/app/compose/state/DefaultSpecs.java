/*
 * Creates two static LocalHolder values at class load, each from its own ReflectionLookup built
 * with the same argument, so defaultSpec and alternateSpec are separate objects.
 */
package app.compose.state;

import runtime.LocalHolder;

import tether.ReflectionLookup;

public abstract class DefaultSpecs {
    public static final LocalHolder alternateSpec;
    public static final LocalHolder defaultSpec;

    static {
        ReflectionLookup defaultLookup =
                new ReflectionLookup(25);
        ReflectionLookup alternateLookup =
                new ReflectionLookup(25);
        defaultSpec = new LocalHolder(defaultLookup);
        alternateSpec = new LocalHolder(alternateLookup);
    }
}
