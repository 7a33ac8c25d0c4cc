package app.analytics

/**
 * A screen as analytics names it; [toString] is the name logged. [ScreenView] gives each kind of
 * screen its [ScreenClass], and a [SimpleScreen] has none.
 */
sealed interface ScreenName

/** The classes screen views are grouped in. */
enum class ScreenClass {
    ACCESS,
    REGISTER,
    HOME,
    INVOICES,
    ACCOUNT,
    LINES,
    ERROR,
    DAILY_CONSUMPTION,
    GDPR,
    PRODUCTS,
    TARIFF,
    TOP_UP,
    CHANGE_BANK_ACCOUNT,
    ENTERTAINMENT,
    LINE_SETTINGS,
    DEVICE_DEALS,
    OTP,
    NETFLIX,
}

// Screens of the public area and the registration.
enum class AccessScreen : ScreenName {
    SPLASH, WELCOME, TERMS_AND_CONDITIONS, LOGIN, LOGIN_HELP, FORGOT_PASSWORD, RESET_PASSWORD,
    RESET_PASSWORD_SUCCESS, SSL_VALIDATION_ERROR, PROMOTIONS,
}

enum class RegisterScreen : ScreenName { REGISTER_INIT }

enum class InvoicesScreen : ScreenName { INVOICES }

enum class TariffScreen : ScreenName { TARIFF, TARIFF_DETAIL, TARIFF_STC, MONTHLY_FEE, MELVIVAN, FINANCED_DEVICE }

enum class LineSettingsScreen : ScreenName { LINE_SETTINGS_LIST }

enum class LorriZoScreen : ScreenName { DEVICE_DEALS, DEVICE_DEALS_DETAIL }

enum class NetflixScreen : ScreenName { NETFLIX_MANAGEMENT }

// The kinds of screen that are classed but have no fixed names of their own here.
interface HomeScreen : ScreenName
interface AccountScreen : ScreenName
interface LinesScreen : ScreenName
interface LinesListScreen : ScreenName
interface ErrorScreen : ScreenName
interface DailyConsumptionScreen : ScreenName
interface GdprScreen : ScreenName
interface ProductsScreen : ScreenName
interface TopUpScreen : ScreenName
interface ChangeBankAccountScreen : ScreenName
interface EntertainmentScreen : ScreenName
interface OtpInputScreen : ScreenName

// Screens logged by name only, without a class.
enum class GeneralScreen : SimpleScreen { HOME, CHANGE_ACCOUNT, ONBOARDING, NEXT_MIN_OS_DISCLAIMER }

enum class AnalyticsScreen : SimpleScreen { HOME, INVOICES, PRODUCTS, ENTERTAINMENT }

enum class ProfileScreen : SimpleScreen {
    ACCOUNT, USER_DETAILS, CHANGE_PASSWORD, ABOUT_US, HELP_AND_SUPPORT, TICKETS, EDIT_REMOTE_CONFIG,
}

enum class BankAccountScreen : SimpleScreen { BANK_ACCOUNT }

enum class PaymentScreen : SimpleScreen { PAYMENT_METHODS, RENAME_PAYMENT_METHOD, AUTOMATIC_TOPUP }

enum class LineScreen : SimpleScreen {
    LINES, BALANCE_TOP_UP, BONUS, PURCHASE, SHARED_DATA_USAGE, WIDGETS, USER_NOTIFICATIONS_CONFIG,
    USER_NOTIFICATIONS_CONFIG_LIST,
}

enum class ProductDetailScreen : SimpleScreen { PRODUCT_DETAIL, PRODUCT_DETAIL_LEGACY, INCLUDED_CHANNELS }

enum class NetflixFlowScreen : SimpleScreen { NETFLIX_ACTIVATION, NETFLIX_RECOVERY }

enum class ConsumptionScreen : SimpleScreen { TOTAL_CONSUMPTION }

enum class ConsumptionScreenName : SimpleScreen { TOTAL_CONSUMPTION, DATA_CONSUMPTION, CALL_CONSUMPTION, OTHER_CONSUMPTION }
