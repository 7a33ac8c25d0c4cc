/*
 * Drives PrepaidBalanceStore and BalancesEffects with a bare Dispatcher, against a BillingServer
 * session of the prepaid user. Each store handler is wired to its action class, so the completion
 * actions the effects dispatch come back into the store. Each step sends an action and then waits
 * until the matching task in the store's state is terminal. Only after that does it read the
 * result. A task left terminal by an earlier step would end the next wait at once, so the tests
 * clear it first.
 */
package com.miletec.apps.domain.balances

import app.balances.effects.BalancesEffects
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import com.miletec.apps.network.balances.BalancesApi
import com.miletec.apps.network.balances.PaymentMethod
import com.miletec.apps.network.balances.PaymentResponse
import com.miletec.apps.network.balances.RechargeAmount
import com.miletec.apps.network.products.ProductsApi
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.exceptions.HttpClientErrorException
import com.miletec.apps.ui.exceptions.HttpConflictException
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.products.ProductDescription
import java.math.BigDecimal

/**
 * The rules the top-up and payment-method jobs rest on, through PrepaidBalanceStore and BalancesEffects against
 * the replacement server with a prepaid user: amounts out of the allowed range are rejected, and a payment method
 * is renamed, and is not deleted while an automatic top-up uses it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TopUpRulesTest {

    /**
     * JUnit builds a new instance for each test, so each test starts its own server and logs in
     * afresh.
     */
    private val backend = BillingServer("prepaid@example.com", "Prepaid#2024")
    private val product = ProductDescription("MyAccountId2", "MyPrepaidSubscriptionId1", "MyPrepaidProductId1")
    private val dispatcher = Dispatcher()
    /**
     * The APIs come from the BillingServer's Retrofit, so every request carries the prepaid user's
     * bearer token.
     */
    private val store = PrepaidBalanceStore(
        BalancesEffects(
            dispatcher, backend.moshi, backend.api(ProductsApi::class.java), backend.api(BalancesApi::class.java),
            ExceptionMapper(backend.moshi)
        )
    )

    init {
        // This maps each request action and its completion action to a store method. An action
        // class with no entry here reaches no handler. Its task would then never turn terminal,
        // and the wait would time out after 30 seconds.
        dispatcher.wire(
            LoadPrepaidBalanceAction::class to { store.loadPrepaidBalance(it as LoadPrepaidBalanceAction) },
            PrepaidBalanceLoadedAction::class to { store.onPrepaidBalanceLoaded(it as PrepaidBalanceLoadedAction) },
            GetPaymentMethodsAction::class to { store.getPaymentMethods(it as GetPaymentMethodsAction) },
            GetPaymentMethodsCompletedAction::class to { store.getPaymentMethodsCompleted(it as GetPaymentMethodsCompletedAction) },
            PerformPaymentAction::class to { store.performPayment(it as PerformPaymentAction) },
            PaymentCompletedAction::class to { store.paymentCompleted(it as PaymentCompletedAction) },
            ClearPaymentResponseAction::class to { store.clearPaymentResponse(it as ClearPaymentResponseAction) },
            RenamePaymentMethodAction::class to { store.renamePaymentMethod(it as RenamePaymentMethodAction) },
            RenamePaymentMethodCompletedAction::class to { store.renamePaymentMethodCompleted(it as RenamePaymentMethodCompletedAction) },
            DeletePaymentMethodAction::class to { store.deletePaymentMethod(it as DeletePaymentMethodAction) },
            DeletePaymentMethodCompletedAction::class to { store.deletePaymentMethodCompleted(it as DeletePaymentMethodCompletedAction) },
            ClearDeletePaymentMethodAction::class to { store.clearDeletePaymentMethod(it as ClearDeletePaymentMethodAction) },
            LoadAutomaticTopUpsAction::class to { store.loadAutomaticTopUps(it as LoadAutomaticTopUpsAction) },
            LoadAutomaticTopUpsCompletedAction::class to { store.automaticTopUpLoaded(it as LoadAutomaticTopUpsCompletedAction) },
            AddAutomaticTopUpAction::class to { store.addAutomaticTopUp(it as AddAutomaticTopUpAction) },
            AddAutomaticTopUpCompletedAction::class to { store.automaticTopUpAdded(it as AddAutomaticTopUpCompletedAction) },
            DeleteAutomaticTopUpAction::class to { store.deleteAutomaticTopUp(it as DeleteAutomaticTopUpAction) },
            DeleteAutomaticTopUpCompletedAction::class to { store.automaticTopUpDeleted(it as DeleteAutomaticTopUpCompletedAction) },
        )
    }

    /**
     * Closes this test's server so the next test's server is the only one running.
     */
    @After
    fun stop() = backend.close()

    /**
     * Both tests start by loading the payment methods and require that load to succeed.
     */
    private fun loadPaymentMethods() {
        dispatcher.send(GetPaymentMethodsAction(product))
        waitFor { store.state.paymentMethodsTask.isTerminal }
        assertTrue(store.state.paymentMethodsTask.isSuccess)
    }

    /**
     * Clears the previous response first. Otherwise a failed top-up would return the response left
     * by an earlier one.
     */
    private fun topUp(amount: String): PaymentResponse? {
        dispatcher.send(ClearPaymentResponseAction)
        val card = PaymentMethod("scheme", "enc-number", "enc-month", "enc-year", "enc-cvc", null, "Luis Pérez")
        dispatcher.send(PerformPaymentAction("app://return", card, RechargeAmount(BigDecimal(amount), "EUR"), false, false))
        // The result is only read once the payment task is terminal, as success or failure.
        waitFor { store.state.performPaymentTask.isTerminal }
        return store.state.paymentResponse
    }

    @Test
    fun anAmountOutOfRangeIsRejected() {
        loadPaymentMethods()
        // The server authorises payments, so a rejection here comes from the amount, not from the
        // payment itself.
        backend.server.paymentsAuthorised = true
        // 600 is above the allowed range; the server's refusal surfaces as an
        // HttpClientErrorException on the task.
        topUp("600")
        assertTrue(store.state.performPaymentTask.exceptionOrNull() is HttpClientErrorException)
        topUp("-5")
        // For a negative amount the test only requires a failure, whatever its exception.
        assertTrue(store.state.performPaymentTask.isFailure)
    }

    @Test
    fun aPaymentMethodIsRenamedAndDeletedOnlyOnceNoAutomaticTopUpUsesIt() {
        loadPaymentMethods()
        dispatcher.send(RenamePaymentMethodAction("PM1", "Tarjeta de Luis", "app://return"))
        waitFor { store.state.renamePaymentMethodTask.isTerminal }
        assertTrue(store.state.renamePaymentMethodTask.isSuccess)

        // PM1 pays the automatic top-up RR1, so it cannot go.
        dispatcher.send(DeletePaymentMethodAction("PM1"))
        waitFor { store.state.deletePaymentMethodTask.isTerminal }
        // The server refuses the deletion with a conflict, mapped to HttpConflictException.
        assertTrue(store.state.deletePaymentMethodTask.exceptionOrNull() is HttpConflictException)

        // Loads the automatic top-ups so the store holds the list that the deletion of RR1 then
        // empties.
        dispatcher.send(LoadAutomaticTopUpsAction(product))
        waitFor { store.state.automaticTopUpTask.isTerminal }
        dispatcher.send(DeleteAutomaticTopUpAction("RR1"))
        waitFor { store.state.modifyAutomaticTopUpTask.isTerminal }
        assertTrue(store.state.automaticTopUpList!!.isEmpty())

        // Clears the failed deletion task. Otherwise the wait below would end at once on the
        // earlier conflict.
        dispatcher.send(ClearDeletePaymentMethodAction)
        dispatcher.send(DeletePaymentMethodAction("PM1"))
        // The check at the end reads the payment method list, so the wait covers that task as well
        // as the deletion.
        waitFor { store.state.deletePaymentMethodTask.isTerminal && store.state.paymentMethodsTask.isTerminal }
        assertTrue(store.state.deletePaymentMethodTask.isSuccess)
        assertTrue(store.state.paymentMethods!!.storedPaymentMethods.isNullOrEmpty())
    }
}
