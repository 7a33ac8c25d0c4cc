/*
 * Configuration subclass of a_2 whose constructors are private, so outside code obtains instances
 * only through the nested Builder or the Parcelable CREATOR. The Builder starts from a locale, an
 * environment and a client key, or from an existing configuration, and its c() override creates
 * the object. createFromParcel rebuilds one through the parent's Parcel constructor.
 */
package welsania

import android.os.Parcel
import android.os.Parcelable
import e8.d_2
import g9.a_2
import java.util.Locale

class WelsaNiaConfiguration : a_2 {

    private constructor(
        shopperLocale: Locale,
        environment: d_2,
        clientKey: String
    ) : super(shopperLocale, environment, clientKey)

    private constructor(
        parcel: Parcel
    ) : super(parcel)

    class Builder : a_2.a_3<WelsaNiaConfiguration> {
        constructor(
            shopperLocale: Locale,
            environment: d_2,
            clientKey: String
        ) : super(shopperLocale, environment, clientKey)

        constructor(configuration: WelsaNiaConfiguration) : super(configuration)

        // Passes f(), e() and d() in the parameter order of the private constructor.
        override fun c(): WelsaNiaConfiguration {
            return WelsaNiaConfiguration(f(), e(), d())
        }
    }

    companion object CREATOR : Parcelable.Creator<WelsaNiaConfiguration> {
        override fun createFromParcel(parcel: Parcel): WelsaNiaConfiguration {
            return WelsaNiaConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<WelsaNiaConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
