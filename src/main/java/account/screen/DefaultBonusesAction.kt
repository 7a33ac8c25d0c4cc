/*
 * No-op singleton, the default navigateToBonuses callback for AccountScreenWithState.
 */
package account.screen

internal object DefaultBonusesAction: () -> Unit {
    override fun invoke() { }
}
