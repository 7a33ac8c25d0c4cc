package com.miletec.apps.ui.ralsarex.tariffs.detail

import com.miletec.apps.network.products.TariffProduct
import mini.Resource
import java.math.BigDecimal

/**
 * The tariff change (STC) a bundle offers or has under way: the product whose tariff changes and the
 * tariff it changes to. PENDING offers the change; IN_PROGRESS while it is sent; SCHEDULED once it is
 * requested (by this app or already on the server); ERROR when the request failed.
 */
data class StcStatus(
    val status: Status,
    val productId: String,
    val id: String,
    val name: String,
    val price: BigDecimal,
    val taxRate: BigDecimal,
    val fee: BigDecimal,
    val unlimited: Boolean,
) {
    enum class Status { PENDING, IN_PROGRESS, SCHEDULED, ERROR }

    companion object factory {
        /**
         * The upgrade task of a product of the bundle decides first; else a product whose upgrading tariff
         * differs from its tariff has a change scheduled; else the first compatible tariff is offered.
         * Null when the bundle has nothing to change to. fee is what the new tariff costs more a month.
         */
        fun create(tariffProducts: List<TariffProduct>, upgradingTariffTaskMap: Map<String, Resource<*>>): StcStatus? {
            val tasked = tariffProducts.firstOrNull { upgradingTariffTaskMap[it.id] != null }
            val scheduled = tariffProducts.firstOrNull { it.upgradingTariff.id != it.tariff.id }
            val (product, status) = when {
                tasked != null -> {
                    val task = upgradingTariffTaskMap.getValue(tasked.id)
                    tasked to when {
                        task.isSuccess -> Status.SCHEDULED
                        task.isFailure -> Status.ERROR
                        else -> Status.IN_PROGRESS
                    }
                }
                scheduled != null -> scheduled to Status.SCHEDULED
                else -> (tariffProducts.firstOrNull { it.compatibleTariffs.isNotEmpty() } ?: return null) to Status.PENDING
            }
            val newTariff = if (status == Status.PENDING || product.upgradingTariff.id == product.tariff.id) product.compatibleTariffs.firstOrNull() ?: product.upgradingTariff else product.upgradingTariff
            return StcStatus(
                status = status,
                productId = product.id,
                id = newTariff.id,
                name = newTariff.name,
                price = newTariff.price.totalAmount,
                taxRate = newTariff.price.taxRate,
                fee = newTariff.price.totalAmount - product.tariff.price.totalAmount,
                unlimited = newTariff.mobile.dataInBytes == -1L || newTariff.mobile.sharedDataInBytes == -1L,
            )
        }
    }
}
