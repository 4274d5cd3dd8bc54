package pairs

/** A pair of values; for the animated graph, the low and high end of its scale. */
class ValuePair(val first: Any?, val second: Any?)
