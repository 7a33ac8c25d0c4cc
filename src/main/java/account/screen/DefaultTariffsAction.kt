/*
 * No-op singleton, the default navigateToTariffs callback for AccountScreenWithState.
 */
package account.screen

internal object DefaultTariffsAction: () -> Unit {
    override fun invoke() { }
}
