/** `cards.ContextAction` is an invented name of `app.cellinfo.ActionLambda` (kind 1 starts the drive map). */
package cards

/**
 * This is an alias only: code may use either name, and both are one type.
 */
typealias ContextAction = app.cellinfo.ActionLambda
