/*
 * No-op singleton, AccountScreenWithState's default onLogout, ignoring the Boolean argument.
 */
package account.screen

internal object DefaultLogoutAction: (Boolean) -> Unit {
    override fun invoke(p1: Boolean) { }
}
