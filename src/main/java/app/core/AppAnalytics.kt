package app.core

import com.miletec.apps.network.user.Crm
import com.miletec.apps.network.user.UserAccounts

class AppAnalytics {
    companion object BrandValues {
        /**
         * lazy without a mode is synchronized, so every thread gets the same instance.
         */
        val instance: AppAnalytics by lazy(AppConfigLazyInitializer)

        private fun fromBrandValues(): AppAnalytics = AppAnalytics()

        /** The brand as shown in analytics categories and the user agent. */
        val brandName: String = "SelfCare"

        /** The brand's code, sent to the backend in the x-brand header. */
        private const val BRAND_CODE = "selfcare"

        fun brandName(): String = brandName
        fun eventCategoryPrefix(): String = brandName
        fun current(): String = BRAND_CODE
        fun value(): String = BRAND_CODE
        fun userAgent(): String = brandName
        fun sharedPreferencesName(): String = "${BRAND_CODE}_preferences"

        /** These values, as the callers that read them off the class name it. */
        val brandValues: BrandValues get() = this

        /** The prefix of analytics event categories. */
        val prefix: String get() = brandName

        /** The code of the company that [crm] holds the customer under, as partner sites take it. */
        fun companyCode(crm: Crm): String = "${BRAND_CODE}_${crm.name.lowercase()}"

        /** The kind of customer the brand serves: both postpaid and prepaid lines. */
        fun userType(): UserAccounts.UserType = UserAccounts.UserType.POSTPAID_PREPAID
    }

    private object AppConfigLazyInitializer : () -> AppAnalytics {
        override fun invoke(): AppAnalytics {
            return fromBrandValues()
        }

    }
}
