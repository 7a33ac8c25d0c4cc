/*
 * Pairs a screen name with the screen class used for tracking, resolved from the name's type.
 * screenInfo is computed on first access and then cached, and SimpleScreen maps to null, so
 * callers get no info for it. Equality and hashing use screenName only, while ScreenViewInfo
 * compares both name and class.
 */
package app.analytics

class ScreenView(
    val screenName: ScreenName
) {

    // Screens without a tracked class yield no info
    val screenInfo: ScreenViewInfo? by lazy {
        // This when is an expression with no else, so every ScreenName subtype needs a branch
        // here. Several subtypes share a class: LinesListScreen and LinesScreen both give LINES,
        // and OtpScreen and OtpInputScreen both give OTP.
        when (screenName) {
            is AccessScreen -> ScreenClass.ACCESS
            is RegisterScreen -> ScreenClass.REGISTER
            is HomeScreen -> ScreenClass.HOME
            is InvoicesScreen -> ScreenClass.INVOICES
            is AccountScreen -> ScreenClass.ACCOUNT
            is LinesScreen -> ScreenClass.LINES
            is ErrorScreen -> ScreenClass.ERROR
            is LinesListScreen -> ScreenClass.LINES
            is DailyConsumptionScreen -> ScreenClass.DAILY_CONSUMPTION
            is GdprScreen -> ScreenClass.GDPR
            is ProductsScreen -> ScreenClass.PRODUCTS
            is TariffScreen -> ScreenClass.TARIFF
            is TopUpScreen -> ScreenClass.TOP_UP
            is ChangeBankAccountScreen -> ScreenClass.CHANGE_BANK_ACCOUNT
            is EntertainmentScreen -> ScreenClass.ENTERTAINMENT
            is LineSettingsScreen, is AdjustmentLineDetail, is AdjustmentGroupDetail -> ScreenClass.LINE_SETTINGS
            is LorriZoScreen -> ScreenClass.DEVICE_DEALS
            is OtpScreen,
            is OtpInputScreen -> ScreenClass.OTP
            is NetflixScreen -> ScreenClass.NETFLIX
            is SimpleScreen -> null
        }?.let { screenClass -> ScreenViewInfo(screenName, screenClass) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenView) return false

        if (screenName != other.screenName) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes screenName alone, matching equals; the lazy screenInfo takes no part.
        return screenName.hashCode()
    }

    override fun toString(): String {
        return "ScreenView(screenName=$screenName)"
    }

    /**
     * Holds both values so a consumer receives the resolved class alongside the name it came from.
     */
    class ScreenViewInfo(
        val screenName: ScreenName,
        val screenClass: ScreenClass
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScreenViewInfo) return false

            if (screenName != other.screenName) return false
            if (screenClass != other.screenClass) return false

            return true
        }

        override fun hashCode(): Int {
            var result = screenName.hashCode()
            result = 31 * result + screenClass.hashCode()
            return result
        }

        override fun toString(): String {
            return "ScreenViewInfo(screenName=$screenName, screenClass=$screenClass)"
        }
    }
}
