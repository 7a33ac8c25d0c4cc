/*
 * No-op singleton, the default navigateToHelpLink callback for AccountScreenWithState.
 */
package account.screen

internal object DefaultHelpLinkAction: () -> Unit {
    override fun invoke() { }
}
