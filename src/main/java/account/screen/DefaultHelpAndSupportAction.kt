/*
 * No-op singleton, AccountScreenWithState's default navigateToHelpAndSupport callback.
 */
package account.screen

internal object DefaultHelpAndSupportAction: () -> Unit {
    override fun invoke() { }
}
