/*
 * Defines the app's navigation targets as a sealed set of singleton objects. Each object carries a
 * route name, an analytics ScreenName, typed navigation arguments and optional deep links.
 * appComposable registers a destination with Navigation Compose under routePattern, which is the
 * route plus one query placeholder per declared argument. navigate opens a destination by building
 * the matching concrete route from a key-value map. The per-destination createArguments helpers
 * build those maps with the same key constants that the argument lists declare, so the pattern and
 * the concrete route agree on query names. The companion's destinations list fixes which objects
 * are collected, with a few added only for certain build types.
 */
package com.miletec.apps.ui.navigation

import app.analytics.AccessScreen
import app.analytics.BankAccountScreen
import app.analytics.ConsumptionScreen
import app.analytics.LorriZoScreen
import app.analytics.GeneralScreen
import app.analytics.InvoicesScreen
import app.analytics.LineScreen
import app.analytics.LineSettingsScreen
import app.analytics.NetflixFlowScreen
import app.analytics.NetflixScreen
import app.analytics.PaymentScreen
import app.analytics.ProductDetailScreen
import app.analytics.ProfileScreen
import app.analytics.RegisterScreen
import app.analytics.ScreenName
import app.analytics.SimpleScreenObject
import app.analytics.TariffScreen
import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.miletec.apps.BuildConfig
import com.miletec.apps.deeplinks.DeepLinkManager
import com.miletec.apps.network.balances.RecurringRechargeType
import com.miletec.apps.ui.ralsarex.products.HomeProductItem
import com.miletec.apps.ui.ralsarex.products.HomeProductType
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType
import app.services.ServiceGroup
import app.services.ServiceType
import app.ui.stc.StcInfo
import app.util.filterNotNullValues
import app.viewmodel.ActivationType
import com.miletec.apps.domain.services.ServiceGroupType
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * The constructor is private, so the only instances are the nested objects below. route stays
 * private, so callers reach it only through routePattern or navigate. arguments and deepLinks
 * default to empty lists, and with no arguments routePattern is just the bare route name.
 */
