/** `u5.q_2` names navigation's `NavController`. */
package u5

/**
 * Aliases the navigation controller type and adds no members.
 */
typealias q_2 = androidx.navigation.NavController
