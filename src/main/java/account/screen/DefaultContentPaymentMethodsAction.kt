/*
 * No-op singleton, AccountScreenContent's default navigateToPaymentMethods callback.
 */
package account.screen

internal object DefaultContentPaymentMethodsAction: () -> Unit {
    override fun invoke() { }
}
