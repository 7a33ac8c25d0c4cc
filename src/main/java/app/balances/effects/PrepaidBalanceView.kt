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
     * Fetches the latest balances available of the given account.
     *
     * @param type The type of account from which the balances must be fetched.
     * @param uid The uid of the account for which we need to retrieve the balances.
     * @param orderBy The ordering type.
     * @param offset The page offset for fetching balances.
     */
    fun fetchBalances(
        type: UserAccounts.UserType,
        uid: String,
        orderBy: String,
        offset: String,
    )

    /**
     * Fetches the latest available payment methods.
     *
     * @param productDescription The product for which the payment methods are fetched.
     */
    fun addPaymentDetails(productDescription: ProductDescription)

    /**
     * Adds a new payment method to the account and charges it with the amount requested by the user.
     *
     * @param productDescription The product being paid for.
     * @param payload The payload sent over to the server for handling the payment.
     * @param paymentMethod The payment method used.
     * @param amount The amount to charge the account with.
     * @param isTopUp True if we are submitting the payment details.
     * @param storePaymentMethod True if the payment method should be stored.
     */
    fun savePaymentMethod(
        productDescription: ProductDescription,
        payload: String,
        paymentMethod: PaymentMethod,
        amount: RechargeAmount,
        isTopUp: Boolean,
        storePaymentMethod: Boolean
    )

    /**
     * Edit a payment method. Right now, we can only modify the name of the details.
     *
     * @param subscriptionId The ID of the line subscription the payment method belongs to.
     * @param paymentMethodId The ID of the payment method that should be renamed.
     * @param paymentDetailsName The new name of the payment method.
     */
    fun editPaymentDetails(subscriptionId: String, paymentMethodId: String, paymentDetailsName: String)

    /**
     * Deletes a payment method.
     *
     * @param productDescription The product the payment method belongs to.
     * @param paymentMethodId The ID of the payment method to be deleted.
     */
    fun deletePaymentDetails(productDescription: ProductDescription, paymentMethodId: String)

    /**
     * Charges the customer's payment method.
     *
     * @param productDescription The product being paid for.
     * @param packageId The package ID for which we are paying.
     * @param paymentResponseActionObject The payment response action object.
     */
    fun performPayment(productDescription: ProductDescription, packageId: String, paymentResponseActionObject: AdyenActionData?)

    /**
     * Retrieves the automatic top-ups for the given product.
     *
     * @param productDescription The product from which we should query the automatic top-ups.
     */
    fun getAutomaticTopUps(productDescription: ProductDescription)

    /**
     * Updates an automatic top up (i.e cancel it).
     *
     * @param productDescription The product for which we update the automatic top-up.
     * @param rechargeId The ID of the recurring recharge.
     */
    fun updateAutomaticTopUp(productDescription: ProductDescription, rechargeId: String)

    /**
     * Starts an automatic top up.
     *
     * @param productDescription The product this automatic top-up will be attached to.
     * @param request The automatic top-up to start.
     */
    fun startAutomaticTopUp(productDescription: ProductDescription, request: AutomaticTopUpRequest)

    /**
     * Performs the action from an Adyen card after it requested further actions from the user.
     *
     * @param productDescription The product being paid for.
     * @param gsonResponse The JSON response we need to perform the action.
     * @param paymentId The payment ID to which we should send the request.
     * @param packageId The package ID for which we are paying.
     */
    fun handleAdyenAction(productDescription: ProductDescription, gsonResponse: String, paymentId: String, packageId: String)
}
