/*
 * No-op singleton, AccountScreenWithState's default navigateToPaymentMethods callback.
 */
package account.screen

internal object DefaultPaymentMethodsAction: () -> Unit {
    override fun invoke() { }
}
