package pf

/**
 * A request the modem or its root helper refused. [code] is the modem's error code (for QMI the
 * QMI error, 5 being "no free client ids"), or -1 where the failure carries none.
 */
class ModemException(val code: Int, message: String) : Exception(message)
