package com.miletec.apps.ui.ralsarex.tariffs

import com.miletec.apps.network.products.FinancedDevice
import com.miletec.apps.network.products.ProductTariffType
import com.miletec.apps.network.products.VasContract
import com.miletec.apps.network.products.VasType
import com.miletec.apps.network.products.DeviceType as NetworkDeviceType

/**
 * One bundle of the tariff summary: the tariffs contracted together under bundle [id], drawn with
 * the icon of its [type], titled with the tariff names and subtitled with the product ids.
 */
data class TariffBundle(
    val id: String,
    val type: ProductTariffType,
    val title: String,
    val subtitle: String,
)

/**
 * A contracted value-added service: its kind picks the icon and title, [description] is the
 * service tariff's own text.
 */
data class VasViewData(
    val id: String,
    val type: VassType,
    val description: String,
) {
    enum class VassType {
        TELEVISION,
        ENERGY,
        DOCTOR,
    }

    companion object {
        /**
         * Services of unknown type are filtered out before they get here.
         */
        fun from(vasContract: VasContract) = VasViewData(
            id = vasContract.id,
            type = when (vasContract.vasTariff.type) {
                VasType.TELEVISION -> VassType.TELEVISION
                VasType.ENERGY -> VassType.ENERGY
                VasType.DOCTOR -> VassType.DOCTOR
                VasType.UNKNOWN -> throw IllegalArgumentException("Unknown VAS ${vasContract.id}")
            },
            description = vasContract.vasTariff.description
        )
    }
}

/**
 * A financed device of the account, named after its device tariff.
 */
data class DeviceItem(
    val name: String,
    val type: DeviceType,
    val id: String,
) {
    enum class DeviceType {
        ROUTER,
        TERMINAL,
    }

    companion object {
        /**
         * Devices of unknown type are filtered out before they get here.
         */
        fun from(device: FinancedDevice) = DeviceItem(
            name = device.deviceTariff.name,
            type = when (device.deviceTariff.type) {
                NetworkDeviceType.ROUTER -> DeviceType.ROUTER
                NetworkDeviceType.TERMINAL -> DeviceType.TERMINAL
                NetworkDeviceType.UNKNOWN -> throw IllegalArgumentException("Unknown device ${device.id}")
            },
            // The financed-device screen finds the device by its device tariff.
            id = device.deviceTariff.id
        )
    }
}
