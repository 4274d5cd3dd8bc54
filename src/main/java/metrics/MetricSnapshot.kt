package metrics

/** The samples an animated graph (ScreenContent kind 3) draws. */
class MetricSnapshot(val value: List<Float>)
