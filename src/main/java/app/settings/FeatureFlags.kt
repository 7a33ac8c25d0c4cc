package app.settings

import app.validation.UsernameValidationType
import viewtype.ConsumptionViewType

/**
 * The brand's build-time switches: which features this app offers and how.
 */
object FeatureFlags {

    /** Logins are e-mail addresses or mobile numbers. */
    fun usernameFieldConfig(): List<UsernameValidationType> =
        listOf(UsernameValidationType.EMAIL, UsernameValidationType.MSISDN)

    /** The username validation in force (the same as [usernameFieldConfig]). */
    fun current(): List<UsernameValidationType> = usernameFieldConfig()

    /** Login help offers no pre-registration of new customers. */
    val isPreRegisterEnabled: Boolean = false

    /** No brand-specific error code goes with the too-many-attempts message. */
    fun defaultErrorCode(): Int? = null

    fun tariffsAccessLevel(): TariffsAccessLevel = TariffsAccessLevel.TARIFFS_FULL

    /** Help is the app's own Help and support screen. */
    fun helpScreenType(): HelpScreenType = HelpScreenType.NATIVE

    /** The user details of accounts in the MASSTACK CRM are shown. */
    fun isMasstackEnabled(): Boolean = true

    fun isGdprEnabled(): Boolean = true

    /** The invoices screen shows the brand's discount card (its text and link are in the resources). */
    fun invoiceDownloadsFlag(): Boolean = true

    /** Home loads the products for its TV card. */
    fun showHomeScreenFlagValueTvCard(): Boolean = true

    /** No brand banner alert on Home. */
    fun showHomeScreenFlagValue(): Boolean = false

    /** A line's consumption meters are drawn as circles. */
    val consumptionViewType: ConsumptionViewType = ConsumptionViewType.CIRCULAR

    /**
     * The permanence screen leaves out each permanence's penalty, months left and final payment; the
     * brand that shows them is another.
     */
    fun showPermanencePenalties(): Boolean = false

    /** Help and support offers messaging through a chosen mobile line. */
    fun supportMessagingType(): SupportMessagingType = SupportMessagingType.PHONE_PICKER
}
