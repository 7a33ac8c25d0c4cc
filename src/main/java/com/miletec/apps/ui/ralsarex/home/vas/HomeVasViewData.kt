/*
 * Builds the home screen's VAS carousel state from the accounts task status and remote-config
 * carousel data. The accounts task's state is mapped to a Resource, and the user's type and
 * segment are read only once that task has succeeded. For users who are not prepaid, it picks a
 * segmented VAS group, resolves that group's ids against the available VAS items, and maps each
 * item to a localized HomeRecord.
 */
package com.miletec.apps.ui.ralsarex.home.vas

import com.miletec.apps.domain.remoteconfig.models.RemoteConfigCommercialProfile
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigSegmentId
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigSegmentedVas
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigVasCarousel
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigVasItem
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.utils.isValidUrl
import app.util.isAnyOf
import mini.Resource
import dispatch.allSuccessful
import app.dispatch.anyFailure
import app.dispatch.anyLoading
import dispatch.firstException
import home.vas.HomeRecord
import java.util.Locale

data class HomeVasViewData(
    val seeAllUrl: String?,
    val items: List<HomeRecord>
) {
    companion object {
        fun build(
            accountsTask: Resource<*>,
            vasCarouselData: RemoteConfigVasCarousel,
            userType: UserAccounts.UserType?,
            segment: UserAccounts.Segment?,
            locale: Locale
        ): Resource<HomeVasViewData> {
            // The task is wrapped in a list so the list helpers below can be used; the loading
            // check comes before the failure check.
            val tasks = listOf(accountsTask)
            return when {
                tasks.anyLoading() -> Resource.f()
                tasks.anyFailure() -> Resource.failure(tasks.firstException())
                tasks.allSuccessful() -> {
                    // The task succeeding is taken to mean segment and userType are set; if either
                    // is null, the `!!` throws. If there are no commercial profiles, this is null,
                    // the second filter rejects every group, and items ends up empty. Example:
                    // profiles valued 1 and 3 give the one valued 3.
                    val extraVas = segment!!.commercialProfiles.maxByOrNull { it.value }

                    val items = when {
                        // PREPAID and FULL_PREPAID users always get an empty carousel.
                        userType!!.isAnyOf(
                            UserAccounts.UserType.PREPAID,
                            UserAccounts.UserType.FULL_PREPAID
                        ) -> emptyList()

                        else -> {
                            // The first segmented VAS matching both the user's segment and highest commercial profile
                            listOf(
                                { rvv: RemoteConfigSegmentedVas ->
                                    rvv.segments.contains(
                                        RemoteConfigSegmentId.from(segment.id)
                                    )
                                },
                                { rvv: RemoteConfigSegmentedVas ->
                                    extraVas != null && rvv.commercialProfiles.contains(
                                        RemoteConfigCommercialProfile.from(extraVas)
                                    )
                                }
                            ).let { filters ->
                                vasCarouselData.segmentedVass.filter {
                                    // A group is kept only if it passes both filters, and only the
                                    // first kept group is used.
                                    filters.all { f -> f(it) }
                                }
                            }.firstOrNull()?.ids.orEmpty().let { ids ->
                                ArrayList<RemoteConfigVasItem>().apply {
                                    // Items follow the order of the ids. An id with no match in
                                    // availableVass is skipped, and a duplicated id adds the same
                                    // item twice.
                                    ids.forEach { id ->
                                        vasCarouselData.availableVass.find { vas -> vas.id == id }
                                            ?.let { add(it) }
                                    }
                                }
                            }.map {
                                HomeRecord(
                                    id = it.id,
                                    colorRaw = it.imageColor,
                                    imageUrl = it.imageUrl,
                                    title = it.title.getLocalizedText(locale),
                                    body = it.body.getLocalizedText(locale),
                                    link = it.link
                                )
                            }
                        }
                    }

                    // seeAllUrl becomes null when the configured value fails the URL check.
                    Resource.success(
                        HomeVasViewData(
                            seeAllUrl = vasCarouselData.seeAllUrl.takeIf { it.isValidUrl() },
                            items = items
                        )
                    )
                }
                else -> Resource.a()
            }
        }
    }
}
