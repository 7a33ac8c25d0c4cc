package com.miletec.apps.deeplinks

import android.net.Uri
import androidx.navigation.NavDeepLink
import app.fixtures.WebLinkConfig

/**
 * Holds no mutable state: its members are vals, constants and functions that return a newly built
 * Uri or list on each call.
 */
object DeepLinkManager {
	// region Export
	val accountPattern: List<NavDeepLink> get() {
		return listOf(NavDeepLink(getAccountInternalUri().toString()))
	}

	/**
	 * Passes the PATTERN_ names, each equal to its query key, so the query holds the placeholders
	 * productId, subscriptionId and prepaid in that order. Because subscriptionId is non-null
	 * here, that parameter is always part of this pattern.
	 */
	val bonusPattern: List<NavDeepLink> get() {
		return listOf(
			NavDeepLink(
				getBonusInternalUri(PATTERN_SUBSCRIPTION_ID, PATTERN_PRODUCT_ID, PATTERN_PREPAID).toString()
			)
		)
	}

	val changeBankAccountPattern: List<NavDeepLink> get() {
		return listOf(NavDeepLink(getChangeBankAccountInternalUri().toString()))
	}

	val changePasswordPattern: List<NavDeepLink> get() {
		return listOf(NavDeepLink(getChangePasswordInternalUri().toString()))
	}

	val detailedConsumptionPattern: List<NavDeepLink> get() {
		return listOf(NavDeepLink(getDetailedConsumptionInternalUri().toString()))
	}

	val lorriZoPattern: List<NavDeepLink> get() {
		return (mapWebLinkPermutations(
			WEB_ROOT_PATH_PREFIX_DEVICE_DEALS
		) { builder, path ->
			builder
				.appendPath(path)
				.build()
		} + getLorriZoInternalUri()).map { NavDeepLink(it.toString()) }
	}

	/**
	 * The internal URI is added already as a String, so the list mixes Uri and String items; the
	 * final map calls toString on each, giving the same text either way.
	 */
	val homePattern: List<NavDeepLink> get() {
		return (mapWebLinkPermutations(
			WEB_ROOT_PATH_PREFIX_HOME
		) { builder, path ->
			builder
				.appendPath(path)
				.build()
		} + getHomeInternalUri().toString()).map { NavDeepLink(it.toString()) }
	}

	val invoicesPattern: List<NavDeepLink> get() = (mapWebLinkPermutations(
		WEB_ROOT_PATH_PREFIX_INVOICES
	) { builder, path ->
		builder
			.appendPath(path)
			.build()
	} + getInvoicesInternalUri()).map { NavDeepLink(it.toString()) }

	/**
	 * Both web and internal variants carry a path placeholder, so the destination reads one
	 * argument name whichever link opened it; the internal one sits under products/paymentMethods.
	 */
	val paymentMethodsPattern: List<NavDeepLink> get() = (mapWebLinkPermutations(
		WEB_ROOT_PATH_PREFIX_PAYMENT_METHODS
	) { builder, path ->
		builder
			.appendPath(path)
			.appendPatternQueryParameter(QUERY_PARAMETER_PATH, PATTERN_PATH)
			.build()
	} + getPaymentMethodsInternalUri()).map { NavDeepLink(it.toString()) }

	val plansCatalogPattern: List<NavDeepLink> get() = (mapWebLinkPermutations(
		WEB_ROOT_PATH_PREFIX_PLANS_CATALOG
	) { builder, path ->
		builder
			.appendPath(path)
			.build()
	} + getPlansCatalogInternalUri()).map { NavDeepLink(it.toString()) }

	val plansPattern: List<NavDeepLink> get() {
		return listOf(NavDeepLink(getPlansInternalUri().toString()))
	}

	val productsPattern: List<NavDeepLink> get() {
		return listOf(NavDeepLink(getProductsInternalUri(PATTERN_PRODUCT_ID, PATTERN_PRODUCT_TYPE).toString()))
	}

