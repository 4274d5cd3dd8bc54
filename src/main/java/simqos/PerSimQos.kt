/** `simqos.PerSimQos` is one SIM's QoS values, which the QoS card's sections read as `app.state.CellMetrics`. */
package simqos

typealias PerSimQos = app.state.CellMetrics
