/*
 * No-op singleton, the default navigateToAboutUs callback for AccountScreenContent.
 */
package account.screen

internal object DefaultContentAboutUsAction: () -> Unit {
    override fun invoke() { }
}
