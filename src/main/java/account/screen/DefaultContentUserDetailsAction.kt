/*
 * No-op singleton, AccountScreenContent's default navigateToUserDetails callback.
 */
package account.screen

internal object DefaultContentUserDetailsAction: () -> Unit {
    override fun invoke() { }
}
