/*
 * Builds TvChannelsViewData once for a given TV tariff from the remote config channel list and the
 * current locale, and posts it without watching later config or locale changes.
 */
package com.miletec.apps.ui.ralsarex.products.tv

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigTvChannelsCollection
import com.miletec.apps.ui.base.BaseViewModel
import locale.LocaleController
import mini.Resource

class TvChannelsViewModel(
    private val remoteConfigStore: RemoteConfigStore,
    private val localeController: LocaleController
) : BaseViewModel<Resource<TvChannelsViewData>>() {
    /**
     * The cast throws ClassCastException if tvChannels holds anything other than a
     * RemoteConfigTvChannelsCollection.
     */
    fun setup(tvTariffId: String) {
        viewLiveData.postValue(
            TvChannelsViewData.create(
                tvTariffId,
                (
                    remoteConfigStore.state.remoteConfigData.tvChannels
                        .value as RemoteConfigTvChannelsCollection
                    ).items,
                localeController.currentLocale
            )
        )
    }
}
