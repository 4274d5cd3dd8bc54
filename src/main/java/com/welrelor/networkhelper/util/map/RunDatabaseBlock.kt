package com.welrelor.networkhelper.util.map

/**
 * Runs one local database read or write and hands back its result.
 *
 * @param block the local read or write to run.
 * @return the result of the block.
 */
internal suspend fun <T> runDatabaseBlock(block: suspend () -> T): T {
  // The block runs in the caller's coroutine context with no wrapping, and any exception it throws
  // reaches the caller.
  return block()
}
