/*
 * Lets a type expose the NavigationEventDispatcher it owns to callers.
 */
package navigation.back;

/**
 * Interface for owners that have an associated [NavigationEventDispatcher].
 */
public interface NavigationEventDispatcherOwner {
    
    NavigationEventDispatcher getNavigationEventDispatcher();
}
