/*
 * Provides a RemoteConfigRepository whose data is built in code rather than read from any network
 * source. fetchConfig runs inside withCoreContext, takes RemoteConfigData.default and replaces
 * nine of its properties through copy. Any property not named in that copy keeps its default
 * value. listenForUpdates holds no state and starts nothing. Fresh values therefore come only from
 * another fetchConfig call, which rebuilds every object and rereads the clock.
 */
package com.miletec.apps.domain.remoteconfig

import app.core.AppAnalytics
import core.withCoreContext
import dateutils.minusDays
import dateutils.plusDays
import app.remoteconfig.RemoteConfigRepository
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigAccountPaidType
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigCommercialProfile
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigMaintenanceInfo
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigNextMinOsVersion
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigOfferItem
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigOffersData
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigSegmentId
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigSegmentedVas
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigTvChannelSection
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigTvChannelsCollection
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigTvChannelsInfo
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigVasCarousel
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigVasItem
import com.miletec.apps.domain.remoteconfig.models.TextByLanguage
import app.remoteconfig.RemoteConfigProperty
import java.util.Date

// Serves a fixed, locally built configuration.
class RemoteConfigFetcher : RemoteConfigRepository {
    /**
     * Every call builds new objects and reads the clock three separate times: once for
     * nextMinOsVersion, which pairs "1" with the fetch time, and once for each end of the
     * maintenance window. Two calls a minute apart therefore return windows a minute apart. The
     * brand name is read from AppAnalytics.BrandValues.brandName() twice per call, once for the
     * default body text and once for the "es" entry, so both carry the value current at that call.
     * UNKNOWN is the only segment in segmentedVass, and "FOX" appears in both channel sections.
     */
    override suspend fun fetchConfig(): RemoteConfigData =
        withCoreContext {
            // Fields not named here keep their default values: showJalsaRel and the data
            // collection, support messaging and top-up flags stay false, reviewerUsers stays
            // empty, and the dialog lifetimes stay 3 and 60 days. minAppVersion "0.0.0" and
            // minOsVersion "1" are the lowest values set here, so isOsVersionSupported holds for
            // any SDK_INT of 1 or more. The maintenance window runs from one day before the fetch
            // to one day after it. For example, a fetch at noon gives noon yesterday to noon
            // tomorrow, and the first argument stays false. The single offer lists only POSTPAID,
            // RESIDENTIAL and CONVERGENT. The TV channel entry covers product ids "3061" and
            // "2308" with two sections. In the carousel, segmentedVas refers to items by vasId, so
            // "cat_home" must match between the vas list and vasIds; renaming one side alone
            // breaks that link.
            RemoteConfigData.default.copy(
                minAppVersion = RemoteConfigProperty("0.0.0"),
                minOsVersion = RemoteConfigProperty("1"),
                nextMinOsVersion = RemoteConfigProperty(RemoteConfigNextMinOsVersion("1", Date())),
                maintenanceModeInfo = RemoteConfigProperty(
                    RemoteConfigMaintenanceInfo(
                        false,
                        null,
                        Date().minusDays(1),
                        Date().plusDays(1),
                        title = TextByLanguage(defaultText = "En __mantenimiento__", textByLanguage = emptyMap()),
                        message = TextByLanguage(defaultText = "Estamos __de mantenimiento__", textByLanguage = emptyMap()),
                    ),
                ),
                offers = RemoteConfigProperty(
                    RemoteConfigOffersData(
                        items = listOf(
                            RemoteConfigOfferItem(
                                id = "fibra_tele_para_todos",
                                accountType = listOf(RemoteConfigAccountPaidType.POSTPAID),
                                segment = listOf(RemoteConfigSegmentId.RESIDENTIAL),
                                offerCommercialProfile = listOf(RemoteConfigCommercialProfile.CONVERGENT),
                                title = TextByLanguage(
                                    defaultText = "Fibra y tele por 1000€/mes",
                                    textByLanguage = mapOf(
                                        "es" to "Fibra y tele por 1000€/mes",
                                        "eu" to "Zuntz eta telebista hilean 1000 euroren truke",
                                    ),
                                ),
                                body = TextByLanguage(
                                    defaultText = "Una oferta que no podrás rechazar.",
                                    textByLanguage = mapOf(
                                        "es" to "Una oferta que no podrás rechazar.",
                                        "eu" to "Ukatu ezin duzun eskaintza.",
                                    ),
                                ),
                                action = TextByLanguage(
                                    defaultText = "Me interesa",
                                    textByLanguage = mapOf(
                                        "es" to "Me interesa",
                                        "eu" to "Interesatuta nago",
                                    ),
                                ),
                                actionUri = "https://cataas.com/cat",
                            ),
                        ),
                    ),
                ),
                tvChannels = RemoteConfigProperty(
                    RemoteConfigTvChannelsCollection(
                        items = listOf(
                            RemoteConfigTvChannelsInfo(
                                ids = listOf("3061", "2308"),
                                sections = listOf(
                                    RemoteConfigTvChannelSection(
                                        name = TextByLanguage(
                                            defaultText = "Favoritos",
                                            textByLanguage = mapOf(
                                                "es" to "Favoritos",
                                                "eu" to "Favoriteak",
                                            ),
                                        ),
                                        channels = listOf("FOX", "COSMO", "AXN"),
                                    ),
                                    RemoteConfigTvChannelSection(
                                        name = TextByLanguage(
                                            defaultText = "FOX",
                                            textByLanguage = mapOf(
                                                "es" to "FOX",
                                                "eu" to "eu FOX",
                                            ),
                                        ),
                                        channels = listOf("FOX"),
                                    ),
                                ),
                            ),
                        ),
                    ),
                ),
                showLorriZo = RemoteConfigProperty(true),
                showNetflix = RemoteConfigProperty(true),
                vasCarousel = RemoteConfigProperty(
                    RemoteConfigVasCarousel(
                        seeAllUrl = "https://cataas.com",
                        availableVass = listOf(
                            RemoteConfigVasItem(
                                id = "cat_home",
                                imageColor = "#613085",
                                imageUrl = "https://cataas.com/cat/engineer",
                                title = TextByLanguage(
                                    defaultText = "Gatetes y más",
                                    textByLanguage = mapOf("es" to "Gatetes y más"),
                                ),
                                body = TextByLanguage(
                                    defaultText = "Los mejores gatetes, solo por ser de ${AppAnalytics.BrandValues.brandName()}.",
                                    textByLanguage = mapOf("es" to "Los mejores gatetes, solo por ser de ${AppAnalytics.BrandValues.brandName()}."),
                                ),
                                link = "https://cataas.com",
                            ),
                        ),
                        segmentedVass = listOf(
                            RemoteConfigSegmentedVas(
                                segments = listOf(RemoteConfigSegmentId.UNKNOWN),
                                commercialProfiles = listOf(
                                    RemoteConfigCommercialProfile.MOBILE,
                                    RemoteConfigCommercialProfile.LANDLINE,
                                    RemoteConfigCommercialProfile.MOBILE_AND_LANDLINE,
                                    RemoteConfigCommercialProfile.LANDLINE_AND_INTERNET,
                                    RemoteConfigCommercialProfile.CONVERGENT,
                                ),
                                ids = listOf("cat_home"),
                            ),
                        ),
                    ),
                ),
            )
        }

    /**
     * Does nothing and returns Unit at once, so no change is ever pushed to callers. A new
     * fetchConfig call is the only way to get a fresh maintenance window and nextMinOsVersion
     * date.
     */
    override fun listenForUpdates() = Unit
}
