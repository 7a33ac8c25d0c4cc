/*
 * Decides whether the home screen shows its payment-methods entry and wraps that answer in a
 * Resource that follows the state of two tasks: loading the user's accounts and loading payment
 * methods. createViewData reaches a decision only when both tasks succeeded, and full-prepaid
 * users are the only ones who can get true. For them, the remote flag showRechargePrices is used
 * unless a stored card is still valid. expiryDate gives the cutoff moment for that validity check.
 */
package com.miletec.apps.ui.ralsarex.home.paymentmethods

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import com.miletec.apps.network.user.UserAccounts
import dispatch.allSuccessful
import app.dispatch.anyFailure
import app.dispatch.anyLoading
import dispatch.firstException
import java.util.Calendar
import java.util.Date
import mini.Resource

data class HomePaymentMethodsViewData(val showPaymentMethods: Boolean) {

    companion object {
        fun createViewData(
            accountsTask: Resource<*>,
            type: UserAccounts.UserType?,
            paymentMethodsTask: Resource<*>,
            paymentMethods: PaymentMethodsApiResponse?,
            showRechargePrices: Boolean,
            currentDate: Date = Date()
        ): Resource<HomePaymentMethodsViewData> {
            // Order matters only for firstException, which takes its exception from this list.
            val tasks = listOf(accountsTask, paymentMethodsTask)

            return if (tasks.allSuccessful()) {
                // Both tasks succeeded, so type and paymentMethods are expected to be filled; a
                // null in either throws a NullPointerException.
                val isUserFullPre = type!! == UserAccounts.UserType.FULL_PREPAID

                if (!isUserFullPre) {
                    Resource.g(HomePaymentMethodsViewData(false))

                } else {
                    val storedPaymentMethods = paymentMethods!!.storedPaymentMethods

                    if (storedPaymentMethods.isNullOrEmpty()) {
                        // A full-prepaid user with no stored card sees the entry whenever the
                        // remote flag allows it.
                        Resource.g(HomePaymentMethodsViewData(showRechargePrices))

                    } else {
                        // A method counts only with both year and month set, and only while
                        // currentDate is before the end of its expiry month.
                        val hasNotExpiredPaymentMethods = storedPaymentMethods
                            .any { paymentMethod ->
                                paymentMethod.expiryYear != null
                                        && paymentMethod.expiryMonth != null
                                        && (currentDate < paymentMethod.expiryDate())
                            }

                        // Example: with showRechargePrices true, one card expiring 12/25 and
                        // currentDate in November 2025, the card counts as valid, so the entry is
                        // hidden.
                        val showAddPaymentMethod = !hasNotExpiredPaymentMethods && showRechargePrices
                        Resource.g(HomePaymentMethodsViewData(showAddPaymentMethod))
                    }
                }

            } else if (tasks.anyFailure()) {
                // The failure branch is checked before loading, so one failed task wins even while
                // the other is still loading.
                Resource.b(tasks.firstException())

            } else if (tasks.anyLoading()) {
                Resource.f()

            } else {
                // Any state that is neither success, failure nor loading gets the same
                // Resource.f() as loading.
                Resource.f()
            }
        }

        // First day of the month after the expiry month; two-digit years are taken as 20xx
        fun StoredPaymentMethod.expiryDate(): Date {
            // Example: "25" has length 2 and becomes 2025, while "2025" stays 2025.
            val expiryYear = this.expiryYear!!.let {
                it.toInt() + when (it.length) {
                    2 -> 2000
                    else -> 0
                }
            }

            // Uses the device's default time zone and locale, so the cutoff is local midnight.
            val expiryDate = Calendar.getInstance().also {
                it.set(Calendar.YEAR, expiryYear)
                it.set(Calendar.MONTH, this.expiryMonth!!.toInt() - 1)
                it.set(Calendar.DATE, 1)
                it.set(Calendar.HOUR_OF_DAY, 0)
                it.set(Calendar.MINUTE, 0)
                it.set(Calendar.SECOND, 0)
                it.set(Calendar.MILLISECOND, 0)
                // Adding one month after fixing the first day moves month 12 to January of the
                // next year.
                it.add(Calendar.MONTH, 1)
            }.time
            return expiryDate
        }
    }
}
