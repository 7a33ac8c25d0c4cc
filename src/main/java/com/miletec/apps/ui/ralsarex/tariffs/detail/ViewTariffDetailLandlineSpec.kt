/*
 * Derives the landline part of a tariff detail from the first landline product. It turns the
 * mobile-call and landline-call second counts into call allowances. Both counts go through the
 * same three-way choice, so the two when blocks carry one shared rule. It returns null when the
 * list has no landline product.
 */
package com.miletec.apps.ui.ralsarex.tariffs.detail

import app.ui.stc.formatCompact
import com.miletec.apps.network.products.TariffProduct

data class ViewTariffDetailLandlineSpec(
    val phoneNumber: String,
    val toMobile: CallAllowance,
    val toLandLine: CallAllowance,
) {
    companion object Factory {
        fun fromProducts(tariffProducts: List<TariffProduct>): ViewTariffDetailLandlineSpec? {
            val landlineProduct = tariffProducts.firstOrNull { it.type == TariffProduct.ProductType.LANDLINE }
            return if(landlineProduct != null) {
                val landline = landlineProduct.tariff.landline
                // -1 marks an unlimited allowance
                val toMobileSeconds = landline.mobileCallsInSeconds
                val toMobile = when {
                    toMobileSeconds == -1L -> {
                        CallAllowance.NoVoiceLimit
                    }
                    // A positive count becomes a limited allowance, with the seconds passed
                    // through formatCompact for display.
                    toMobileSeconds > 0L -> {
                        CallAllowance.LimitedCalls(amount = toMobileSeconds.formatCompact())
                    }
                    else -> {
                        // Zero, and any negative value other than -1, means no calls are included.
                        CallAllowance.NoCalls
                    }
                }
                val toLandlineSeconds = landline.landlineCallsInSeconds
                val toLandline = when {
                    toLandlineSeconds == -1L -> {
                        CallAllowance.NoVoiceLimit
                    }
                    toLandlineSeconds > 0L -> {
                        CallAllowance.LimitedCalls(amount = toLandlineSeconds.formatCompact())
                    }
                    else -> {
                        CallAllowance.NoCalls
                    }
                }
                // The landline product's id is used as the phone number shown.
                ViewTariffDetailLandlineSpec(
                    phoneNumber = landlineProduct.id,
                    toMobile = toMobile,
                    toLandLine = toLandline,
                )
            } else null
        }
    }
}
