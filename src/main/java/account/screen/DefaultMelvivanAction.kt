/*
 * No-op singleton, the default navigateToMelvivan callback for AccountScreenWithState.
 */
package account.screen

internal object DefaultMelvivanAction: () -> Unit {
    override fun invoke() { }
}
