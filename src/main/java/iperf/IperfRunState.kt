package iperf

/** The run the client screen shows: the view model's state, whose running flag, progress, summary, log and points it reads. */
typealias IperfRunState = IperfClientUiState