	/**
	 * Web variants expect promotion and anchor placeholders. The internal URI from
	 * getPromotionsInternalUri carries path and anchor instead, so a promotion argument can only
	 * arrive through a web link.
	 */
	val promotionsPattern: List<NavDeepLink> get() = (mapWebLinkPermutations(
		WEB_ROOT_PATH_PREFIX_PROMOTIONS
	) { builder, path ->
		builder
			.appendPath(path)
			.appendPatternQueryParameter(QUERY_PARAMETER_PROMOTION, PATTERN_PROMOTION)
			.appendPatternQueryParameter(QUERY_PARAMETER_ANCHOR, PATTERN_ANCHOR)
			.build()
	} + getPromotionsInternalUri()).map { NavDeepLink(it.toString()) }

	/**
	 * Web and internal variants share the same token placeholder, built by the same
	 * appendPatternQueryParameter call with PATTERN_TOKEN.
	 */
	val resetPasswordValidationPattern: List<NavDeepLink> get() = (mapWebLinkPermutations(
		WEB_ROOT_PATH_PREFIX_RESET_PASSWORD_WITH_TOKEN
	) { builder, path ->
		builder
			.appendPath(path)
			.appendPatternQueryParameter(QUERY_PARAMETER_TOKEN, PATTERN_TOKEN)
			.build()
	} + getResetPasswordValidationInternalUri()).map { NavDeepLink(it.toString()) }

	val serviceDetailPattern: List<NavDeepLink> get() {
		return listOf(NavDeepLink(getServiceDetailInternalUri().toString()))
	}

	val servicesListPattern: List<NavDeepLink> get() {
		return listOf(NavDeepLink(getServicesListInternalUri().toString()))
	}

	val servicesSublistPattern: List<NavDeepLink> get() {
		return listOf(NavDeepLink(getServicesSublistInternalUri().toString()))
	}

	/**
	 * Web variants expect a path query. The internal one, built with PATTERN_PRODUCT_ID, is
	 * prepaidRecharge with a productId placeholder, so the two kinds of link deliver different
	 * argument names.
	 */
	val topUpPattern: List<NavDeepLink> get() = (mapWebLinkPermutations(
		WEB_ROOT_PATH_PREFIX_TOP_UP
	) { builder, path ->
		builder
			.appendPath(path)
			.appendPatternQueryParameter(QUERY_PARAMETER_PATH, PATTERN_PATH)
			.build()
	} + getTopUpInternalUri(PATTERN_PRODUCT_ID).toString()).map { NavDeepLink(it.toString()) }

	val tvChannelsPattern: List<NavDeepLink> get() {
		return listOf(NavDeepLink(getTvChannelsInternalUri().toString()))
	}

	val userInfoPattern: List<NavDeepLink> get() {
		return listOf(NavDeepLink(getUserInfoInternalUri().toString()))
	}
	// endregion

	// region Patterns
	val WEB_ROOT_PATH_PREFIX_PROMOTIONS = WebLinkConfig.WEB_ROOT_PATH_PREFIX_PROMOTIONS

	/**
	 * These prefixes are read from WebLinkConfig once, when the object initialises;
	 * mapWebLinkPermutations takes each one as an array of path segments.
	 */
	private val WEB_ROOT_PATH_PREFIX_HOME = WebLinkConfig.WEB_ROOT_PATH_PREFIX_HOME

	private val WEB_ROOT_PATH_PREFIX_DEVICE_DEALS = WebLinkConfig.WEB_ROOT_PATH_PREFIX_DEVICE_DEALS

	private val WEB_ROOT_PATH_PREFIX_INVOICES = WebLinkConfig.WEB_ROOT_PATH_PREFIX_INVOICES

	private val WEB_ROOT_PATH_PREFIX_RESET_PASSWORD_WITH_TOKEN =
		WebLinkConfig.WEB_ROOT_PATH_PREFIX_RESET_PASSWORD_WITH_TOKEN

	private val WEB_ROOT_PATH_PREFIX_TOP_UP = WebLinkConfig.WEB_ROOT_PATH_PREFIX_TOP_UP

	private val WEB_ROOT_PATH_PREFIX_PAYMENT_METHODS = WebLinkConfig.WEB_ROOT_PATH_PREFIX_PAYMENT_METHODS

	private val WEB_ROOT_PATH_PREFIX_PLANS_CATALOG = WebLinkConfig.WEB_ROOT_PATH_PREFIX_PLANS_CATALOG

	/**
	 * The INTERNAL_AUTHORITY_ names are used as the first path segment, not as the URI authority,
	 * which internalUriBuilder always sets to samplelink.
	 */
	private const val INTERNAL_AUTHORITY_ACCOUNT = "account"

