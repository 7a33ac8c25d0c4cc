/*
 * Derives read-only views of a user's accounts and their subscriptions. Per-type filters pick
 * internet, landline, mobile, tv and Netflix entries by ACTIVE or ONBOARDING status. Account-level
 * checks and the two list properties build on those filters: they keep only accounts that have
 * such entries, and copy each kept account with its lists narrowed to them. Counts, a prepaid or
 * postpaid classification, a product-to-subscription id map, a sort order and a segment label come
 * from the same lists. No state is shared, so calls need no order.
 */
package com.miletec.apps.network.user

import app.util.isAnyOf

/**
 * Keeps the input order and returns an empty list when no entry is ACTIVE; the other filters below
 * work the same way.
 */
fun UserAccounts.Account.Subscriptions.activeInternet(): List<UserAccounts.Account.Subscriptions.Internet> =
    internet.filter { it.isActive }

fun UserAccounts.Account.Subscriptions.onboardingInternet(): List<UserAccounts.Account.Subscriptions.Internet> =
    internet.filter { it.isOnboarding }

/**
 * Counts entries of every status but leaves out Netflix. For example, 2 internet, 1 mobile and no
 * landline or tv entries give 3.
 */
val UserAccounts.Account.subscriptionCount: Int
    get() = subscriptions.internet.size + subscriptions.mobile.size + subscriptions.landLine.size + subscriptions.tv.size

/**
 * Only ACTIVE landline and mobile entries count, so an onboarding mobile line adds nothing.
 */
val UserAccounts.Account.numberOfLines: Int get() = subscriptions.activeLandline().size + subscriptions.activeMobile().size

/**
 * A plain status equality, so every status other than ACTIVE, ONBOARDING included, gives false.
 */
val UserAccounts.Account.Subscriptions.Internet.isActive: Boolean
    get() = status == UserAccounts.Account.Subscriptions.Status.ACTIVE

val UserAccounts.Account.Subscriptions.Internet.isOnboarding: Boolean
    get() = status == UserAccounts.Account.Subscriptions.Status.ONBOARDING

fun UserAccounts.Account.Subscriptions.activeLandline(): List<UserAccounts.Account.Subscriptions.LandLine> =
    landLine.filter { it.isActive }

fun UserAccounts.Account.Subscriptions.onboardingLandline(): List<UserAccounts.Account.Subscriptions.LandLine> =
    landLine.filter { it.isOnboarding }

val UserAccounts.Account.Subscriptions.LandLine.isActive: Boolean
    get() = status == UserAccounts.Account.Subscriptions.Status.ACTIVE

val UserAccounts.Account.Subscriptions.LandLine.isOnboarding: Boolean
    get() = status == UserAccounts.Account.Subscriptions.Status.ONBOARDING

fun UserAccounts.Account.Subscriptions.activeMobile(): List<UserAccounts.Account.Subscriptions.Mobile> =
    mobile.filter { it.isActive }

val UserAccounts.Account.Subscriptions.Mobile.isActive: Boolean
    get() = status == UserAccounts.Account.Subscriptions.Status.ACTIVE

val UserAccounts.Account.Subscriptions.Mobile.isOnboarding: Boolean
    get() = status == UserAccounts.Account.Subscriptions.Status.ONBOARDING

fun UserAccounts.Account.Subscriptions.onboardingMobile(): List<UserAccounts.Account.Subscriptions.Mobile> =
    mobile.filter { it.isOnboarding }

fun UserAccounts.Account.Subscriptions.activeTv(): List<UserAccounts.Account.Subscriptions.Tv> =
    tv.filter { it.isActive }

val UserAccounts.Account.Subscriptions.Tv.isActive: Boolean
    get() = status == UserAccounts.Account.Subscriptions.Status.ACTIVE

fun UserAccounts.Account.Subscriptions.onboardingTv(): List<UserAccounts.Account.Subscriptions.Tv> =
    tv.filter { it.isOnboarding }

val UserAccounts.Account.Subscriptions.Tv.isOnboarding: Boolean
    get() = status == UserAccounts.Account.Subscriptions.Status.ONBOARDING

/**
 * The Netflix filters feed only the two list properties below.
 */