sealed class AppDestination private constructor(
    private val route: String,
    val screenName: ScreenName,
    val arguments: List<NamedNavArgument> = emptyList(),
    val deepLinks: List<NavDeepLink> = emptyList(),
) {
    /**
     * Builds the pattern that Navigation matches concrete routes against. appendPath puts the
     * route after a leading slash, and each declared argument becomes a query parameter whose
     * value is the placeholder {name}. Parameters follow the order of the arguments list, and
     * Uri.Builder encodes keys and values. For Bonus this gives
     * bonus?subscriptionId=…&productId=…&prepaid=…, and for Home it is just home. The string is
     * rebuilt on every read rather than cached.
     */
    val routePattern: String
        get() {
            val uri = with(Uri.Builder()) {
                appendPath(route)
                arguments.forEach {
                    appendQueryParameter(it.name, "{${it.name}}")
                }
                build()
            }
            // A Uri.Builder with no scheme or authority renders the path with a leading slash.
            // Stripping it gives the relative form that navigate also produces, so the registered
            // pattern and the concrete routes share one shape.
            return uri.toString().removePrefix("/")
        }

    companion object {
        /**
         * These are the query keys shared by the argument declarations and the createArguments
         * maps. Both places must use the same constant, or a value that navigate writes into the
         * route will not land on the placeholder that routePattern declared for it.
         */
        internal const val SERVICE_ARG = "service"
        internal const val SERVICE_GROUP_TYPE_ARG = "serviceGroupType"
        internal const val BUNDLE_ID_ARG = "bundleId"
        internal const val CURRENT_TARIFF_CODE_ARG = "currentTariffCode"
        internal const val NEW_TARIFF_CODE_ARG = "newTariffCode"
        internal const val CURRENT_TARIFF_NAME_ARG = "currentTariffName"
        internal const val NEW_TARIFF_NAME_ARG = "newTariffName"
        internal const val DELTA_PRICE_ARG = "deltaPrice"
        internal const val PRICE_ARG = "price"
        internal const val TAX_RATE_ARG = "taxRate"
        internal const val PAYMENT_METHOD_ID_ARG = "paymentMethodId"
        internal const val PAYMENT_METHOD_LAST_FOUR_ARG = "paymentMethodLastFour"
        internal const val PAYMENT_METHOD_CARD_HOLDER_NAME_ARG = "paymentMethodCardHolderName"
        internal const val PRODUCT_ID_ARG = "productId"
        internal const val PATH_ARG = "path"
        internal const val SUBSCRIPTION_ID_ARG = "subscriptionId"
        internal const val PRODUCT_TYPE_ARG = "productType"
        internal const val NAVIGATE_TO_PLAN = "navigateToPlan"
        internal const val ANCHOR_ARG = "anchor"
        internal const val PROMOTION_ARG = "promotion"
        internal const val PLAN_ID_ARG = "planId"
        internal const val PREPAID_ARG = "prepaid"
        internal const val USER_NOTIFICATION_TYPE_ARG = "userNotificationType"
        internal const val ACCOUNT_ID_ARG = "accountId"
        /**
         * The string value, not the constant name, is what appears as the query key in routes.
         * These keys are snake_case while most others are camelCase, and that text must stay
         * exactly as written.
         */
        internal const val USER_EMAIL_ARG = "user_email"
        internal const val USER_LOGIN_ARG = "user_login"
        internal const val TEMPORAL_PASSWORD_ARG = "temporal_password"
        internal const val USER_IDENTIFICATION_TOKEN_ARG = "token"
        internal const val AUTOMATIC_TOPUP_TYPE_ARG = "topUpType"
        internal const val LINE_TYPE_ARG = "lineType"
        internal const val DEVICE_GROUP_ID_ARG = "deviceId"
        internal const val DEVICE_TARIFF_ID_ARG = "deviceTariffId"
        internal const val NETFLIX_RECOVERY_URL = "netflixRecoveryUrl"
        internal const val NETFLIX_ACTIVATION_URL = "netflixActivationUrl"
        internal const val TV_TARIFF_ID_ARG = "tvTariffId"
        internal const val OTP_SERVICE_ARG = "otpService"

        /**
         * The list is built once, on first access, by collecting the sequence, so BuildConfig is
         * read at that moment only. The yield order becomes the list order. Objects that are never
         * yielded here, such as NavigateUp, are not part of this list even though they are
         * AppDestination instances.
         */
        val destinations by lazy {
            sequence<AppDestination> {
                yield(Splash)
                yield(Account)
                yield(Plans)
                yield(PlansPurchaseConfirmation)
                yield(PlansCatalog)
                yield(Bonus)
                yield(SelectAccount)
                yield(Login)
                yield(LoginHelp)
                yield(Register)
                yield(Welcome)
                yield(Home)
                yield(Products)
                yield(DailyConsumption)
                yield(Promotions)
                yield(UserDetails)
                yield(LegacyTvProductDetail)
                yield(TvProductDetail)
                yield(Tariffs)
                yield(TariffDetail)
                yield(ServicesList)
                yield(ServicesSublist)
                yield(ServiceDetail)
                yield(PelriNix)
                yield(PaymentMethods)
                yield(Invoices)
                yield(ResetPassword)
                yield(ResetPasswordTokenValidation)
                yield(ForgotPassword)
                yield(ForgotPasswordSuccess)
                yield(Tickets)
                yield(Melvivan)
                yield(TariffMonthlyFee)
                yield(HelpAndSupport)
                yield(ChangePassword)
                yield(EditRemoteConfig)
                yield(DalsaRoTopUpConfig)
                yield(ChangeBankAccount)
                yield(RenamePaymentMethod)
                yield(LorriZo)
                yield(LorriZoDetails)
                yield(SharedDataUsage)
                yield(LineWidgets)
                yield(FinancedDevice)
                yield(OtpActivation)
                yield(NetflixRecoverySuccess)
                yield(NetflixActivationSuccess)
                yield(TopUp)
                yield(TvChannels)
                yield(UserNotificationConfig)

                // The two debug screens join the list only when BuildConfig.DEBUG is true.
                if (BuildConfig.DEBUG) {
                    yield(RenmeLorDebug)
                    yield(UserNotificationsProductDebug)
                }

                // Debug joins the list when the build is debuggable or its build type string
                // equals stage, and is absent in every other build type.
                if (BuildConfig.DEBUG || BuildConfig.BUILD_TYPE == "stage" || BuildConfig.DEBUG) {
                    yield(Debug)
                }

                // These entries come after the build-dependent ones, so their positions shift. The
                // shift is 3 in a debug build, 1 in a non-debug stage build and 0 otherwise.
                yield(UserNotificationsConfigList)
                yield(HomeRoot)
                yield(AboutUs)
                yield(Libraries)
                yield(NetflixManagement)
            }.toList()
        }
    }

    /**
     * Builds the concrete route from the same pieces as routePattern, but fills each query value
     * with value.toString(). Enums therefore go in by their toString text (the constant name
     * unless overridden), Booleans as true or false, and numbers in Kotlin's decimal form. For
     * example, TopUp.createArguments("p1") leads to top_up?productId=p1&navigateToPlan=false.
     * Entries follow the map's iteration order, and an empty map yields the bare route. builder is
     * passed straight to NavController.navigate for pop and launch options.
     */
    open fun navigate(
        navController: NavController,
        arguments: Map<String, Any> = emptyMap(),
        builder: NavOptionsBuilder.() -> Unit = {}
    ) {
        with(navController) {
            navigate(
                with(Uri.Builder()) {
                    appendPath(route)
                    // Uri.Builder encodes each key and value, so an & or a space inside a value,
                    // such as a card holder name, stays inside that one parameter instead of
                    // splitting the query.
                    arguments.forEach {
                        appendQueryParameter(it.key, it.value.toString())
                    }
                    build()
                }.toString().removePrefix("/"),
                builder
            )
        }
    }

    /**
     * Delegates to navigate with an options block that pops up to destination id 0, inclusive,
     * before the new route is pushed. Callers can supply arguments but cannot add further
     * NavOptions here. Because the call is virtual, the NavigateUp override receives it and
     * ignores the pop options.
     */
    open fun navigateAndPopStack(
        navController: NavController,
        arguments: Map<String, Any> = emptyMap()
    ) {
        navigate(
            navController = navController,
            arguments = arguments,
            builder = {
                popUpTo(0) {
                    // inclusive also pops the entry matched by id 0 itself, not only the entries
                    // above it.
                    inclusive = true
                }
            }
        )
    }

    /**
     * Destinations with no arguments produce the plain route string both as pattern and as target.
     * The deep link list comes from DeepLinkManager and is handed unchanged to Navigation by
     * appComposable.
     */
    data object Account : AppDestination(
        route = "account",
        screenName = ProfileScreen.ACCOUNT,
        deepLinks = DeepLinkManager.accountPattern
    )

    object NetflixManagement : AppDestination(
        route = "netflix_management",
        screenName = NetflixScreen.NETFLIX_MANAGEMENT
    )

    data object AboutUs : AppDestination(
        route = "about_us",
        screenName = ProfileScreen.ABOUT_US,
    )

    /**
     * Reports the same ScreenName as AboutUs while having its own route.
     */
    data object Libraries : AppDestination(
        route = "libraries",
        screenName = ProfileScreen.ABOUT_US,
    )

    data object EditRemoteConfig : AppDestination(
        route = "edit_remote_config",
        screenName = ProfileScreen.EDIT_REMOTE_CONFIG
    )

    data object ChangeBankAccount : AppDestination(
        route = "change_bank_account",
        screenName = BankAccountScreen.BANK_ACCOUNT,
        deepLinks = DeepLinkManager.changeBankAccountPattern
    )

    /**
     * All three arguments are declared nullable with no default, so the route pattern still
     * matches when they are absent. createArguments, however, takes a non-null string for each
     * one.
     */
    data object RenamePaymentMethod : AppDestination(
        route = "rename_payment_methods",
        screenName = PaymentScreen.RENAME_PAYMENT_METHOD,
        arguments = listOf(
            navArgument(PAYMENT_METHOD_ID_ARG) {
                type = NavType.StringType
                nullable = true
            },
            navArgument(PAYMENT_METHOD_LAST_FOUR_ARG) {
                type = NavType.StringType
                nullable = true
            },
            navArgument(PAYMENT_METHOD_CARD_HOLDER_NAME_ARG) {
                type = NavType.StringType
                nullable = true
            },
        )
    ) {
        // The keys match the three argument names, so navigate(navController, createArguments(id,
        // lastFour, name)) fills every placeholder. The values travel as plain query text, encoded
        // by Uri.Builder.
        fun createArguments(
            paymentMethodId: String,
            lastFour: String,
            cardHolderName: String
        ): Map<String, String> {
            return mapOf(
                PAYMENT_METHOD_ID_ARG to paymentMethodId,
                PAYMENT_METHOD_LAST_FOUR_ARG to lastFour,
                PAYMENT_METHOD_CARD_HOLDER_NAME_ARG to cardHolderName,
            ).filterNotNullValues()
        }
    }

    /**
     * productId may be absent, and navigateToPlan falls back to false, so a top_up route without
     * parameters still gives the screen values for both.
     */
    data object TopUp : AppDestination(
        route = "top_up",
        screenName = LineScreen.BALANCE_TOP_UP,
        arguments = listOf(
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
                nullable = true
            },
            navArgument(NAVIGATE_TO_PLAN) {
                type = NavType.BoolType
                defaultValue = false
            },
        ),
        deepLinks = DeepLinkManager.topUpPattern
    ) {
        // navigateToPlan is a non-null Boolean, so the map always holds it and the route carries
        // it explicitly. A null productId goes through filterNotNullValues, whose Map<String, Any>
        // result type leaves no room for a null value.
        fun createArguments(productId: String?, navigateToPlan: Boolean = false): Map<String, Any> {
            return mapOf(
                PRODUCT_ID_ARG to productId,
                NAVIGATE_TO_PLAN to navigateToPlan
            ).filterNotNullValues()
        }
    }

    data object TvChannels : AppDestination(
        route = "tv_channels",
        screenName = ProductDetailScreen.INCLUDED_CHANNELS,
        arguments = listOf(
            navArgument(TV_TARIFF_ID_ARG) {
                /**
                 * This argument is neither nullable nor given a default.
                 */
                type = NavType.StringType
            }
        ),
        deepLinks = DeepLinkManager.tvChannelsPattern
    ) {
        fun createArguments(
            tvTariffId: String
        ): Map<String, String> {
            return mapOf(
                TV_TARIFF_ID_ARG to tvTariffId
            ).filterNotNullValues()
        }
    }

    object NetflixRecoverySuccess : AppDestination(
        route = "netflix_recovery_success",
        screenName = NetflixFlowScreen.NETFLIX_RECOVERY,
        arguments = listOf(
            navArgument(NETFLIX_RECOVERY_URL) {
                type = NavType.StringType
            }
        )
    ) {
        // The recovery URL is sent as an ordinary query value. Uri.Builder encodes its ://, ? and
        // & characters so the whole URL fits inside the one parameter.
        fun createArguments(recoveryUrl: String): Map<String, String> {
            return mapOf(
                NETFLIX_RECOVERY_URL to recoveryUrl
            )
        }
    }

    data object NetflixActivationSuccess : AppDestination(
        route = "netflix_activation_success",
        screenName = NetflixFlowScreen.NETFLIX_ACTIVATION,
        arguments = listOf(
            navArgument(NETFLIX_ACTIVATION_URL) {
                type = NavType.StringType
            }
        )
    ) {
        // Same shape as NetflixRecoverySuccess, with the activation URL under its own key. No null
        // filtering is applied because the parameter is non-null.
        fun createArguments(activationUrl: String): Map<String, String> {
            return mapOf(
                NETFLIX_ACTIVATION_URL to activationUrl
            )
        }
    }

    data object OtpActivation : AppDestination(
        route = "otp_activation",
        screenName = SimpleScreenObject,
        arguments = listOf(
            navArgument(SUBSCRIPTION_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(OTP_SERVICE_ARG) {
                // The value is read back through EnumNavType for ActivationType, while navigate
                // writes it with toString. The text that toString gives for each constant is
                // therefore what this type has to parse.
                type = EnumNavType(clazz = ActivationType::class)
            }
        )
    ) {
        // Every parameter is non-null, so the map is returned as built, with no filtering step.
        fun createArguments(
            subscriptionId: String,
            productId: String,
            otpService: ActivationType,
        ): Map<String, Any> {
            return mapOf(
                SUBSCRIPTION_ID_ARG to subscriptionId,
                PRODUCT_ID_ARG to productId,
                OTP_SERVICE_ARG to otpService
            )
        }
    }

    data object FinancedDevice : AppDestination(
        route = "financed_device",
        screenName = TariffScreen.FINANCED_DEVICE,
        arguments = listOf(
            navArgument(DEVICE_TARIFF_ID_ARG) {
                type = NavType.StringType
            }
        )
    ) {
        // The value is a single required string. filterNotNullValues here only converts the map to
        // the declared return type.
        fun createArguments(deviceTariffId: String): Map<String, String> {
            return mapOf(
                DEVICE_TARIFF_ID_ARG to deviceTariffId
            ).filterNotNullValues()
        }
    }

    data object LineWidgets : AppDestination(
        route = "line_widgets",
        screenName = LineScreen.WIDGETS,
        arguments = listOf(
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(SUBSCRIPTION_ID_ARG) {
                type = NavType.StringType
            }
        )
    ) {
        // The keys are listed in the same order as the argument declarations above, so the built
        // route puts productId first.
        fun createArguments(productId: String, subscriptionId: String): Map<String, String> {
            return mapOf(
                PRODUCT_ID_ARG to productId,
                SUBSCRIPTION_ID_ARG to subscriptionId,
            )
        }
    }

    /**
     * Declares the same two arguments as LineWidgets but in the opposite order. That order only
     * decides the query order inside routePattern.
     */
    data object SharedDataUsage : AppDestination(
        route = "shared_data_usage",
        screenName = LineScreen.SHARED_DATA_USAGE,
        arguments = listOf(
            navArgument(SUBSCRIPTION_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
            }
        )
    ) {
        fun createArguments(subscriptionId: String, productId: String): Map<String, String> {
            return mapOf(
                SUBSCRIPTION_ID_ARG to subscriptionId,
                PRODUCT_ID_ARG to productId,
            ).filterNotNullValues()
        }
    }

    data object LorriZo : AppDestination(
        route = "device_deals",
        screenName = LorriZoScreen.DEVICE_DEALS,
        deepLinks = DeepLinkManager.lorriZoPattern
    )

    data object LorriZoDetails : AppDestination(
        route = "devices_deals_detail",
        screenName = LorriZoScreen.DEVICE_DEALS_DETAIL,
        arguments = listOf(
            navArgument(SUBSCRIPTION_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(DEVICE_GROUP_ID_ARG) {
                type = NavType.StringType
            }
        )
    ) {
        // groupId is written under DEVICE_GROUP_ID_ARG, whose query key text is deviceId.
        fun createArguments(subcriptionId: String, groupId: String): Map<String, String> {
            return mapOf(
                SUBSCRIPTION_ID_ARG to subcriptionId,
                DEVICE_GROUP_ID_ARG to groupId,
            ).filterNotNullValues()
        }
    }

    data object DailyConsumption : AppDestination(
        route = "daily_consumption",
        screenName = ConsumptionScreen.TOTAL_CONSUMPTION,
        arguments = listOf(
            navArgument(ACCOUNT_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(SUBSCRIPTION_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(LINE_TYPE_ARG) {
                // LineType is a nested enum of HomeProductItem.LineItem, parsed back by
                // EnumNavType and written by navigate through toString.
                type = EnumNavType(clazz = HomeProductItem.LineItem.LineType::class)
            }
        ),
        deepLinks = DeepLinkManager.detailedConsumptionPattern
    ) {
        // All four arguments are declared non-nullable, and every parameter here is non-null. The
        // map lists lineType second although it is last in the argument list, which only changes
        // where it sits in the route string.
        fun createArguments(
            accountId: String,
            lineType: HomeProductItem.LineItem.LineType,
            subscriptionId: String,
            productId: String
        ): Map<String, Any> {
            return mapOf(
                ACCOUNT_ID_ARG to accountId,
                LINE_TYPE_ARG to lineType,
                SUBSCRIPTION_ID_ARG to subscriptionId,
                PRODUCT_ID_ARG to productId
            ).filterNotNullValues()
        }
    }

    data object Plans : AppDestination(
        route = "plans",
        screenName = LineScreen.LINES,
        // All three are nullable: the deep links open this screen with no ids, as createArguments
        // may leave each one out.
        arguments = listOf(
            navArgument(ACCOUNT_ID_ARG) {
                type = NavType.StringType
                nullable = true
            },
            navArgument(SUBSCRIPTION_ID_ARG) {
                type = NavType.StringType
                nullable = true
            },
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
                nullable = true
            }
        ),
        deepLinks = DeepLinkManager.plansPattern
    ) {
        fun createArguments(
            accountId: String?,
            subscriptionId: String?,
            productId: String?
        ): Map<String, String> {
            return mapOf(
                ACCOUNT_ID_ARG to accountId,
                SUBSCRIPTION_ID_ARG to subscriptionId,
                PRODUCT_ID_ARG to productId
            ).filterNotNullValues()
        }
    }

    data object Products : AppDestination(
        route = "products",
        screenName = LineScreen.LINES,
        arguments = listOf(
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
                nullable = true
            },
            navArgument(PRODUCT_TYPE_ARG) {
                type = EnumNavType(clazz = HomeProductType::class)
                // This default applies when the route carries no productType. productId instead is
                // nullable and simply absent in that case.
                defaultValue = HomeProductType.NONE
            }
        ),
        deepLinks = DeepLinkManager.productsPattern
    ) {
        // productType is non-null and so always reaches the map. Only productId can be null and
        // filtered out.
        fun createArguments(
            productId: String?,
            productType: HomeProductType
        ): Map<String, Any> {
            return mapOf(
                PRODUCT_ID_ARG to productId,
                PRODUCT_TYPE_ARG to productType
            ).filterNotNullValues()
        }
    }

    data object Bonus : AppDestination(
        route = "bonus",
        screenName = LineScreen.BONUS,
        arguments = listOf(
            navArgument(SUBSCRIPTION_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(PREPAID_ARG) {
                // This argument has no default, so a route needs prepaid=true or prepaid=false for
                // it.
                type = NavType.BoolType
            }
        ),
        deepLinks = DeepLinkManager.bonusPattern
    ) {
        // prepaid goes into the route as true or false via toString, and NavType.BoolType reads it
        // back.
        fun createArguments(
            subscriptionId: String,
            productId: String,
            prepaid: Boolean
        ): Map<String, Any> {
            return mapOf(
                SUBSCRIPTION_ID_ARG to subscriptionId,
                PRODUCT_ID_ARG to productId,
                PREPAID_ARG to prepaid
            ).filterNotNullValues()
        }
    }

    data object Melvivan : AppDestination(
        route = "melvivan",
        screenName = TariffScreen.MELVIVAN
    )

    data object TariffDetail : AppDestination(
        route = "tariff_detail",
        screenName = TariffScreen.TARIFF_DETAIL,
        arguments = listOf(
            navArgument(BUNDLE_ID_ARG) {
                type = NavType.StringType
            },
        )
    ) {
        // A single required bundle id, used for the tariff_detail route.
        fun createArguments(
            bundleId: String
        ): Map<String, String> {
            return mapOf(
                BUNDLE_ID_ARG to bundleId
            ).filterNotNullValues()
        }
    }

    data object TariffMonthlyFee : AppDestination(
        route = "tariff_monthly_fee",
        screenName = TariffScreen.MONTHLY_FEE
    )

    data object PelriNix : AppDestination(
        route = "stc_confirmation",
        screenName = TariffScreen.TARIFF_STC,
        arguments = listOf(
            navArgument(PRODUCT_ID_ARG) {
                /**
                 * The route name is stc_confirmation even though the object is named PelriNix.
                 * Nine arguments follow, and only the three money figures use FloatType.
                 */
                type = NavType.StringType
            },
            navArgument(BUNDLE_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(CURRENT_TARIFF_CODE_ARG) {
                type = NavType.StringType
            },
            navArgument(NEW_TARIFF_CODE_ARG) {
                type = NavType.StringType
            },
            navArgument(CURRENT_TARIFF_NAME_ARG) {
                type = NavType.StringType
            },
            navArgument(NEW_TARIFF_NAME_ARG) {
                type = NavType.StringType
            },
            navArgument(DELTA_PRICE_ARG) {
                type = NavType.FloatType
            },
            navArgument(PRICE_ARG) {
                type = NavType.FloatType
            },
            navArgument(TAX_RATE_ARG) {
                type = NavType.FloatType
            },
        )
    ) {
        // Flattens a StcInfo into nine query values. Tariff ids are stored under the CODE keys and
        // names under the NAME keys. deltaPrice, price and taxRate are read back by
        // NavType.FloatType, so their toString output must parse as a float. For example, a price
        // of 9.99 becomes price=9.99 in the route.
        fun createArguments(stcInfo: StcInfo): Map<String, Any> {
            return mapOf(
                PRODUCT_ID_ARG to stcInfo.productId,
                BUNDLE_ID_ARG to stcInfo.bundleId,
                CURRENT_TARIFF_CODE_ARG to stcInfo.currentTariffId,
                NEW_TARIFF_CODE_ARG to stcInfo.newTariffId,
                CURRENT_TARIFF_NAME_ARG to stcInfo.currentTariffName,
                NEW_TARIFF_NAME_ARG to stcInfo.newTariffName,
                DELTA_PRICE_ARG to stcInfo.deltaPrice,
                PRICE_ARG to stcInfo.price,
                TAX_RATE_ARG to stcInfo.taxRate,
            ).filterNotNullValues()
        }
    }

    data object PlansCatalog : AppDestination(
        route = "plans_catalog",
        screenName = LineScreen.BONUS,
        // All three are nullable: the deep links open this screen with no ids, as createArguments
        // may leave each one out.
        arguments = listOf(
            navArgument(ACCOUNT_ID_ARG) {
                type = NavType.StringType
                nullable = true
            },
            navArgument(SUBSCRIPTION_ID_ARG) {
                type = NavType.StringType
                nullable = true
            },
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
                nullable = true
            }
        ),
        deepLinks = DeepLinkManager.plansCatalogPattern
    ) {
        fun createArguments(
            accountId: String?,
            subscriptionId: String?,
            productId: String?,
        ): Map<String, String> {
            // productId is listed first here but last in the argument list. This affects only the
            // parameter order in the built string, not which placeholder each value fills.
            return mapOf(
                PRODUCT_ID_ARG to productId,
                ACCOUNT_ID_ARG to accountId,
                SUBSCRIPTION_ID_ARG to subscriptionId
            ).filterNotNullValues()
        }
    }

    data object PlansPurchaseConfirmation : AppDestination(
        route = "plans_purchase_confirmation",
        screenName = LineScreen.PURCHASE,
        arguments = listOf(
            navArgument(ACCOUNT_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(SUBSCRIPTION_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(PLAN_ID_ARG) {
                type = NavType.StringType
            }
        )
    ) {
        // The three ids are nullable parameters and go through filterNotNullValues. planId is
        // non-null and always reaches the map.
        fun createArguments(
            accountId: String?,
            subscriptionId: String?,
            productId: String?,
            planId: String
        ): Map<String, String> {
            return mapOf(
                ACCOUNT_ID_ARG to accountId,
                SUBSCRIPTION_ID_ARG to subscriptionId,
                PRODUCT_ID_ARG to productId,
                PLAN_ID_ARG to planId
            ).filterNotNullValues()
        }
    }

    /**
     * Login, LoginHelp, ForgotPassword and ForgotPasswordSuccess each declare the same single
     * nullable user_login argument and the same createArguments shape.
     */
    data object Login : AppDestination(
        route = "login",
        screenName = AccessScreen.LOGIN,
        arguments = listOf(
            navArgument(USER_LOGIN_ARG) {
                type = NavType.StringType
                nullable = true
            }
        )
    ) {
        // A null login goes through filterNotNullValues, whose Map<String, String> result holds no
        // null values.
        fun createArguments(userLogin: String?): Map<String, String> {
            return mapOf(
                USER_LOGIN_ARG to userLogin
            ).filterNotNullValues()
        }
    }

    data object LoginHelp : AppDestination(
        route = "login_help",
        screenName = AccessScreen.LOGIN_HELP,
        arguments = listOf(
            navArgument(USER_LOGIN_ARG) {
                type = NavType.StringType
                nullable = true
            }
        )
    ) {
        fun createArguments(userLogin: String?): Map<String, String> {
            return mapOf(
                USER_LOGIN_ARG to userLogin
            ).filterNotNullValues()
        }
    }

    data object Register : AppDestination(
        route = "register",
        screenName = RegisterScreen.REGISTER_INIT,
        arguments = listOf(
            navArgument(USER_EMAIL_ARG) {
                type = NavType.StringType
            }
        )
    ) {
        // The email is required and non-null, so the map is returned without filtering.
        fun createArguments(userEmail: String): Map<String, String> {
            return mapOf(
                USER_EMAIL_ARG to userEmail
            )
        }
    }

    data object ResetPassword : AppDestination(
        route = "reset_password",
        screenName = AccessScreen.RESET_PASSWORD,
        arguments = listOf(
            navArgument(USER_LOGIN_ARG) {
                type = NavType.StringType
            },
            navArgument(TEMPORAL_PASSWORD_ARG) {
                type = NavType.StringType
                nullable = true
            },
            navArgument(USER_IDENTIFICATION_TOKEN_ARG) {
                type = NavType.StringType
                nullable = true
            },
        )
    ) {
        // userLogin is required, while the temporary password and the token are each optional. A
        // null one goes through filterNotNullValues rather than being placed in the map as is.
        fun createArguments(
            userLogin: String,
            temporalPassword: String?,
            token: String?
        ): Map<String, String> {
            return mapOf(
                USER_LOGIN_ARG to userLogin,
                TEMPORAL_PASSWORD_ARG to temporalPassword,
                USER_IDENTIFICATION_TOKEN_ARG to token
            ).filterNotNullValues()
        }
    }

    /**
     * Shares ScreenName RESET_PASSWORD with ResetPassword but needs only the token, which is
     * non-nullable here.
     */
    data object ResetPasswordTokenValidation : AppDestination(
        route = "reset_password_token_validation",
        screenName = AccessScreen.RESET_PASSWORD,
        arguments = listOf(
            navArgument(USER_IDENTIFICATION_TOKEN_ARG) {
                type = NavType.StringType
            },
        ),
        deepLinks = DeepLinkManager.resetPasswordValidationPattern
    ) {
        fun createArguments(userIdentificationToken: String): Map<String, String> {
            return mapOf(
                USER_IDENTIFICATION_TOKEN_ARG to userIdentificationToken
            ).filterNotNullValues()
        }
    }

    data object ForgotPassword : AppDestination(
        route = "forgot_password",
        screenName = AccessScreen.FORGOT_PASSWORD,
        arguments = listOf(
            navArgument(USER_LOGIN_ARG) {
                type = NavType.StringType
                nullable = true
            },
        )
    ) {
        fun createArguments(userLogin: String?): Map<String, String> {
            return mapOf(
                USER_LOGIN_ARG to userLogin
            ).filterNotNullValues()
        }
    }

    data object ForgotPasswordSuccess : AppDestination(
        route = "forgot_password_success",
        screenName = AccessScreen.RESET_PASSWORD_SUCCESS,
        arguments = listOf(
            navArgument(USER_LOGIN_ARG) {
                type = NavType.StringType
                nullable = true
            },
        )
    ) {
        fun createArguments(userLogin: String?): Map<String, String> {
            return mapOf(
                USER_LOGIN_ARG to userLogin
            ).filterNotNullValues()
        }
    }

    data object Promotions : AppDestination(
        route = "promotions",
        screenName = AccessScreen.PROMOTIONS,
        arguments = listOf(
            navArgument(PROMOTION_ARG) {
                type = NavType.StringType
                nullable = true
            },
            navArgument(ANCHOR_ARG) {
                type = NavType.StringType
                nullable = true
            }
        ),
        deepLinks = DeepLinkManager.promotionsPattern
    ) {
        // Either value may be null, matching the two nullable declarations. With both null, the
        // route can be reached as plain promotions.
        fun createArguments(promotion: String?, anchor: String?): Map<String, String> {
            return mapOf(
                PROMOTION_ARG to promotion,
                ANCHOR_ARG to anchor
            ).filterNotNullValues()
        }
    }

    data object PaymentMethods : AppDestination(
        route = "payment_methods",
        screenName = PaymentScreen.PAYMENT_METHODS,
        arguments = listOf(
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
                nullable = true
            }
        ),
        deepLinks = DeepLinkManager.paymentMethodsPattern
    ) {
        // productId is optional, so payment_methods also works without a product.
        fun createArguments(productId: String?): Map<String, String> {
            return mapOf(
                PRODUCT_ID_ARG to productId
            ).filterNotNullValues()
        }
    }

    data object DalsaRoTopUpConfig : AppDestination(
        route = "automatic_topup",
        screenName = PaymentScreen.AUTOMATIC_TOPUP,
        arguments = listOf(
            navArgument(AUTOMATIC_TOPUP_TYPE_ARG) {
                type = EnumNavType(clazz = RecurringRechargeType::class)
            },
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
            }
        )
    ) {
        // type is converted with toString before entering the map, which gives the same text
        // navigate would produce from the enum itself. EnumNavType for RecurringRechargeType reads
        // it back. The parameters come in the order productId, type, which is the reverse of the
        // argument list.
        fun createArguments(
            productId: String,
            type: RecurringRechargeType
        ): Map<String, String> {
            return mapOf(
                AUTOMATIC_TOPUP_TYPE_ARG to type.toString(),
                PRODUCT_ID_ARG to productId
            ).filterNotNullValues()
        }
    }

    data object LegacyTvProductDetail : AppDestination(
        route = "legacy_tv_product_detail",
        screenName = ProductDetailScreen.PRODUCT_DETAIL_LEGACY
    )

    data object TvProductDetail : AppDestination(
        route = "tv_product_detail",
        screenName = ProductDetailScreen.PRODUCT_DETAIL
    )

    data object Home : AppDestination(
        route = "home",
        screenName = GeneralScreen.HOME
    )

    /**
     * HomeRoot carries the home deep links, while Home itself declares none.
     */
    data object HomeRoot : AppDestination(
        route = "home_root",
        screenName = SimpleScreenObject,
        deepLinks = DeepLinkManager.homePattern
    )

    data object Tariffs : AppDestination(
        route = "tariffs",
        screenName = TariffScreen.TARIFF
    )

    data object ServicesList : AppDestination(
        route = "services_list",
        screenName = LineSettingsScreen.LINE_SETTINGS_LIST,
        arguments = listOf(
            navArgument(SUBSCRIPTION_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
            }
        ),
        deepLinks = DeepLinkManager.servicesListPattern
    ) {

        // Both ids are required strings, in the same order as the declared arguments.
        fun createArguments(
            subscriptionId: String,
            productId: String
        ): Map<String, String> {
            return mapOf(
                SUBSCRIPTION_ID_ARG to subscriptionId,
                PRODUCT_ID_ARG to productId
            ).filterNotNullValues()
        }
    }

    data object ServicesSublist : AppDestination(
        route = "services_sublist",
        screenName = SimpleScreenObject,
        arguments = listOf(
            navArgument(SUBSCRIPTION_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(SERVICE_GROUP_TYPE_ARG) {
                type = EnumNavType(clazz = ServiceGroupType::class)
            }
        ),
        deepLinks = DeepLinkManager.servicesSublistPattern
    ) {

        // Only serviceGroup.type enters the route, and the rest of the ServiceGroup is not passed.
        // The screen therefore receives a ServiceGroupType parsed by EnumNavType.
        fun createArguments(
            subscriptionId: String,
            productId: String,
            serviceGroup: ServiceGroup
        ): Map<String, Any> {
            return mapOf(
                SUBSCRIPTION_ID_ARG to subscriptionId,
                PRODUCT_ID_ARG to productId,
                SERVICE_GROUP_TYPE_ARG to serviceGroup.type
            ).filterNotNullValues()
        }
    }

    data object ServiceDetail : AppDestination(
        route = "service_detail",
        screenName = SimpleScreenObject,
        arguments = listOf(
            navArgument(SUBSCRIPTION_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(SERVICE_ARG) {
                type = EnumNavType(clazz = ServiceType::class)
            }
        ),
        deepLinks = DeepLinkManager.serviceDetailPattern
    ) {

        // serviceId is a ServiceType enum stored under the key service and parsed back through
        // EnumNavType.
        fun createArguments(
            subscriptionId: String,
            productId: String,
            serviceId: ServiceType
        ): Map<String, Any> {
            return mapOf(
                SUBSCRIPTION_ID_ARG to subscriptionId,
                PRODUCT_ID_ARG to productId,
                SERVICE_ARG to serviceId
            ).filterNotNullValues()
        }
    }

    data object SelectAccount : AppDestination(
        route = "select_account",
        screenName = GeneralScreen.CHANGE_ACCOUNT
    )

    data object NextMinOsDisclaimer : AppDestination(
        route = "next_min_os_disclaimer",
        screenName = GeneralScreen.NEXT_MIN_OS_DISCLAIMER
    )

    data object Onboarding : AppDestination(
        route = "onboarding",
        screenName = GeneralScreen.ONBOARDING
    )

    data object Invoices : AppDestination(
        route = "invoices",
        screenName = InvoicesScreen.INVOICES,
        deepLinks = DeepLinkManager.invoicesPattern
    )

    data object Welcome : AppDestination(
        route = "welcome",
        screenName = AccessScreen.WELCOME
    )

    /**
     * The route is empty, so routePattern would be an empty string. This object acts only through
     * its navigate override, which never builds a route.
     */
    data object NavigateUp : AppDestination(
        route = "",
        screenName = SimpleScreenObject
    ) {
        /**
         * Ignores arguments and builder and goes back one level with navigateUp.
         * navigateAndPopStack lands here through virtual dispatch, so for this object it also just
         * navigates up and drops its pop options.
         */
        override fun navigate(
            navController: NavController,
            arguments: Map<String, Any>,
            builder: NavOptionsBuilder.() -> Unit
        ) {
            navController.navigateUp()
        }
    }

    data object Splash : AppDestination(
        route = "splash",
        screenName = AccessScreen.SPLASH
    )

    data object Tickets : AppDestination(
        route = "tickets",
        screenName = ProfileScreen.TICKETS
    )

    data object HelpAndSupport : AppDestination(
        route = "help_and_support",
        screenName = ProfileScreen.HELP_AND_SUPPORT
    )

    data object ChangePassword : AppDestination(
        route = "change_password",
        screenName = ProfileScreen.CHANGE_PASSWORD,
        deepLinks = DeepLinkManager.changePasswordPattern
    )

    data object UserDetails : AppDestination(
        route = "user_details",
        screenName = ProfileScreen.USER_DETAILS,
        deepLinks = DeepLinkManager.userInfoPattern
    )

    data object UserNotificationConfig : AppDestination(
        route = "user_notification",
        screenName = LineScreen.USER_NOTIFICATIONS_CONFIG,
        arguments = listOf(
            navArgument(SUBSCRIPTION_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(USER_NOTIFICATION_TYPE_ARG) {
                type = EnumNavType(clazz = UserNotificationType::class)
            }
        )
    ) {
        // The notification type is an enum written with toString and read back by EnumNavType for
        // UserNotificationType.
        fun createArguments(
            subscriptionId: String,
            productId: String,
            userNotificationType: UserNotificationType
        ): Map<String, Any> {
            return mapOf(
                SUBSCRIPTION_ID_ARG to subscriptionId,
                PRODUCT_ID_ARG to productId,
                USER_NOTIFICATION_TYPE_ARG to userNotificationType
            ).filterNotNullValues()
        }
    }

    data object UserNotificationsConfigList : AppDestination(
        route = "user_notifications_list",
        screenName = LineScreen.USER_NOTIFICATIONS_CONFIG_LIST,
        arguments = listOf(
            navArgument(SUBSCRIPTION_ID_ARG) {
                type = NavType.StringType
            },
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
            }
        )
    ) {
        fun createArguments(subscriptionId: String, productId: String): Map<String, String> {
            return mapOf(
                SUBSCRIPTION_ID_ARG to subscriptionId,
                PRODUCT_ID_ARG to productId,
            ).filterNotNullValues()
        }
    }

    /**
     * A debug-only entry: destinations adds it only in debug builds.
     */
    data object RenmeLorDebug : AppDestination(
        route = "user_notifications_list_debug",
        screenName = SimpleScreenObject
    )

    data object UserNotificationsProductDebug : AppDestination(
        route = "user_notifications_product_debug",
        screenName = SimpleScreenObject,
        arguments = listOf(
            navArgument(PRODUCT_ID_ARG) {
                type = NavType.StringType
            }
        )
    ) {
        // Non-null productId, so no filtering step is needed before navigate.
        fun createArguments(productId: String): Map<String, String> {
            return mapOf(
                PRODUCT_ID_ARG to productId
            )
        }
    }

    /**
     * Listed by destinations only for debug builds or the stage build type.
     */
    data object Debug : AppDestination(
        route = "debug",
        screenName = SimpleScreenObject
    )
}

/**
 * Registers a destination with Navigation Compose using routePattern as the route, so the concrete
 * strings that navigate builds match it. Arguments and deep links come straight from the
 * destination. The pop transitions default to the given enter and exit transitions because Kotlin
 * evaluates those defaults from the earlier parameters. A null transition leaves the choice to the
 * NavHost's own setting.
 */
internal fun NavGraphBuilder.appComposable(
    destination: AppDestination,
    enterTransition: ((AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition)? = null,
    exitTransition: ((AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition)? = null,
    popEnterTransition: ((AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition)? = enterTransition,
    popExitTransition: ((AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition)? = exitTransition,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    composable(
        route = destination.routePattern,
        arguments = destination.arguments,
        deepLinks = destination.deepLinks,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition,
        content = content
    )
}
