/*
 * Builds the channel view data for a TV tariff from remote config. It finds the config entry whose
 * ids include the tariff id and turns its sections into named lists of channel ids, with each name
 * localized for the given locale.
 */
package com.miletec.apps.ui.ralsarex.products.tv

import com.miletec.apps.domain.remoteconfig.models.RemoteConfigTvChannelsInfo
import java.util.Locale
import mini.Resource

data class TvChannelsViewData(
    val tvSectionChannels: List<TvSectionChannels>,
) {
    data class TvSectionChannels(
        val name: String,
        val channelIds: List<String>,
    )

    companion object {
        fun create(
            tvTariffId: String,
            tvTariffChannelsInfo: List<RemoteConfigTvChannelsInfo>,
            locale: Locale,
        ): Resource<TvChannelsViewData> {
            // find takes the first entry listing the tariff id, so later matches are ignored; with
            // no match the section list is empty.
            val tvTariffChannelsInfo = tvTariffChannelsInfo.find { tvTariff ->
                tvTariffId in tvTariff.ids
            }

            val tvSectionChannels =
                tvTariffChannelsInfo?.sections?.map { section ->
                    TvSectionChannels(section.name.getLocalizedText(locale), section.channels)
                } ?: emptyList()

            // The result is always success, even when no tariff matched.
            return Resource.success(TvChannelsViewData(tvSectionChannels))
        }
    }
}
