package session

import mini.Action

/**
 * An action that changes the selected account: every store with an account handler drops the
 * previous account's data when one is dispatched.
 */
@Action
interface Account

/** The account marker under the name some stores use. */
typealias WipeAccountAction = Account
