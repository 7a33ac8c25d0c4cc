package app.balances.effects

import app.jobs.JobCanceller
import com.miletec.apps.network.balances.AdyenActionData
import com.miletec.apps.network.balances.PaymentMethod
import com.miletec.apps.network.balances.RechargeAmount
import com.miletec.apps.network.user.UserAccounts
import ui.products.ProductDescription

/**
 * Definition of the actions that can be taken on a [PrepaidBalanceState].
 */
interface PrepaidBalanceView : JobCanceller {
    /**
     * Fetches the latest balances available of the given product.
     *
     * @param userType The type of account from which the balances must be fetched.
     * @param accountId The account of the product.
     * @param subscriptionId The subscription of the product.
     * @param productId The product whose balances are fetched.
     */
    fun fetchBalances(
        userType: UserAccounts.UserType,
        accountId: String,
        subscriptionId: String,
        productId: String
    )

    /**
     * Fetches the plans of the given product.
     */
    fun fetchPlan(accountId: String, subscriptionId: String, productId: String)

    /**
     * Fetches the latest available payment methods.
     *
     * @param productDescription The product for which the payment methods are fetched.
     */
    fun startAutomaticTopUp(productDescription: ProductDescription)

    /**
     * Creates a recharge of [rechargeAmount] and pays it with [paymentMethod].
     *
     * @param productDescription The product being paid for.
     * @param returnUrl The url the payment provider returns to after a redirect.
     * @param paymentMethod The payment method used.
     * @param rechargeAmount The amount to charge the account with.
     * @param stored True if the payment method should be stored.
     * @param storeRecurrent True if the payment method should be stored for recurrent payments.
     */
    fun performPayment(
        productDescription: ProductDescription,
        returnUrl: String,
        paymentMethod: PaymentMethod,
        rechargeAmount: RechargeAmount,
        stored: Boolean,
        storeRecurrent: Boolean
    )

    /**
     * Sends the details an Adyen action asked the user for, for the payment of [rechargeId].
     */
    fun handleAdyenAction(productDescription: ProductDescription, rechargeId: String, adyenActionData: AdyenActionData)

    /**
     * Renames a payment method (its holder name).
     */
    fun renamePaymentMethod(productDescription: ProductDescription, paymentMethodId: String, newName: String, returnUrl: String)

    /**
     * Deletes a payment method.
     */
    fun deletePaymentMethod(productDescription: ProductDescription, paymentMethodId: String)

    /**
     * Retrieves the automatic top-ups for the given product.
     */
    fun getAutomaticTopUp(productDescription: ProductDescription)

    /**
     * Adds an automatic top-up to the given product.
     */
    fun updateAutomaticTopUp(productDescription: ProductDescription, automaticTopUpRequest: AutomaticTopUpRequest)

    /**
     * Cancels (deletes) the automatic top-up [automaticTopUpId] of the given product.
     */
    fun cancelAutomaticTopUp(productDescription: ProductDescription, automaticTopUpId: String)
}
