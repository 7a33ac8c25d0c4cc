/*
 * No-op singleton, the default navigateToAboutUs callback for AccountScreenWithState.
 */
package account.screen

internal object DefaultAboutUsAction: () -> Unit {
    override fun invoke() { }
}