fun UserAccounts.Account.Subscriptions.activeNetflix(): List<UserAccounts.Account.Subscriptions.Netflix> =
    netflix.filter { it.isActive }

fun UserAccounts.Account.Subscriptions.onboardingNetflix(): List<UserAccounts.Account.Subscriptions.Netflix> =
    netflix.filter { it.isOnboarding }

val UserAccounts.Account.Subscriptions.Netflix.isActive: Boolean
    get() = status == UserAccounts.Account.Subscriptions.Status.ACTIVE

val UserAccounts.Account.Subscriptions.Netflix.isOnboarding: Boolean
    get() = status == UserAccounts.Account.Subscriptions.Status.ONBOARDING

/*
    Maps each product id to its subscription id for the internet, landline,
    mobile and tv subscriptions, whatever their status.
* */
val UserAccounts.Account.Subscriptions.productSubscriptionIdMap: Map<String, String>
    get() {
        val internetPairs = internet.map { it.productId to it.subscriptionId }

        val landLinePairs = landLine.map { it.productId to it.subscriptionId }

        val mobilePairs = mobile.map { it.productId to it.subscriptionId }

        val tvPairs = tv.map { it.productId to it.subscriptionId }

        // toMap keeps the last pair for a repeated product id. Because of the concatenation order,
        // a tv entry replaces an internet entry that has the same product id.
        return (internetPairs + landLinePairs + mobilePairs + tvPairs).toMap()
    }

/**
 * True only for PREPAID and FULL_PREPAID.
 */
val UserAccounts.UserType.isPrepaid: Boolean
    get() = isAnyOf(UserAccounts.UserType.PREPAID, UserAccounts.UserType.FULL_PREPAID)


val UserAccounts.Account.paidType: AccountPaidType
    get() = when {
        // all is true on an empty list. So an account with no mobile, landline or internet entries
        // is PREPAID, as is one whose mobiles are all prepaid; tv and Netflix play no part.
        subscriptions.mobile.all { it.prepaid } && subscriptions.landLine.isEmpty() && subscriptions.internet.isEmpty() -> {
            AccountPaidType.PREPAID
        }
        // none is also true on an empty list, so an account with only a landline is POSTPAID. The
        // else branch therefore means at least one prepaid mobile next to a postpaid mobile, a
        // landline or internet.
        subscriptions.mobile.none { it.prepaid } -> {
            AccountPaidType.POSTPAID
        }

        else -> AccountPaidType.COMBINED
    }

/**
 * Stops at the first type that has an ONBOARDING entry. Netflix is not checked, so an account
 * whose only onboarding item is Netflix is dropped by onboardingAccountsAndSubscriptions.
 */
fun UserAccounts.Account.hasAnySubscriptionInOnboarding(): Boolean {
    return subscriptions.internet.any { it.isOnboarding } ||
            subscriptions.mobile.any { it.isOnboarding } ||
            subscriptions.landLine.any { it.isOnboarding } ||
            subscriptions.tv.any { it.isOnboarding }
}

/**
 * Kept accounts stay in input order. Each copy has all five lists, Netflix included, narrowed to
 * ONBOARDING entries, so some lists can come out empty.
 */
val List<UserAccounts.Account>.onboardingAccountsAndSubscriptions: List<UserAccounts.Account>
    get() = this.filter { it.hasAnySubscriptionInOnboarding() }
        .map {
            it.copy(
                subscriptions = UserAccounts.Account.Subscriptions(
                    internet = it.subscriptions.onboardingInternet(),
                    landLine = it.subscriptions.onboardingLandline(),
                    mobile = it.subscriptions.onboardingMobile(),
                    tv = it.subscriptions.onboardingTv(),
                    netflix = it.subscriptions.onboardingNetflix()
                )
            )
        }

/**
 * Works like the onboarding property but with ACTIVE. An account with one active and one
 * onboarding mobile keeps only the active one.
 */
val List<UserAccounts.Account>.activeAccountsAndSubscriptions: List<UserAccounts.Account>
    get() = this.filter { it.hasAnySubscriptionActive() }
        .map {
            it.copy(
                subscriptions = UserAccounts.Account.Subscriptions(
                    internet = it.subscriptions.activeInternet(),
                    landLine = it.subscriptions.activeLandline(),
                    mobile = it.subscriptions.activeMobile(),
                    tv = it.subscriptions.activeTv(),
                    netflix = it.subscriptions.activeNetflix()
                )
            )
        }

