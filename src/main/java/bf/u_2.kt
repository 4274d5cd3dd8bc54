/** `bf.u_2` names the app's `app.cellinfo.SignalInfoCollector` (the serving cells of the data subscription and both SIMs). */
package bf

/**
 * A type alias, not a new class: both names are interchangeable.
 */
typealias u_2 = app.cellinfo.SignalInfoCollector
