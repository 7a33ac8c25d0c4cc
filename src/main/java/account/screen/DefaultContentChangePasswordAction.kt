/*
 * No-op singleton, AccountScreenContent's default navigateToChangePassword callback.
 */
package account.screen

internal object DefaultContentChangePasswordAction: () -> Unit {
    override fun invoke() { }
}
