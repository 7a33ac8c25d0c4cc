package app.user

// The session markers under the package some stores import them from.
typealias WipeUserAction = session.WipeUserAction