	private const val INTERNAL_AUTHORITY_DEVICE_DEALS = "lorriZo"

	private const val INTERNAL_AUTHORITY_HOME = "home"

	private const val INTERNAL_AUTHORITY_INVOICES = "invoices"

	private const val INTERNAL_AUTHORITY_PLANS = "plans"

	private const val INTERNAL_AUTHORITY_PLANS_CATALOG = "plansCatalog"

	private const val INTERNAL_AUTHORITY_PRODUCTS = "products"

	private const val INTERNAL_AUTHORITY_PROMOTIONS = "promotions"

	private const val INTERNAL_AUTHORITY_RESET_PASSWORD_WITH_TOKEN = "resetPasswordTokenValidation"

	/**
	 * INTERNAL_PATH_ values are either a second segment under account or products, or, for bonus
	 * and prepaidRecharge, the only segment.
	 */
	private const val INTERNAL_PATH_BONUS = "bonus"

	private const val INTERNAL_PATH_CHANGE_BANK_ACCOUNT = "changeBankAccount"

	private const val INTERNAL_PATH_CHANGE_PASSWORD = "changePassword"

	private const val INTERNAL_PATH_DETAILED_CONSUMPTION = "detailedConsumption"

	private const val INTERNAL_PATH_PAYMENT_METHODS = "paymentMethods"

	private const val INTERNAL_PATH_PREPAID_RECHARGE = "prepaidRecharge"

	private const val INTERNAL_PATH_SERVICES = "services"

	private const val INTERNAL_PATH_SERVICES_SUBLIST = "services_sublist"

	private const val INTERNAL_PATH_SERVICE_DETAIL = "service_detail"

	private const val INTERNAL_PATH_TV_CHANNELS = "tvChannels"

	private const val INTERNAL_PATH_USER_INFO = "userInfo"

