/*
 * No-op singleton, the default navigateToTariffs callback for AccountScreenContent.
 */
package account.screen

internal object DefaultContentTariffsAction: () -> Unit {
    override fun invoke() { }
}
