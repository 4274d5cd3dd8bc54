package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.xposed.logger.Logger

/**
 * Never throws, so it can be called from any drive-test path.
 */
fun driveLog(message: String) {
    // Logged with a "DriveTest" prefix; logging failures are ignored.
    runCatching { Logger.log("DriveTest $message") }
}
