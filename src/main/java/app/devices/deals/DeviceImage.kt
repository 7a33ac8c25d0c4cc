/*
 * Pairs an image URL with its typed kind; the factory converts a network image by translating its
 * raw type through ImageType.create.
 */
package app.devices.deals

import app.devices.deals.ImageType
import com.miletec.apps.network.devices.NetworkDeviceImage

data class DeviceImage(
    val url: String,
    val type: ImageType
) {
    companion object Factory {
        fun create(networkDeviceImage: NetworkDeviceImage): DeviceImage {
            return DeviceImage(networkDeviceImage.url, ImageType.create(networkDeviceImage.type))
        }
    }
}
