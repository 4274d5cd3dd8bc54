/*
 * Looks a column up by name, throwing if the result has no such column. It tests isNull before
 * reading, so SQL NULL becomes Kotlin null rather than a number.
 */
package com.welrelor.networkhelper.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

/** Reads of the current row's [column] that give null for SQL NULL, for the hand-kept DAO implementations. */
internal fun SQLiteStatement.long(column: String): Long? =
    getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getLong(it) }

internal fun SQLiteStatement.double(column: String): Double? =
    getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getDouble(it) }

internal fun SQLiteStatement.text(column: String): String? =
    getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getText(it) }
