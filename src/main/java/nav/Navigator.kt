/** `nav.Navigator` is an invented name of navigation's `NavController`. */
package nav

/**
 * An alias only; any NavController can be passed where a Navigator is expected.
 */
typealias Navigator = androidx.navigation.NavController
