/*
 * No-op singleton, the default navigateToLorriZo callback for AccountScreenContent.
 */
package account.screen

internal object DefaultContentLorriZoAction: () -> Unit {
    override fun invoke() { }
}
