/*
 * No-op singleton, the default navigateToBonuses callback for AccountScreenContent.
 */
package account.screen

internal object DefaultContentBonusesAction: () -> Unit {
    override fun invoke() { }
}