	fun getAccountInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_ACCOUNT)
			.build()
	}

	/**
	 * productId and isPrepaid are always appended, while subscriptionId is skipped when null.
	 * Passing a value equal to its key, such as "productId", makes that parameter a placeholder
	 * instead of a literal.
	 */
	fun getBonusInternalUri(subscriptionId: String?, productId: String, isPrepaid: String): Uri {
		val builder = internalUriBuilder
			.appendPath(INTERNAL_PATH_BONUS)
			.appendPatternQueryParameter(QUERY_PARAMETER_PRODUCT_ID, productId)
		// Uri.Builder appends in place, so the conditional parameter lands between productId and
		// prepaid without reassigning builder.
		if (subscriptionId != null) {
			builder.appendPatternQueryParameter(QUERY_PARAMETER_SUBSCRIPTION_ID, subscriptionId)
		}
		return builder
			.appendPatternQueryParameter(QUERY_PARAMETER_PREPAID, isPrepaid)
			.build()
	}

	fun getChangeBankAccountInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_ACCOUNT)
			.appendPath(INTERNAL_PATH_CHANGE_BANK_ACCOUNT)
			.build()
	}

	fun getChangePasswordInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_ACCOUNT)
			.appendPath(INTERNAL_PATH_CHANGE_PASSWORD)
			.build()
	}

	/**
	 * All four query values equal their keys, so this URI is a pattern with accountId,
	 * subscriptionId, productId and lineType placeholders under products/detailedConsumption.
	 */
	fun getDetailedConsumptionInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_PRODUCTS)
			.appendPath(INTERNAL_PATH_DETAILED_CONSUMPTION)
			.appendPatternQueryParameter(QUERY_PARAMETER_ACCOUNT_ID, PATTERN_ACCOUNT_ID)
			.appendPatternQueryParameter(QUERY_PARAMETER_SUBSCRIPTION_ID, PATTERN_SUBSCRIPTION_ID)
			.appendPatternQueryParameter(QUERY_PARAMETER_PRODUCT_ID, PATTERN_PRODUCT_ID)
			.appendPatternQueryParameter(QUERY_PARAMETER_LINE_TYPE, PATTERN_LINE_TYPE)
			.build()
	}

	fun getLorriZoInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_DEVICE_DEALS)
			.build()
	}

	fun getHomeInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_HOME)
			.build()
	}

	fun getInvoicesInternalUri(accountId: String? = null): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_INVOICES)
			.appendPatternQueryParameter(QUERY_PARAMETER_ACCOUNT_ID, accountId)
			.build()
	}

	fun getPaymentMethodsInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_PRODUCTS)
			.appendPath(INTERNAL_PATH_PAYMENT_METHODS)
			.appendPatternQueryParameter(QUERY_PARAMETER_PATH, PATTERN_PATH)
			.build()
	}

	fun getPlansInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_PLANS)
			.build()
	}

	fun getPlansCatalogInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_PLANS_CATALOG)
			.build()
	}

	/**
	 * productType defaults from productId. getProductsInternalUri("42") gives
	 * productId=42&productType=LINE, and getProductsInternalUri() gives only productType=NONE,
	 * since the null productId is skipped.
	 */
	fun getProductsInternalUri(
		productId: String? = null,
		productType: String = if (productId != null) "LINE" else "NONE",
	): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_PRODUCTS)
			.appendPatternQueryParameter(QUERY_PARAMETER_PRODUCT_ID, productId)
			.appendPatternQueryParameter(QUERY_PARAMETER_PRODUCT_TYPE, productType)
			.build()
	}

	/**
	 * The anchor value is the key itself, so it becomes the anchor placeholder, the same text
	 * PATTERN_ANCHOR produces in the web variants.
	 */
	fun getPromotionsInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_PROMOTIONS)
			.appendPatternQueryParameter(QUERY_PARAMETER_PATH, PATTERN_PATH)
			.appendPatternQueryParameter(QUERY_PARAMETER_ANCHOR, QUERY_PARAMETER_ANCHOR)
			.build()
	}

	fun getResetPasswordValidationInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_RESET_PASSWORD_WITH_TOKEN)
			.appendPatternQueryParameter(QUERY_PARAMETER_TOKEN, PATTERN_TOKEN)
			.build()
	}

	/**
	 * All three query values equal their keys, so the result holds only placeholders for
	 * subscriptionId, productId and service.
	 */
	fun getServiceDetailInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_PRODUCTS)
			.appendPath(INTERNAL_PATH_SERVICE_DETAIL)
			.appendPatternQueryParameter(QUERY_PARAMETER_SUBSCRIPTION_ID, PATTERN_SUBSCRIPTION_ID)
			.appendPatternQueryParameter(QUERY_PARAMETER_PRODUCT_ID, PATTERN_PRODUCT_ID)
			.appendPatternQueryParameter(QUERY_PARAMETER_SERVICE, PATTERN_SERVICE)
			.build()
	}

	fun getServicesListInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_PRODUCTS)
			.appendPath(INTERNAL_PATH_SERVICES)
			.appendPatternQueryParameter(QUERY_PARAMETER_SUBSCRIPTION_ID, PATTERN_SUBSCRIPTION_ID)
			.appendPatternQueryParameter(QUERY_PARAMETER_PRODUCT_ID, PATTERN_PRODUCT_ID)
			.build()
	}

	fun getServicesSublistInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_PRODUCTS)
			.appendPath(INTERNAL_PATH_SERVICES_SUBLIST)
			.appendPatternQueryParameter(QUERY_PARAMETER_SUBSCRIPTION_ID, PATTERN_SUBSCRIPTION_ID)
			.appendPatternQueryParameter(QUERY_PARAMETER_PRODUCT_ID, PATTERN_PRODUCT_ID)
			.appendPatternQueryParameter(QUERY_PARAMETER_SERVICE_GROUP_TYPE, PATTERN_SERVICE_GROUP_TYPE)
			.build()
	}

	fun getTopUpInternalUri(path: String): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_PATH_PREPAID_RECHARGE)
			.appendPatternQueryParameter(QUERY_PARAMETER_PRODUCT_ID, path)
			.build()
	}

	fun getTvChannelsInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_PRODUCTS)
			.appendPath(INTERNAL_PATH_TV_CHANNELS)
			.appendPatternQueryParameter(QUERY_PARAMETER_TV_TARIFF_ID, PATTERN_TV_TARIFF_ID)
			.build()
	}

	fun getUserInfoInternalUri(): Uri {
		return internalUriBuilder
			.appendPath(INTERNAL_AUTHORITY_ACCOUNT)
			.appendPath(INTERNAL_PATH_USER_INFO)
			.build()
	}

	// Builds one URI per web host and path prefix, each from a fresh web link builder.
	private fun mapWebLinkPermutations(
		paths: Array<String>,
		buildUri: (Uri.Builder, String) -> Uri,
	): List<Uri> {
		// Hosts form the outer loop and prefixes the inner one. With hosts [h1, h2] and prefixes
		// [a, b], the order is h1/a, h1/b, h2/a, h2/b. An empty host list or prefix array gives an
		// empty result.
		val hosts =
			WebLinkConfig.WEB_LINK_HOSTS
		// Each buildUri call gets its own builder from getWebLinkUriBuilder, so segments appended
		// for one permutation never leak into the next.
		return hosts.flatMap { host ->
			paths.map { buildUri(getWebLinkUriBuilder(host), it) }
		}
	}
	// endregion

	// region Utils
	// Appends nothing for a null value; a value equal to its key becomes the "{key}" placeholder.
	fun Uri.Builder.appendPatternQueryParameter(key: String, value: String?): Uri.Builder {
		// Only the plain PATTERN_ names, equal to their keys, are wrapped in braces here.
		// PATTERN_PROMOTION and PATTERN_ANCHOR already hold braces and pass through unchanged,
		// with the same effect.
		return if (value == null) this else appendQueryParameter(key, if (key == value) "{$value}" else value)
	}

	/**
	 * A getter rather than a stored builder: Uri.Builder is mutable, so a shared instance would
	 * let appended segments and queries pile up across calls.
	 */
	private val internalUriBuilder: Uri.Builder
		get() {
			return Uri.Builder()
				.scheme("samplelink")
				.authority("samplelink")
		}

	/**
	 * Web links always use https with the given host as authority; the path and any query come
	 * from the mapWebLinkPermutations callback.
	 */
	private fun getWebLinkUriBuilder(host: String): Uri.Builder {
		return Uri.Builder()
			.scheme("https")
			.authority(host)
	}
	// endregion

	// region DeepLink
	private const val QUERY_PARAMETER_ACCOUNT_ID = "accountId"
	private const val QUERY_PARAMETER_ANCHOR = "anchor"
	private const val QUERY_PARAMETER_LINE_TYPE = "lineType"
	private const val QUERY_PARAMETER_PATH = "path"
	private const val QUERY_PARAMETER_PREPAID = "prepaid"
	private const val QUERY_PARAMETER_PRODUCT_ID = "productId"
	private const val QUERY_PARAMETER_PRODUCT_TYPE = "productType"
	private const val QUERY_PARAMETER_PROMOTION = "promotion"
	private const val QUERY_PARAMETER_SERVICE = "service"
	private const val QUERY_PARAMETER_SERVICE_GROUP_TYPE = "serviceGroupType"
	private const val QUERY_PARAMETER_SUBSCRIPTION_ID = "subscriptionId"
	private const val QUERY_PARAMETER_TOKEN = "token"
	private const val QUERY_PARAMETER_TV_TARIFF_ID = "tvTariffId"
	// endregion

	// region Pattern
	private const val PATTERN_ACCOUNT_ID = "accountId"
	/**
	 * Written with braces already, so appendPatternQueryParameter passes it through as is. The
	 * other PATTERN_ values rely on equalling their query key instead, and renaming either side of
	 * such a pair would turn a placeholder into a literal.
	 */
	private const val PATTERN_ANCHOR = "{$QUERY_PARAMETER_ANCHOR}"
	private const val PATTERN_LINE_TYPE = "lineType"
	private const val PATTERN_PATH = "path"
	private const val PATTERN_PREPAID = "prepaid"
	private const val PATTERN_PRODUCT_ID = "productId"
	private const val PATTERN_PRODUCT_TYPE = "productType"
	private const val PATTERN_PROMOTION = "{$QUERY_PARAMETER_PROMOTION}"
	private const val PATTERN_SERVICE = "service"
	private const val PATTERN_SERVICE_GROUP_TYPE = "serviceGroupType"
	private const val PATTERN_SUBSCRIPTION_ID = "subscriptionId"
	private const val PATTERN_TOKEN = "token"
	private const val PATTERN_TV_TARIFF_ID = "tvTariffId"
	// endregion
}
