package app.devices.deals

import com.miletec.apps.network.devices.NetworkImageType

/** The role of a device image. */
enum class ImageType {
    MAIN;

    companion object {
        fun create(networkImageType: NetworkImageType): ImageType = when (networkImageType) {
            NetworkImageType.MAIN -> MAIN
        }
    }
}
