/*
 * No-op singleton, the default navigateToHelpLink callback for AccountScreenContent.
 */
package account.screen

internal object DefaultContentHelpLinkAction: () -> Unit {
    override fun invoke() { }
}
