package core

/** The outside intents of app.core under the package some callers import them from. */
typealias ExternalIntents = app.core.EmailIntents
