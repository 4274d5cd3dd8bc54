package a5

/**
 * Stand-in for a minified library class (not served here): the handler type that
 * receiver.StatusReceiver's package-change branch casts to. No member of it is called.
 */
class h_2
