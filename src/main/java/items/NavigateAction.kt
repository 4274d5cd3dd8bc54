/** `items.NavigateAction` is an invented name of `app.navigation.RouteNavigation` (a navigation step by kind). */
package items

/**
 * An alias only, so both names are the same type and interchange freely.
 */
typealias NavigateAction = app.navigation.RouteNavigation
