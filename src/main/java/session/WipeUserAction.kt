package session

import mini.Action

/**
 * An action after which the signed-in user's data is dropped: every store with a wipe handler
 * returns to its initial state when one is dispatched (login, logout, forced logout).
 */
@Action
interface WipeUserAction
