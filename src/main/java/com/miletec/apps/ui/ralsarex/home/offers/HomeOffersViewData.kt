/*
 * Picks the single home-screen offer for a user from the remote-config offer list. create runs
 * every offer through three filters (account paid type, segment id and the segment's
 * highest-valued commercial profile), and an offer must pass all of them. It then localizes each
 * surviving offer into an ActionResult. Only the first match is kept, wrapped in Resource.g, and a
 * null item means no offer applies.
 */
package com.miletec.apps.ui.ralsarex.home.offers

import com.miletec.apps.domain.remoteconfig.models.RemoteConfigAccountPaidType
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigCommercialProfile
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigOfferItem
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigOffersData
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigSegmentId
import com.miletec.apps.network.user.AccountPaidType
import com.miletec.apps.network.user.UserAccounts
import locale.LocaleController
import mini.Resource
import ui.homeoffers.ActionResult

data class HomeOffersViewData(val item: ActionResult?) {

    companion object {

        fun create(
            remoteConfigOffersData: RemoteConfigOffersData,
            segment: UserAccounts.Segment,
            accountPaidType: AccountPaidType,
            localeController: LocaleController,
        ): Resource<HomeOffersViewData> {

            // maxByOrNull keeps the profile with the largest value, so values 1 and 3 pick the
            // profile valued 3. An empty profile list gives null, which makes
            // CommercialProfileFilter reject every offer.
            val segmentCommercialProfile = segment.commercialProfiles.maxByOrNull { it.value }
            val filters: List<(item: RemoteConfigOfferItem) -> Boolean> =
                listOf(
                    AccountTypeFilter(accountPaidType),
                    SegmentFilter(segment),
                    CommercialProfileFilter(segmentCommercialProfile),
                )
            // Keep only the offers that pass every filter
            val items: List<ActionResult> = remoteConfigOffersData.items
                .filter { remoteConfigOfferItem ->
                    filters.all { filter -> filter.invoke(remoteConfigOfferItem) }
                }.map {
                    // The current locale is read once per surviving offer, and title, body and
                    // action all use that same locale.
                    val locale = localeController.getCurrentLocale()
                    ActionResult(
                        id = it.id,
                        title = it.title.getLocalizedText(locale),
                        body = it.body.getLocalizedText(locale),
                        action = it.action.getLocalizedText(locale),
                        actionUri = it.actionUri,
                    )
                }

            // Surviving offers keep the remote-config list order, so the first one listed there
            // wins.
            return Resource.g(
                HomeOffersViewData(
                    items.firstOrNull()
                )
            )

        }

        /**
         * Each filter class is a plain function type, so create can hold all three in one list and
         * test them with all.
         */
        private class AccountTypeFilter(private val accountPaidType: AccountPaidType) :
            (RemoteConfigOfferItem) -> Boolean {
            override fun invoke(item: RemoteConfigOfferItem): Boolean {
                // The user's paid type is mapped to its remote-config form before it is looked up
                // in the offer's account-type list.
                return item.accountType.contains(RemoteConfigAccountPaidType.from(accountPaidType))
            }
        }

        private class SegmentFilter(private val segment: UserAccounts.Segment) :
            (RemoteConfigOfferItem) -> Boolean {
            override fun invoke(item: RemoteConfigOfferItem): Boolean {
                // The segment id is converted through RemoteConfigSegmentId.from so it can be
                // compared with the offer's segment ids.
                return item.segment.contains(RemoteConfigSegmentId.from(segment.id))
            }
        }

        private class CommercialProfileFilter(private val profile: UserAccounts.Segment.SegmentCommercialProfile?) :
            (RemoteConfigOfferItem) -> Boolean {
            override fun invoke(item: RemoteConfigOfferItem): Boolean {
                // With no commercial profile on the segment, no offer can qualify.
                if (profile == null) return false

                return item.offerCommercialProfile.contains(RemoteConfigCommercialProfile.from(profile))
            }
        }

    }

}
