/*
 * No-op singleton, the default navigateToLorriZo callback for AccountScreenWithState.
 */
package account.screen

internal object DefaultLorriZoAction: () -> Unit {
    override fun invoke() { }
}