// Most subscriptions first; ties ordered by the first landline or mobile product id, descending.
fun List<UserAccounts.Account>.sortAccounts(): List<UserAccounts.Account> {
    // sortedWith is stable, so accounts equal on both keys keep their input order.
    return this
        .sortedWith(
            compareByDescending<UserAccounts.Account> {
                it.subscriptionCount
            }
                .thenByDescending {
                    // Keys are compared as strings, so in descending order "9" comes before "10".
                    // Accounts with neither a landline nor a mobile use the fixed literal, which
                    // sorts among real ids by its string order.
                    it.subscriptions.landLine.firstOrNull()?.productId
                        ?: it.subscriptions.mobile.firstOrNull()?.productId ?: "patata"
                }
        )
}

/**
 * Gives each segment id a fixed display label. The when has no else branch, so a new SegmentId
 * value needs a branch here before the code compiles.
 */
val UserAccounts.Segment.SegmentId.businessUnit: String
    get() = when (this) {
        UserAccounts.Segment.SegmentId.SOHO -> "Soho"
        UserAccounts.Segment.SegmentId.RESIDENTIAL -> "Residencial"
        UserAccounts.Segment.SegmentId.FREELANCE -> "Autónomo"
        UserAccounts.Segment.SegmentId.COMPANY -> "Negocios"
        UserAccounts.Segment.SegmentId.UNKNOWN -> "Desconocido"
    }

/**
 * Same shape as hasAnySubscriptionInOnboarding but for ACTIVE, and Netflix is likewise not
 * checked.
 */
fun UserAccounts.Account.hasAnySubscriptionActive(): Boolean =
    subscriptions.internet.any { it.isActive } ||
            subscriptions.mobile.any { it.isActive } ||
            subscriptions.landLine.any { it.isActive } ||
            subscriptions.tv.any { it.isActive }

/**
 * The accounts with only their active subscriptions (see activeAccountsAndSubscriptions).
 */
@JvmName("activeAccountsAndSubscriptionsOf") // the property getter of activeAccountsAndSubscriptions has this JVM name
fun getActiveAccountsAndSubscriptions(accounts: List<UserAccounts.Account>): List<UserAccounts.Account> =
    accounts.activeAccountsAndSubscriptions

/**
 * The accounts with only their subscriptions in activation (see onboardingAccountsAndSubscriptions).
 */
@JvmName("onboardingAccountsAndSubscriptionsOf") // the property getter of onboardingAccountsAndSubscriptions has this JVM name
fun getOnboardingAccountsAndSubscriptions(accounts: List<UserAccounts.Account>): List<UserAccounts.Account> =
    accounts.onboardingAccountsAndSubscriptions

// Without the JvmName this would be the same JVM method as the getter of activeAccountsAndSubscriptions.
@JvmName("getActiveAccountsAndSubscriptionsOfList")
fun List<UserAccounts.Account>.getActiveAccountsAndSubscriptions(): List<UserAccounts.Account> =
    activeAccountsAndSubscriptions

/**
 * Unlike the list overloads, reads the accounts list from the whole UserAccounts value.
 */
fun UserAccounts.getActiveAccountsAndSubscriptions(): List<UserAccounts.Account> =
    accounts.activeAccountsAndSubscriptions

// The JvmNames keep these apart from the getter of productSubscriptionIdMap, which has the same JVM signature.
@JvmName("productSubscriptionIdMapOf")
fun getProductSubscriptionIdMap(subscriptions: UserAccounts.Account.Subscriptions): Map<String, String> =
    subscriptions.productSubscriptionIdMap

/**
 * Extension form of the same lookup; its JvmName also keeps it apart from the top-level function
 * above, which takes the same single parameter on the JVM.
 */
@JvmName("productSubscriptionIdMapOfSubscriptions")
fun UserAccounts.Account.Subscriptions.getProductSubscriptionIdMap(): Map<String, String> =
    productSubscriptionIdMap
