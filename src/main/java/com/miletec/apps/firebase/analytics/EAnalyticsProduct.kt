/*
 * Describes products for Firebase Analytics commerce events. Each factory method maps one domain
 * source (plan catalog entry, tariff, bonus, top-up payment response or VAS tariff) into an
 * immutable AnalyticsProduct, taking the brand from AppAnalytics. The currency is the euro code
 * everywhere except top-ups, which take theirs from the response. Callers read bundle to get the
 * Firebase item parameters, and optional fields left null are omitted from it instead of being
 * written as empty values.
 */
package com.miletec.apps.firebase.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.miletec.apps.network.balances.PaymentResponse
import com.miletec.apps.network.bonus.Bonus
import com.miletec.apps.network.products.VasTariff
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogData
import app.core.AppAnalytics
import app.core.MoneyAndTimeFormatter
import java.math.BigDecimal

data class AnalyticsProduct(
    val id: String,
    val name: String,
    val category: String? = null,
    val brand: String? = null,
    val variant: String? = null,
    val currency: String? = null,
    val index: String? = null,
    val price: Double? = null,
    val taxes: Double? = null,
    val creativeName: String? = null,
    val promotionId: String? = null
) {
    /**
     * Built on first read and cached; because every field is a val, the cached Bundle always
     * matches the object's values.
     */
    val bundle by lazy {
        Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            category?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
            brand?.let { putString(FirebaseAnalytics.Param.ITEM_BRAND, it) }
            variant?.let { putString(FirebaseAnalytics.Param.ITEM_VARIANT, it) }
            currency?.let { putString(FirebaseAnalytics.Param.CURRENCY, it) }
            // These four keys are literal strings, not FirebaseAnalytics.Param constants, and
            // index is stored as a string rather than a number.
            index?.let { putString("index", it) }
            price?.let { putDouble(FirebaseAnalytics.Param.PRICE, it) }
            taxes?.let { tax -> putDouble("tax", tax) }
            creativeName?.let { putString("creative_name", it) }
            promotionId?.let { putString("promotion_id", it) }
        }
    }

    companion object Factory {
        /**
         * Variant repeats the id. A null index leaves the index key out of the bundle. Price and
         * taxes are copied from the price's totalAmount and taxAmount without recalculation.
         */
        fun fromPlansCatalog(
            index: Int? = null,
            plansCatalogData: PlansCatalogData
        ): AnalyticsProduct {
            return AnalyticsProduct(
                id = plansCatalogData.id,
                name = plansCatalogData.name,
                category = plansCatalogData.category.name,
                brand = AppAnalytics.brandName(),
                variant = plansCatalogData.id,
                currency = MoneyAndTimeFormatter.getEuro().currencyCode,
                index = index?.toString(),
                price = plansCatalogData.price.totalAmount.toDouble(),
                taxes = plansCatalogData.price.taxAmount.toDouble()
            )
        }

        /**
         * The taxRate is a percentage applied to price, so price 10 at rate 21 gives taxes 10 × 21
         * / 100 = 2.1. Index is always "1".
         */
        fun fromTariff(
            tariffId: String,
            tariffName: String,
            price: BigDecimal,
            taxRate: BigDecimal
        ): AnalyticsProduct {
            return AnalyticsProduct(
                id = tariffId,
                name = tariffName,
                category = "Tarifa",
                brand = AppAnalytics.brandName(),
                variant = tariffId,
                currency = MoneyAndTimeFormatter.getEuro().currencyCode,
                index = "1",
                price = price.toDouble(),
                taxes = (taxRate.toDouble() / 100) * price.toDouble()
            )
        }

        /**
         * Unlike fromPlansCatalog, index is required here, so the index key is always present.
         */
        fun fromBonus(
            index: Int,
            bonus: Bonus,
        ): AnalyticsProduct {
            return AnalyticsProduct(
                id = bonus.id,
                name = bonus.name,
                category = "Bonos",
                brand = AppAnalytics.brandName(),
                variant = bonus.id,
                currency = MoneyAndTimeFormatter.getEuro().currencyCode,
                index = index.toString(),
                price = bonus.price.totalAmount.toDouble(),
                taxes = bonus.price.taxAmount.toDouble()
            )
        }

        /**
         * The id is the msisdn, not a product id. The name truncates the amount, so 15.50 gives
         * "Recarga 15" while price keeps 15.5. With that amount, taxes come to 15.5 × 0.21 =
         * 3.255.
         */
        fun fromPaymentResponse(
            paymentResponse: PaymentResponse,
            variant: String
        ): AnalyticsProduct {
            return AnalyticsProduct(
                id = paymentResponse.msisdn,
                name = "Recarga ${paymentResponse.paymentAmount.amount.toInt()}",
                category = "Recarga",
                brand = AppAnalytics.brandName(),
                variant = variant,
                currency = paymentResponse.paymentAmount.currencyCode.uppercase(),
                index = "1",
                price = paymentResponse.paymentAmount.amount.toDouble(),
                // Taxes are a fixed 21% of the paid amount
                taxes = paymentResponse.paymentAmount.amount.toDouble() * 0.21
            )
        }

        /**
         * The caller supplies the category. Taxes use the same percentage formula as fromTariff on
         * the monthly price, so amount 5 at rate 21 gives 1.05.
         */
        fun fromVasTariff(vasTariff: VasTariff, category: String): AnalyticsProduct {
            return AnalyticsProduct(
                id = vasTariff.id,
                name = vasTariff.name,
                category = category,
                brand = AppAnalytics.brandName(),
                variant = vasTariff.id,
                currency = MoneyAndTimeFormatter.getEuro().currencyCode,
                index = "1",
                price = vasTariff.monthlyPrice.amount.toDouble(),
                taxes = (vasTariff.monthlyPrice.taxRate.toDouble() / 100) * vasTariff.monthlyPrice.amount.toDouble()
            )
        }
    }
}
