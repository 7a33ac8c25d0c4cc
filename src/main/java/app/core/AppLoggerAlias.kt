package app.core

/** The app's logger under the package some callers import it from. */
typealias AppLogger = logging.AppLogger
