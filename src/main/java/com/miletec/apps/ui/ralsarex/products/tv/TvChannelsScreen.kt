/*
 * Shows a tariff's TV channels, grouped by section, in a scaffold with a top bar and back
 * navigation. The stateful TvChannelsScreen passes the tariff id to the view model, observes its
 * LiveData and hands the current Resource to the stateless overload. That overload draws the top
 * bar and content. TvChannelsContent maps each section's channel ids to drawable resource ids
 * through getChannelIconResIds before listing them.
 */
package com.miletec.apps.ui.ralsarex.products.tv

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import es.AppLogger
import es.joimobile.mijoimobile.R
import app.fixtures.TvChannelFixtures
import mini.Resource
import app.tv.components.TvChannelsList
import app.tv.components.TvChannelsSection

@Composable
fun TvChannelsContent(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    resource: Resource<TvChannelsViewData>,
) {
    // TvChannelFixtures.tvChannels is passed as the placeholder, and the content lambda receives
    // the TvChannelsViewData from the resource.
    ResourceContainer(
        modifier = modifier.fillMaxSize(),
        resource = resource,
        placeholder = TvChannelFixtures.tvChannels
    ) { channels ->
        TvChannelsList(
            modifier = Modifier.verticalScroll(scrollState),
            channelSections = channels.tvSectionChannels.map { section ->
                TvChannelsSection(
                    channelName = section.name,
                    channelResIds = getChannelIconResIds(LocalContext.current, section.channelIds)
                )
            }
        )
    }
}

@Composable
fun TvChannelsScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: TvChannelsViewModel,
    tvTariffId: String,
    onBack: () -> Unit = {}
) {
    // This call sits in the composable body, so setup gets the tariff id on every recomposition,
    // not just the first.
    viewModel.setup(tvTariffId)
    // Until the LiveData emits a value, the screen renders Resource.empty().
    val state by viewModel.liveData.observeAsState(Resource.empty())
    TvChannelsScreen(modifier, scaffoldState, state, onBack)
}

@Composable
fun TvChannelsScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<TvChannelsViewData>,
    onBack: () -> Unit = {}
) {
    AppScaffold(
        scaffoldState = scaffoldState, topBar = {
            SingleTextAppTopBar(
                title = stringResource(R.string.product_tv_without_contract_modal_title),
                onNavigationClick = onBack
            )
        }
    ) {
        TvChannelsContent(modifier, resource = resource)
    }
}

// Resolves the "ic_channel_<id>" drawable of each channel, dropping channels without an icon.
fun getChannelIconResIds(context: Context, channelIds: List<String>): List<Int> {
    // getIdentifier returns 0 when no drawable has that name, so map yields one entry per id and
    // the filter then drops the zeros. For ids ["A", "b"], ic_channel_a and ic_channel_b are
    // looked up. If only the second exists, only "A" is logged and the list holds the one id for
    // ic_channel_b, so the result can be shorter than channelIds.
    return channelIds.map { channelId ->
        val resourceId = context.resources.getIdentifier(
            "ic_channel_${channelId.lowercase()}",
            "drawable",
            context.packageName
        )
        if (resourceId == 0) {
            AppLogger.logger.log("Missing resource for ID: $channelId")
        }
        resourceId
    }.filter { it != 0 }
}
