/*
 * Works out, for each CRM, whether the TV and Netflix entertainment products are acquired,
 * available or unavailable, and whether either one can be subscribed. The entitlement functions
 * build product models from the account's subscriptions, tariff products and VAS contracts. The
 * can* predicates give a yes/no answer for the same inputs. Both groups share two helpers:
 * hasCompatibleTvTariff for Masstack accounts and hasTvTariffId, which matches tariff ids against
 * the two id lists, for legacy ones. Qvantel prepaid accounts always get null or false.
 */
package app.products.access

import app.services.ServiceStatus
import app.services.ServiceType
import app.services.Services
import com.miletec.apps.network.products.TariffCommercialProfile
import com.miletec.apps.network.products.TariffInternetInfo
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.products.VasContract
import com.miletec.apps.network.products.VasType
import com.miletec.apps.network.user.Crm
import com.miletec.apps.network.user.UserAccounts.Account
import com.miletec.apps.network.user.UserAccounts.Account.Subscriptions
import com.miletec.apps.network.user.UserAccounts.Account.Subscriptions.Internet
import com.miletec.apps.network.user.UserAccounts.Account.Subscriptions.Status
import com.miletec.apps.network.user.activeInternet
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentProduct
import entertainment.NetflixPlan
import entertainment.ProductStatus

/**
 * Catalogo entertainment dell'area privata.
 */
val televisionTariffIds = listOf(
    "CONTFHG999GTRN",
    "CONTFHG999GNTRN",
    "CONTFHG045GRN",
    "CONTFHG045GNRN",
    "CONTFHG025GRN",
    "CONTFHG025GNRN",
    "CONTFHD999GTRN",
    "CONTFHD999GNTRN",
    "CONTFHD045GRN",
    "CONTFHD045GNRN",
    "CONTFHD025GRN",
    "CONTFHD025GNRN"
)

/**
 * Read only by hasTvTariffId, together with televisionTariffIds; a tariff id found in either list
 * counts as a TV tariff.
 */
val televisionPromoTariffIds = listOf(
    "CONTFHD025GNP",
    "CONTFHD025GP",
    "CONTFHD050GNP03",
    "CONTFHD050GP03",
    "CONTFHG025GNP",
    "CONTFHG050GNP",
    "CONTFHG050GP",
    "CONTFHG999GNTP",
    "CONTFHG999GTP",
    "CONTFHD999GTP06",
    "CONTFHD999GNTP06",
    "CONTFHD999GNTPSD1",
    "CONTFHD999GTPSD1"
)

/**
 * Stato del servizio TV.
 *
 * Il Masstack si basa sulla sottoscrizione TV, il legacy sul VAS TELEVISION.
 */
