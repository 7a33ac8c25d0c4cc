package com.miletec.apps.ui.ralsarex.products.tv

import app.core.MoneyAndTimeFormatter
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigTvChannelsInfo
import com.miletec.apps.network.products.TariffCommercialProfile
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.UserAccounts.Account.Subscriptions.Internet
import com.miletec.apps.network.user.UserAccounts.Account.Subscriptions.Status
import com.miletec.apps.network.user.UserDetails
import com.miletec.apps.network.user.activeInternet
import mini.Resource
import java.math.BigDecimal
import java.util.Currency

/**
 * What the TV product screen shows for the selected account: the TV tariff it has
 * ([ongoing]), or the TV tariff its fiber line can add ([addOn], added to [subscriptionId]), with
 * the add request ([resource]) and the contact data the add form starts from.
 *
 * [isEnabled]: the channel list of the offered tariff is known (remote config), so its link shows.
 * [isSubscriptionEnabled]: the TV app can be had from the Play Store, so its badge shows.
 * [isLoading]: the add request is under way.
 */
data class TvProduct(
    val accountId: String,
    val subscriptionId: String?,
    val ongoing: OngoingTvSubscription?,
    val addOn: TvAddOn?,
    val resource: Resource<*>,
    val status: TvProductStatus,
    val isEnabled: Boolean,
    val isSubscriptionEnabled: Boolean,
    val email: String?,
    val phoneNumber: String?,
    val isLoading: Boolean,
) {
    /** The account's TV tariff. */
    data class OngoingTvSubscription(val tariffName: String, val tariffId: String)

    /** The TV tariff compatible with the account's fiber line, at its price. */
    data class TvAddOn(val tvTariffId: String, val price: BigDecimal, val currency: Currency)

    /** ONGOING: the TV subscription is being set up (onboarding); NONE: anything else. */
    enum class TvProductStatus { NONE, ONGOING }

    companion object {
        /**
         * Loading while the accounts or products load, their first failure when one fails, else the
         * product of the selected account: its TV product (if any), the first TV-profile tariff
         * compatible with its active fiber line, and the add request as it stands.
         */
        fun create(
            accountsResource: Resource<*>,
            selectedAccountId: String?,
            accounts: List<UserAccounts.Account>?,
            productsTask: Resource<*>,
            products: List<TariffProduct>?,
            addTvSubscriptionTask: Resource<*>,
            tvChannels: List<RemoteConfigTvChannelsInfo>,
            isTvAppAvailable: Boolean,
            contactDetails: UserDetails.ContactDetails?,
        ): Resource<TvProduct> {
            val tasks = listOf(accountsResource, productsTask)
            return when {
                tasks.any { it.isLoading } -> Resource.f()
                tasks.any { it.isFailure } -> Resource.failure(tasks.first { it.isFailure }.exceptionOrNull())
                tasks.all { it.isSuccess } -> {
                    val account = accounts!!.first { it.accountId == selectedAccountId }
                    val fiber = account.subscriptions.activeInternet().firstOrNull { it.internetType == Internet.Type.FIBER }
                    val tvProduct = products?.firstOrNull { it.type == TariffProduct.ProductType.TV }
                    val compatible = products?.firstOrNull { it.id == fiber?.productId }
                        ?.compatibleTariffs?.firstOrNull { it.commercialProfile == TariffCommercialProfile.TV }
                    val onboarding = account.subscriptions.tv.any { it.status == Status.ONBOARDING }
                    Resource.g(
                        TvProduct(
                            accountId = account.accountId,
                            subscriptionId = fiber?.subscriptionId,
                            ongoing = tvProduct?.let { OngoingTvSubscription(it.tariff.name, it.tariff.id) },
                            addOn = compatible?.let { TvAddOn(it.id, it.price.totalAmount, MoneyAndTimeFormatter.euro) },
                            resource = addTvSubscriptionTask,
                            status = if (onboarding && tvProduct != null) TvProductStatus.ONGOING else TvProductStatus.NONE,
                            isEnabled = compatible != null && tvChannels.any { compatible.id in it.ids },
                            isSubscriptionEnabled = isTvAppAvailable,
                            email = contactDetails?.email,
                            phoneNumber = contactDetails?.phone,
                            isLoading = addTvSubscriptionTask.isLoading,
                        )
                    )
                }
                else -> Resource.a()
            }
        }
    }
}
