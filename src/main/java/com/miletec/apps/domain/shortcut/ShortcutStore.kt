/*
 * Forwards session events to the shortcuts view: a successful account load pushes the user type,
 * and wiping the current user removes the shortcuts.
 */
package com.miletec.apps.domain.shortcut

import com.miletec.apps.domain.user.AccountsLoadedAction
import app.dispatch.BaseStore
import session.WipeUserAction
import app.shortcuts.ShortcutsView

class ShortcutStore(
    private val shortcutController: ShortcutsView
) : BaseStore<Unit>() {

    fun onAccountsLoaded(action: AccountsLoadedAction) {
        // Failed loads leave existing shortcuts untouched.
        if (action.task.isSuccess) {
            shortcutController.onUserTypeChanged(action.userType!!)
        }
    }

    fun onWipeCurrentUser(action: WipeUserAction) {
        shortcutController.removeShortcuts()
    }
}