fun tvEntitlement(
    account: Account,
    products: List<TariffProduct>?,
    vasContracts: List<VasContract>?
): EntertainmentProduct.AgileTvService? {
    val subs = account.subscriptions
    // Takes the first active fiber internet line and ignores non-fiber lines, so an account with
    // no fiber line gets null here.
    val internet = subs.activeInternet().firstOrNull { it.internetType == Internet.Type.FIBER }
    // Null when vasContracts is null; only the legacy branch reads it.
    val television = vasContracts?.filter { it.vasTariff.type == VasType.TELEVISION }
    return when (account.crm) {
        Crm.MASSTACK -> {
            // For Masstack, an existing TV subscription decides the status whatever the tariff
            // compatibility is.
            if (subs.tv.isNotEmpty()) {
                val tv = subs.tv.firstOrNull()
                if (tv == null) {
                    EntertainmentProduct.AgileTvService(
                        productId = null,
                        subscriptionId = null,
                        status = ProductStatus.AVAILABLE,
                        isLegacy = false
                    )
                } else {
                    // Only ACTIVE or ONBOARDING count as acquired; any other subscription status
                    // gives UNAVAILABLE, while the ids are still passed on.
                    val isAcquired = tv.status == Status.ACTIVE || tv.status == Status.ONBOARDING
                    EntertainmentProduct.AgileTvService(
                        productId = tv.productId,
                        subscriptionId = tv.subscriptionId,
                        status = if (isAcquired) ProductStatus.ACQUIRED else ProductStatus.UNAVAILABLE,
                        isLegacy = false
                    )
                }
            } else {
                // With no TV subscription, availability rests on the fiber product's compatible
                // tariffs; with no fiber line, internet is null and the helper gets no product id
                // to match.
                EntertainmentProduct.AgileTvService(
                    productId = null,
                    subscriptionId = null,
                    status = if (hasCompatibleTvTariff(products, internet)) {
                        ProductStatus.AVAILABLE
                    } else {
                        ProductStatus.UNAVAILABLE
                    },
                    isLegacy = false
                )
            }
        }
        // Legacy order: no fiber gives UNAVAILABLE, fiber without a TELEVISION VAS (or with a null
        // VAS list) gives AVAILABLE, otherwise ACQUIRED. Legacy results never carry ids.
        Crm.QVANTEL_LEGACY -> {
            if (internet == null) {
                EntertainmentProduct.AgileTvService(
                    productId = null,
                    subscriptionId = null,
                    status = ProductStatus.UNAVAILABLE,
                    isLegacy = true
                )
            } else if (television.isNullOrEmpty()) {
                EntertainmentProduct.AgileTvService(
                    productId = null,
                    subscriptionId = null,
                    status = ProductStatus.AVAILABLE,
                    isLegacy = true
                )
            } else {
                EntertainmentProduct.AgileTvService(
                    productId = null,
                    subscriptionId = null,
                    status = ProductStatus.ACQUIRED,
                    isLegacy = true
                )
            }
        }
        Crm.QVANTEL_PREPAID -> null
    }
}

/**
 * Stato del servizio Netflix; richiede fibra.
 * Masstack: sottoscrizione Netflix e servizi del prodotto. Legacy: serve una tariffa TV.
 */
fun netflixEntitlement(
    subscriptions: Subscriptions,
    servicesByProductId: Map<String, Services>?,
    products: List<TariffProduct>?,
    netflixEnabled: Boolean,
    crm: Crm
): EntertainmentProduct.NetflixService? {
    // The feature flag and the fiber check come before the CRM switch, and both return null, which
    // hides the product, rather than UNAVAILABLE.
    if( netflixEnabled.not() ) return null
    val hasFiber = subscriptions.activeInternet().any { it.internetType == Internet.Type.FIBER }
    if (!hasFiber) return null
    return when (crm) {
        Crm.MASSTACK -> {
            val netflix = subscriptions.netflix
            // Il piano Netflix si ricava dalla tariffa del prodotto NETFLIX.
            val netflixProduct = products
                ?.firstOrNull { it.type == TariffProduct.ProductType.NETFLIX }
                ?.tariff
                ?.let { NetflixPlan.fromTariffId(it.id) }

            // Both a Netflix subscription and a NETFLIX product whose tariff gives a plan are
            // required; if either is missing the result is AVAILABLE with null ids and no plan.
            if (netflix.isNotEmpty() && netflixProduct != null) {
                // Only the first Netflix subscription is considered.
                val netflix = netflix.first()
                val subscriptionActive = netflix.status == Status.ACTIVE
                var status = if (subscriptionActive) ProductStatus.ACQUIRED else ProductStatus.UNAVAILABLE
                // Looks up the NETFLIX service among the services of the subscription's product;
                // any missing map, entry or service leaves it null.
                val service = servicesByProductId
                    ?.get(netflix.productId)
                    ?.services
                    ?.firstOrNull { it.serviceId == ServiceType.NETFLIX }
                val serviceStatus = service?.status
                // Example: a subscription that is ACTIVE but has no entry in servicesByProductId
                // gives UNAVAILABLE with isActive false. If the service exists with a status other
                // than ENABLED, the result stays ACQUIRED but isActive is false.
                if (serviceStatus == null) {
                    status = ProductStatus.UNAVAILABLE
                }
                EntertainmentProduct.NetflixService(
                    productId = netflix.productId,
                    subscriptionId = netflix.subscriptionId,
                    status = status,
                    isLegacy = false,
                    isActive = serviceStatus == ServiceStatus.ENABLED,
                    tariffType = netflixProduct
                )
            } else {
                EntertainmentProduct.NetflixService(
                    productId = null,
                    subscriptionId = null,
                    status = ProductStatus.AVAILABLE,
                    isLegacy = false,
                    isActive = false,
                    tariffType = null
                )
            }
        }
        Crm.QVANTEL_LEGACY -> {
            // Legacy has no Netflix subscription data: any known TV tariff id counts as Netflix
            // acquired and active, and without one the product is hidden (null), not offered.
            if (hasTvTariffId(products)) {
                EntertainmentProduct.NetflixService(
                    productId = null,
                    subscriptionId = null,
                    status = ProductStatus.ACQUIRED,
                    isLegacy = true,
                    isActive = true,
                    tariffType = null
                )
            } else {
                null
            }
        }
        Crm.QVANTEL_PREPAID -> {
            null
        }
    }
}

