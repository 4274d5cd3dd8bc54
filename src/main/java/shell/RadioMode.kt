/*
 * Two roles, each with the lowercase id used to store and exchange it.
 */
package shell

/** The role a developer login grants; [id] is how it is stored and how the server names it. */
enum class RadioMode(val id: String) {
    DEVELOPER("developer"),
    SUPER_ADMIN("super_admin"),
}
