/*
 * No-op singleton, AccountScreenWithState's default navigateToUserDetails callback.
 */
package account.screen

internal object DefaultUserDetailsAction: () -> Unit {
    override fun invoke() { }
}
