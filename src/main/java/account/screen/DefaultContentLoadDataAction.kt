/*
 * No-op singleton, AccountScreenContent's default onLoadData, so retrying does nothing.
 */
package account.screen

internal object DefaultContentLoadDataAction: () -> Unit {
    override fun invoke() { }
}
