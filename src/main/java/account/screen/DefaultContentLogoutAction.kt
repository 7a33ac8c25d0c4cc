/*
 * No-op singleton, AccountScreenContent's default onLogout, ignoring the dialog's Boolean.
 */
package account.screen

internal object DefaultContentLogoutAction: (Boolean) -> Unit {
    override fun invoke(p1: Boolean) { }
}
