package listing

/** One entry of a titled entry list (ScreenContent kind 1), found by its [name]. */
class Entry(val name: String)