/**
 * Vero se il prodotto internet fibra dell'utente ha una tariffa compatibile con profilo TV.
 */
fun hasCompatibleTvTariff(products: List<TariffProduct>?, internet: Internet?): Boolean {
    // Null products means no compatible tariff.
    if(products == null) return false
    // Only the first product that matches the internet line's productId, has INTERNET type and has
    // a fiber tariff is checked; a later duplicate is ignored.
    return products.firstOrNull {
        it.id == internet?.productId && it.type == TariffProduct.ProductType.INTERNET && it.tariff.internet.internetType == TariffInternetInfo.InternetType.FIBER
    }?.let {
        // True if any compatible tariff has the TV commercial profile; a null compatibleTariffs
        // list or a null profile counts as false.
        it.compatibleTariffs?.any { it.commercialProfile?.let {
            it == TariffCommercialProfile.TV
        } ?: false }
    } ?: false
}

/**
 * True if any product's tariff id appears in either TV id list; null or empty products give false.
 */
fun hasTvTariffId(products: List<TariffProduct>?): Boolean {
    if (products == null) return false
    return products.any {
        televisionTariffIds.contains(it.tariff.id) || televisionPromoTariffIds.contains(it.tariff.id)
    }
}

fun canSubscribeTv(account: Account, products: List<TariffProduct>?): Boolean {
    val internet = account.subscriptions.activeInternet().firstOrNull { it.internetType == Internet.Type.FIBER }
    return when(account.crm) {
        // Masstack allows TV when a subscription exists in any status or the fiber tariff is
        // TV-compatible, matching the non-UNAVAILABLE cases of tvEntitlement only partly, since a
        // non-active subscription still returns true here.
        Crm.MASSTACK -> account.subscriptions.tv.isNotEmpty() || hasCompatibleTvTariff(products, internet)
        // Legacy needs only a fiber line, even when a TELEVISION VAS is already acquired.
        Crm.QVANTEL_LEGACY -> internet != null
        Crm.QVANTEL_PREPAID -> false
    }
}

/**
 * Vero se TV o Netflix sono attivabili.
 */
fun canSubscribeEntertainment(
    netflixEnabled: Boolean,
    account: Account,
    products: List<TariffProduct>?,
    entertainmentEnabled: Boolean
): Boolean {
    // The entertainment flag gates both products and is checked first; the Netflix flag is then
    // checked only inside canActivateNetflix.
    if( entertainmentEnabled.not()) return false
    return canSubscribeTv(account, products) || canActivateNetflix(netflixEnabled, account, products)
}

/**
 * Netflix richiede il flag abilitato e la fibra.
 * Masstack: sempre. Legacy: serve una tariffa TV.
 */
fun canActivateNetflix(netflixEnabled: Boolean, account: Account, products: List<TariffProduct>?): Boolean {
    return when {
        netflixEnabled.not() -> { false }

        // Checks run in order: flag, fiber, then CRM, so a missing fiber line gives false before
        // the CRM is read.
        account.subscriptions.activeInternet().none { it.internetType == Internet.Type.FIBER } -> { false }

        else -> when (account.crm) {
            // Masstack returns true without looking at products, even when no NETFLIX product
            // exists.
            Crm.MASSTACK -> true
            Crm.QVANTEL_LEGACY -> hasTvTariffId(products)
            Crm.QVANTEL_PREPAID -> false
        }
    }
}
