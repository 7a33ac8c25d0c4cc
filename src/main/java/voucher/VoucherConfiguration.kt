package voucher

import android.os.Parcel
import android.os.Parcelable
import base.BaseBuilder
import base.BaseConfiguration
import core.Environment
import java.util.Locale

/**
 * A Configuration object for the [VoucherComponent].
 */
class VoucherConfiguration : BaseConfiguration {

    /**
     * Passes locale, environment and client key to the base class in the order its constructor
     * expects.
     */
    private constructor(builder: Builder) : super(
        builder.shopperLocale,
        builder.environment,
        builder.clientKey
    )

    /**
     * Used only by CREATOR; reading is left to the base parcel constructor.
     */
    private constructor(parcel: Parcel) : super(parcel)

    /**
     * A Builder for the [VoucherConfiguration].
     *
     * @param shopperLocale The locale of the shopper.
     * @param environment The environment for the Adyen back-end  you are targeting.
     * @param clientKey The client key of your Adyen web service account.
     */
    class Builder : BaseBuilder<VoucherConfiguration> {

        constructor(shopperLocale: Locale, environment: Environment, clientKey: String) :
            super(shopperLocale, environment, clientKey)

        /**
         * Instantiate the builder with an existing [VoucherConfiguration].
         *
         * @param configuration The configuration object used to instantiate the builder.
         */
        constructor(configuration: VoucherConfiguration) : super(configuration)

        override fun build(): VoucherConfiguration {
            return VoucherConfiguration(this)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherConfiguration> =
            object : Parcelable.Creator<VoucherConfiguration> {
                override fun createFromParcel(input: Parcel): VoucherConfiguration {
                    return VoucherConfiguration(input)
                }

                // The array is filled with nulls; createFromParcel fills the entries.
                override fun newArray(size: Int): Array<VoucherConfiguration?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
