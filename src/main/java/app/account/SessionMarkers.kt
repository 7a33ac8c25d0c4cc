package app.account

// The session markers under the package some stores import them from.
typealias WipeUserAction = session.WipeUserAction
typealias WipeAccountAction = session.Account
typealias Account = session.Account
