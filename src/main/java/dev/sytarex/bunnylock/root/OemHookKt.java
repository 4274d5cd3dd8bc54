package dev.sytarex.bunnylock.root;

/**
 * Holds no members; it has no state or behaviour.
 */
public final class OemHookKt {
}
