/*
 * No-op singleton, AccountScreenWithState's default onLoadData, so retrying does nothing.
 */
package account.screen

internal object DefaultLoadDataAction: () -> Unit {
    override fun invoke() { }
}
