/*
 * No-op singleton, AccountScreenWithState's default navigateToChangePassword callback.
 */
package account.screen

internal object DefaultChangePasswordAction: () -> Unit {
    override fun invoke() { }
}
