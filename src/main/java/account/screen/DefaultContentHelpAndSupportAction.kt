/*
 * No-op singleton, AccountScreenContent's default navigateToHelpAndSupport callback.
 */
package account.screen

internal object DefaultContentHelpAndSupportAction: () -> Unit {
    override fun invoke() { }
}
