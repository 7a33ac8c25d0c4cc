package app.balances.effects

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.network.balances.NetworkPlan
import com.miletec.apps.network.balances.PaymentResponse
import mini.Resource
import mini.Task
import ui.products.ProductDescription

/**
 * Holds the state of the prepaid balances screen.
 *
 * @property balanceMap The map of all the balances on each subscription.
 * @property balanceTaskMap The tasks related to fetching the balances of each subscription.
 * @property plansMap The map of all available plans for each subscription
 * @property plansTaskMap The tasks related to fetching the plans of each subscription.
 * @property productDescription The description of the current product.
 * @property paymentMethods The payment methods the user has.
 * @property paymentMethodsTask The task related to the current fetch for payment methods.
 * @property performPaymentTask The task related to the performed payment, if any.
 * @property paymentResponse The response object from performing the payment.
 * @property performAddPaymentDetailsTask The task related to the payment details addition, if any.
 * @property renamePaymentMethodTask The task related to the payment method renaming, if any.
 * @property deletePaymentMethodTask The task related to the payment method deletion, if any.
 * @property automaticTopUpList The list of automatic top ups.
 * @property automaticTopUpTask The task for fetching the automatic top-ups.
 * @property modifyAutomaticTopUpTask The task for modifying an automatic top-up.
 */
data class PrepaidBalanceState(
    val balanceMap: Map<String, List<Balance>> = emptyMap(),
    val balanceTaskMap: Map<String, Task> = emptyMap(),
    val plansMap: Map<String, List<NetworkPlan>> = emptyMap(),
    val plansTaskMap: Map<String, Task> = emptyMap(),
    val productDescription: ProductDescription? = null,
    val paymentMethods: PaymentMethodsApiResponse? = null,
    val paymentMethodsTask: Task = Resource.d(),
    val performPaymentTask: Task = Resource.d(),
    val paymentResponse: PaymentResponse? = null,
    val performAddPaymentDetailsTask: Task = Resource.d(),
    val renamePaymentMethodTask: Task = Resource.d(),
    val deletePaymentMethodTask: Task = Resource.d(),
    val automaticTopUpList: List<AutomaticTopUp>? = null,
    val automaticTopUpTask: Task = Resource.d(),
    val modifyAutomaticTopUpTask: Task = Resource.d()
)
