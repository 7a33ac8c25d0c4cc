/*
 * Assembles one tariff's view entry from its products, bonuses and financed devices. The factory
 * reads the id, bundle id and name from the product list and passes that list to the mobile,
 * landline, internet and STC builders. It maps each bonus and each device to its item type, and
 * the upgrading task map is used only by StcStatus.
 */
package com.miletec.apps.ui.ralsarex.tariffs.detail

import com.miletec.apps.network.bonus.Bonus
import com.miletec.apps.network.products.FinancedDevice
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.ui.ralsarex.tariffs.DeviceItem
import mini.Resource

data class TariffDetail2(
        val id: String,
        val bundleId: String,
        val tariffName: String,
        val mobile: ViewTariffDetailMobileSpec?,
        val landline: ViewTariffDetailLandlineSpec?,
        val internet: InternetSpec?,
        val bonuses: List<AddOn>,
        val devices: List<DeviceItem>,
        val stc: StcStatus?) {

    override fun toString(): String =
            "ViewTariffDetail(id=$id, bundleId=$bundleId, tariffName=$tariffName, mobile=$mobile, landline=$landline, internet=$internet, bonuses=$bonuses, devices=$devices, stc=$stc)"

    companion object factory {
        /**
         * Keeps the first product's bundleId when the values differ, and an empty product list
         * throws NoSuchElementException from first().
         */
        fun List<TariffProduct>.bundleId() = map { it.bundleId }.distinct().first()

        /**
         * Uses the same first-distinct rule on tariff.id, so the product list must not be empty.
         */
        fun List<TariffProduct>.tariffId() = map { it.tariff.id }.distinct().first()

        fun List<TariffProduct>.tariffName() = map { it.tariff.name }.distinct().first()

        fun create(tariffProducts: List<TariffProduct>, tariffBonuses: List<Bonus>, tariffDevices: List<FinancedDevice>, upgradingTariffTaskMap: Map<String, Resource<*>>) =
                TariffDetail2(
                        tariffProducts.tariffId(),
                        tariffProducts.bundleId(),
                        tariffProducts.tariffName(),
                        ViewTariffDetailMobileSpec.fromProducts(tariffProducts),
                        ViewTariffDetailLandlineSpec.fromProducts(tariffProducts),
                        InternetSpec.fromProducts(tariffProducts),
                        tariffBonuses.map { AddOn.factory.create(it) },
                        tariffDevices.map { DeviceItem.from(it) },
                        StcStatus.factory.create(tariffProducts, upgradingTariffTaskMap))
    }
}
