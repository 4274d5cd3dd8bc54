package parsing

/** A cell field's whole number, or null when it is blank, "-" or not a number. */
fun String.parseCellValue(): Int? = trim().takeIf { it.isNotEmpty() && it != "-" }?.toIntOrNull()
