/*
 * Logs through the app logger how many milliseconds the splash logic took.
 */
package com.miletec.apps.ui.navigation

import logging.AppLogger

private val SplashLogicTrace: (Long) -> Unit = { duration ->
    AppLogger.logger.log("The operation \"Splash logic\" took $duration ms")
}
