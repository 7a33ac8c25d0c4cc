/*
 * Builds the device deals screens in Compose. WebViewLorriZoScreen shows web content whose URL
 * RenewUrlResolver derives from the view data. LorriZoScreen owns the search bar state, the modal
 * filter sheet and a saveable BottomSheetState that holds a pending selection (filtersSelected,
 * sortOptionSelected) and an applied one (savedFilters, savedSortOption). Sheet callbacks edit
 * only the pending fields, applyFilterChanges copies them into the saved ones and
 * discardFilterChanges copies them back. LorriZoContent picks the deals of the visible pager page,
 * derives the filtered and sorted list or the search results, and hands them to LorriZoList, which
 * shows either cards with a filter chip or the empty state.
 */
package lorrizo

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.core.MoneyAndTimeFormatter
import app.devices.deals.DealAttribute
import app.devices.deals.FilterSection
import app.devices.deals.DeviceDeal
import app.devices.deals.SortOption
import app.fixtures.PreviewData
import app.placeholders.LocalLoadingState
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.text.AppTheme
import app.ui.components.AppIcon
import app.ui.components.AppScaffold
import app.ui.components.AppWebContentScreen
import app.ui.components.BodyText
import app.ui.components.DropdownChipMenuBox
import app.ui.components.HeadlineText
import app.ui.components.OverrideBackHandler
import app.ui.components.ResourceContainer
import app.ui.components.SearchBarState
import app.ui.components.SingleTextAppTopBar
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoViewData
import com.miletec.apps.ui.ralsarex.lorrizo.WebViewDeviceDealsUrlType
import com.miletec.apps.ui.ralsarex.lorrizo.WebViewLorriZoViewData
import es.joimobile.mijoimobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger
import mini.Resource

@Composable
fun WebViewLorriZoScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<WebViewLorriZoViewData>,
    onNavigationClick: () -> Unit = { },
    onReload: () -> Unit = { },
    onRelease: () -> Unit = { },
) {
    // The base URL comes from a string resource and is parsed again on every composition; the
    // resolver below builds each final URL from it.
    val baseUrl = Uri.parse(stringResource(R.string.general_renew_link_url))
    AppScaffold(
        topBar = {
            SingleTextAppTopBar(
                title = stringResource(R.string.device_deals_title),
                onNavigationClick = onNavigationClick
            )
        },
        scaffoldState = scaffoldState
    ) {
        // getUrlAction receives the resolver object, which maps the loaded view data to the Uri
        // the web content loads.
        AppWebContentScreen(
            modifier = modifier,
            resource = resource,
            getUrlAction = RenewUrlResolver(baseUrl = baseUrl),
            onReload = onReload,
            onClose = onRelease,
        )
    }
}

private fun renewUrlForPath(baseUrl: Uri, userId: String, token: String): Uri {
    val appendPath = baseUrl
        .buildUpon()
        .appendPath(userId)
        .appendPath(token)
        .appendQueryParameter("lang", MoneyAndTimeFormatter.getLocale().language)
        .appendQueryParameter("appType", "app-android")
        .build()
    // The log line carries the base URL, not the built one that contains the user id and token.
    AppLogger.log("Load renew devices URL: $baseUrl")
    return appendPath
}

/**
 * No path segments are added here, only a utm_content parameter. The RESIDENTIAL segment gets one
 * value, and every other segment id gets the other.
 */
private fun renewUrlForSegment(baseUrl: Uri, segmentId: UserAccounts.Segment.SegmentId): Uri {
    return when (segmentId) {
        UserAccounts.Segment.SegmentId.RESIDENTIAL -> baseUrl.buildUpon()
            .appendQueryParameter("utm_content", "YOSOYMAS")
            .build()
        else -> baseUrl.buildUpon()
            .appendQueryParameter("utm_content", "YOSOYMAS_SOHO_terminales")
            .build()
    }
}

/**
 * Implements the function type itself, so an instance can be passed wherever a
 * (WebViewLorriZoViewData) -> Uri lambda is expected.
 */
private class RenewUrlResolver(private val baseUrl: Uri) : (WebViewLorriZoViewData) -> Uri {
    override fun invoke(viewData: WebViewLorriZoViewData): Uri {
        // PATH builds a per-user URL from the id and token, RAW builds a segment-tagged URL, and
        // any other URL type yields Uri.EMPTY.
        return when (viewData.webViewLorriZoUrlType) {
            WebViewDeviceDealsUrlType.PATH -> renewUrlForPath(baseUrl = baseUrl, userId = viewData.userId, token = viewData.authorizationToken)
            WebViewDeviceDealsUrlType.RAW -> renewUrlForSegment(baseUrl = baseUrl, segmentId = viewData.segmentId)

            else -> Uri.EMPTY
        }
    }
}

/**
 * The default bottomSheetState is local to this composable; LorriZoScreen passes its saveable one,
 * so the sheet and the list read and write the same state.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LorriZoContent(
    modifier: Modifier = Modifier,
    searchTerm: String?,
    categories: List<LorriZoTab>,
    resource: Resource<LorriZoViewData>,
    bottomSheetState: MutableState<BottomSheetState> = remember { mutableStateOf(BottomSheetState()) },
    onDealClick: (DeviceDeal) -> Unit,
    onSubscriptionSelected: (String) -> Unit,
    onRetry: () -> Unit = {},
    onFiltersClick: () -> Unit = {}
) {
    ResourceContainer(
        modifier = modifier,
        resource = resource,
        onRetry = onRetry,
        placeholder = PreviewData.LorriZoPreview.lorriZoState
    ) { viewData ->
        val pagerState = rememberPagerState { categories.size }
        // This scope lives as long as this composable and is used to run the pager scroll
        // animation when a tab is clicked.
        val scope = rememberCoroutineScope()
        // Reading currentPage during composition makes the tab row recompose when the pager
        // settles on another page.
        val currentPage = pagerState.currentPage
        val subscriptions = viewData.subscriptions
        // Starts empty and is filled by the effect below after the first composition, so the first
        // frame has no page deals.
        val pageDeals = remember { mutableStateOf(emptyList<DeviceDeal>()) }

        // Reloads the deals of the visible category whenever the page changes
        LaunchedEffect(pagerState, viewData) {
            // snapshotFlow emits the current page as soon as the effect starts and then once per
            // page change. Each page change replaces the sheet state with a fresh BottomSheetState, so
            // filters applied on one category never carry over to another.
            var previousPage = pagerState.currentPage
            // previousPage starts at the current page, so the first emission only loads the deals.
            // A sheet state restored by rememberSaveable, or kept across a restart caused by new
            // viewData, is left intact.
            snapshotFlow { pagerState.currentPage }.collect { page ->
                if (page != previousPage) {
                    // Both the pending and the saved selection are cleared, which also resets the
                    // sort option to the BottomSheetState default.
                    bottomSheetState.value = BottomSheetState()
                    previousPage = page
                }
                // Page 0 maps to smartphones and every other page to TV deals. This mapping
                // depends on the order of the categories list built in LorriZoScreen.
                pageDeals.value = if (page == 0) viewData.devicesTabDeals else viewData.tvAndOthersTabDeals
            }
        }

        // Keying on pageDeals.value creates a new derived state for each new page list. The
        // calculation is given the state holders themselves rather than snapshots of their values.
        val filteredDeals = remember(pageDeals.value) {
            // The saved brand and price filters, then the saved sort, over the page's deals. With
            // no saved filters every deal is kept.
            derivedStateOf(DealsSortAndFilter(bottomSheetState, pageDeals))
        }

        Column {
            // The subscription selector appears only when there is more than one subscription to
            // choose from.
            if (subscriptions.size > 1) {
                LorriZoHeader(
                    modifier = Modifier
                        .fillMaxWidth(),
                    selectedId = viewData.selectedSubscriptionId,
                    subscriptions = subscriptions,
                    onSubscriptionSelected = onSubscriptionSelected
                )
            }

            // A non-empty search term replaces the tabs and pager completely. isFiltered = true
            // below hides the filter chip while searching.
            if (!searchTerm.isNullOrEmpty()) {
                // The search result state is rebuilt for each new term.
                val searchDeals = remember(searchTerm) {
                    derivedStateOf(DealsSearchFilter(viewData, searchTerm))
                }
                // The count header appears only when there are results; with none, LorriZoList
                // falls through to its empty state.
                if (searchDeals.value.isNotEmpty()) {
                    LorriZoResultsHeader(modifier = Modifier.fillMaxWidth(), resultCount = searchDeals.value.size)
                    Divider()
                }
                LorriZoList(
                    deals = searchDeals.value,
                    isFiltered = true,
                    showSubscriptionHeader = subscriptions.size > 1,
                    bottomSheetState = bottomSheetState,
                    onDealClick = onDealClick
                )
            } else {
                Column {
                    // With the two-entry list built in LorriZoScreen this is always true; a single
                    // category would show the pager without tabs.
                    if (categories.size > 1) {
                        Surface(
                            modifier = Modifier.zIndex(2f),
                            elevation = 4.dp
                        ) {
                            // The selected tab follows the pager's current page rather than
                            // holding its own state.
                            TabRow(selectedTabIndex = currentPage) {
                                // Clicking a tab animates the pager. The resulting page change
                                // then reaches the effect above, which resets the sheet state and
                                // swaps the page deals.
                                categories.forEachIndexed { index, category ->
                                    Tab(
                                        selected = currentPage == index,
                                        onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                                        text = { Text(text = TabTitleProvider(category).getTabTitle()) }
                                    )
                                }
                            }
                        }
                    }
                    // Each page draws filteredDeals, which the effect above fills with the deals
                    // for pagerState.currentPage.
                    HorizontalPager(state = pagerState) {
                        LorriZoList(
                            deals = filteredDeals.value,
                            isFiltered = false,
                            showSubscriptionHeader = subscriptions.size > 1,
                            bottomSheetState = bottomSheetState,
                            onDealClick = onDealClick,
                            onFiltersClick = onFiltersClick
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun LorriZoHeader(
    modifier: Modifier,
    selectedId: String?,
    subscriptions: Map<String, String>,
    onSubscriptionSelected: (String) -> Unit
) {
    Box(
        modifier = modifier
            .background(AppColors.palette.headerBackground)
            .padding(bottom = 12.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Keys and values are read from the same map in the same iteration order, so dropdown
        // index i corresponds to subscriptionIds[i].
        val subscriptionIds = subscriptions.keys.toList()
        val subscriptionNames = subscriptions.values.toList()

        // The dropdown is left out entirely while the loading placeholder is shown. Outside
        // loading, a null or unknown selectedId gives a selectedIndex of -1.
        if (!LocalLoadingState.current) {
            DropdownChipMenuBox(
                modifier = Modifier
                    .widthIn(min = 120.dp, max = 280.dp)
                    .withPlaceholder()
                    .align(Alignment.Center),
                items = subscriptionNames.toMutableList(),
                selectedIndex = subscriptionIds.indexOf(selectedId),
                onItemSelected = { onSubscriptionSelected.invoke(subscriptionIds[it]) }
            )
        }
    }
}

@Composable
private fun LorriZoList(
    deals: List<DeviceDeal>,
    isFiltered: Boolean,
    showSubscriptionHeader: Boolean,
    bottomSheetState: MutableState<BottomSheetState>,
    onDealClick: (DeviceDeal) -> Unit,
    onFiltersClick: () -> Unit = {}
) {
    // Only applied filters count, not pending selections in the open sheet, and POPULAR ones are
    // excluded. Saved filters of APPLE, FREE and one POPULAR option give a count of 2.
    val activeFiltersCount = bottomSheetState.value.savedFilters
        .filter { it.section != FilterSection.POPULAR }
        .size

    // While loading, the list branch runs even with no deals, so the placeholder list shows
    // instead of the empty state.
    if (!LocalLoadingState.current && deals.isEmpty()) {
        // Outside search, the chip stays visible above the empty state when filters are active, so
        // the sheet can still be opened to loosen them.
        if (activeFiltersCount > 0 && !isFiltered) {
            LorriZoFilterChip(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp),
                activeFiltersCount,
                onFiltersClick
            )
        }
        // Active filters count as filtered here even outside search, so the "no results" wording
        // replaces the "no devices" wording.
        EmptyLorriZoContent(
            showSubscriptionHeader = showSubscriptionHeader,
            isFiltered = isFiltered || activeFiltersCount > 0
        )
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
        ) {
            item {
                // Outside search, the chip is always the first list item, even when no filter is
                // active.
                if (!isFiltered) {
                    LorriZoFilterChip(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        activeFiltersCount,
                        onFiltersClick
                    )
                }
            }
            items(deals) { deal ->
                DeviceDealCard(deviceDealInfo = deal,
                    onClick = { onDealClick(deal) })
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun LorriZoScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<LorriZoViewData>,
    initialBottomSheetState: BottomSheetState = BottomSheetState(),
    onRetry: () -> Unit = {},
    onDealClick: (DeviceDeal) -> Unit = {},
    onSubscriptionSelected: (String) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The index of each category is the pager page and the tab index, and it must match the page
    // check in LorriZoContent.
    val categories = listOf(
        LorriZoTab.SMARTPHONES,
        LorriZoTab.TV_OTHERS
    )
    // inputSearchTerm is the live text; activeSearchTerm and isSearching drive the back handling
    // below.
    val searchState = remember { mutableStateOf(SearchBarState()) }
    // Stays true until the resource succeeds and is passed to the top bar as isTopLevel.
    val searchDisabled = remember(resource.isSuccess) {
        derivedStateOf { !resource.isSuccess }
    }

    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // The listSaver wraps the whole BottomSheetState in a one-item list and restores the first
    // item. The state therefore survives recreation only if BottomSheetState is a type the
    // saveable registry accepts. initialBottomSheetState is used only when nothing was saved.
    val bottomSheetState = rememberSaveable(
        stateSaver = listSaver(
            save = { listOf(it) },
            restore = { it.first() }
        )
    ) {
        mutableStateOf(initialBottomSheetState)
    }

    val coroutineScope = rememberCoroutineScope()

    // These three values are recomputed only when resource.isTerminal changes, and fall back to
    // empty lists when the resource holds no data.
    val sortOptions = remember(resource.isTerminal) {
        resource.getOrNull()?.sortRadioOptions ?: emptyList()
    }
    val filters = remember(resource.isTerminal) {
        resource.getOrNull()?.filtersList ?: emptyList()
    }
    val attributes = remember(resource.isTerminal) {
        resource.getOrNull()?.filterCategory ?: emptyList()
    }
    val searchResults = remember(resource.isTerminal) {
        val deals = resource.getOrNull()?.deals ?: emptyList()
        derivedStateOf {
            if (searchState.value.inputSearchTerm.isEmpty()) {
                emptyList()
            } else {
                deals.filter {
                    it.device.name
                        .lowercase()
                        .contains(searchState.value.inputSearchTerm.lowercase())
                }
            }
        }
    }

    // Back is handled in priority order: an open sheet is hidden and its pending edits dropped,
    // then an active search is reset, then typed input is cleared, then search mode is left, and
    // only then is the screen dismissed. With text typed and no active term, the first back
    // empties the input and the next resets the whole search state.
    val onBackPressed: () -> Unit = {
        when {
            sheetState.isVisible -> {
                // hideBottomSheet only launches the animation, so the discard below runs at once,
                // before the sheet has finished closing.
                hideBottomSheet(coroutineScope, sheetState)
                discardFilterChanges(bottomSheetState)
            }
            searchState.value.activeSearchTerm != null -> {
                searchState.value = SearchBarState()
            }
            searchState.value.inputSearchTerm.isNotEmpty() -> {
                searchState.value = searchState.value.copy(inputSearchTerm = "")
            }
            searchState.value.isSearching -> {
                searchState.value = SearchBarState()
            }
            else -> onDismiss()
        }
    }

    // System back goes through the same onBackPressed as the top bar, so both follow one order.
    OverrideBackHandler { onBackPressed() }

    Box(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colors.screenBackground)
    ) {
        // Apply hides the sheet and copies the pending selection into the saved one, and dismiss
        // restores the pending selection from the saved one. Reset, chip changes and sort picks
        // write only the pending fields, so the list does not change until apply.
        ModalBottomSheetLayout(
            sheetContent = {
                DevicesDealsFilterBottomSheet(
                    filtersList = filters,
                    bottomSheetState = bottomSheetState,
                    filterCategory = attributes,
                    sortRadioOptions = sortOptions,
                    sortOptionSelected = bottomSheetState.value.sortOptionSelected,
                    onApply = {
                        hideBottomSheet(coroutineScope, sheetState)
                        applyFilterChanges(bottomSheetState)
                    },
                    onDismiss = {
                        hideBottomSheet(coroutineScope, sheetState)
                        discardFilterChanges(bottomSheetState)
                    },
                    onReset = {
                        bottomSheetState.value = bottomSheetState.value.copy(filtersSelected = emptyList())
                    },
                    // A chip tap hands over the whole new selection, the chip's option added or
                    // taken out.
                    onFiltersChanged = { selected: List<DealAttribute> ->
                        bottomSheetState.value = bottomSheetState.value.copy(filtersSelected = selected)
                    },
                    onFiltersApplied = { selected: List<DealAttribute> ->
                        bottomSheetState.value = bottomSheetState.value.copy(filtersSelected = selected)
                    },
                    onSortSelected = { option: SortOption ->
                        bottomSheetState.value = bottomSheetState.value.copy(sortOptionSelected = option)
                    }
                )
            },
            sheetState = sheetState,
        ) {
            AppScaffold(
                scaffoldState = scaffoldState,
            )
            {
                // The search bar sits above the content it searches; search is offered once the
                // deals are loaded.
                LorriZoTopAppBar(
                    state = searchState,
                    isTopLevel = searchDisabled.value,
                    onBackPressed = onBackPressed,
                    onSearch = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    },
                ) {
                // The scaffold's content padding is applied on top of the caller's modifier so the
                // content clears the top bar.
                Column(modifier.padding(it)) {
                    // The live input text is passed as the search term, so the content switches to
                    // search results as soon as anything is typed. The filter chip opens the sheet
                    // through onFiltersClick.
                    LorriZoContent(
                        searchTerm = searchState.value.inputSearchTerm,
                        categories = categories,
                        resource = resource,
                        bottomSheetState = bottomSheetState,
                        onDealClick = onDealClick,
                        onSubscriptionSelected = onSubscriptionSelected,
                        onRetry = onRetry,
                        onFiltersClick = { coroutineScope.launch { sheetState.show() } }
                    )
                }
                }
            }
        }
    }
}

@Composable
private fun EmptyLorriZoContent(
    showSubscriptionHeader: Boolean,
    isFiltered: Boolean
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(AppColors.palette.background)
            .padding(horizontal = 16.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppIcon(
            drawableResId = R.drawable.img_access_error,
            contentDescription = "",
            modifier = Modifier.testTag("deviceDealEmptyIcon"),
            tint = AppTheme.colors.iconTint
        )

        Spacer(Modifier.height(40.dp))

        // A filtered state takes precedence; otherwise the title depends on whether the user has
        // several subscriptions or one.
        HeadlineText(
            modifier = Modifier.testTag("deviceDealEmptyHeader"),
            text = when {
                isFiltered -> stringResource(R.string.device_deals_no_results_title)
                showSubscriptionHeader && !isFiltered -> stringResource(R.string.device_deals_no_devices_available_multiple_subscriptions_title)
                else -> stringResource(R.string.device_deals_no_devices_available_single_subscription_title)
            }
        )

        Spacer(Modifier.height(12.dp))

        // Only the filtered and multi-subscription cases get a body text; the single-subscription
        // case shows the title alone.
        when {
            isFiltered -> BodyText(
                modifier = Modifier.testTag("deviceDealEmptyText"),
                text = stringResource(R.string.device_deals_no_results_message)
            )

            showSubscriptionHeader -> BodyText(
                modifier = Modifier.testTag("deviceDealEmptyText"),
                text = stringResource(R.string.device_deals_no_devices_available_multiple_subscriptions_subtitle)
            )
        }
    }
}

@Composable
private fun SearchResultContent(deals: List<DeviceDeal>, onDealClick: (DeviceDeal) -> Unit) {
    val dealsSize = deals.size
    LazyColumn(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (dealsSize > 0) {
            items(deals) { deal ->
                DeviceDealCard(deviceDealInfo = deal, onClick = { onDealClick(deal) })
            }
        }
    }
}

// Drops the pending selection and restores the applied filters and sort option
private fun discardFilterChanges(state: MutableState<BottomSheetState>) {
    state.value = state.value.copy(
        filtersSelected = state.value.savedFilters,
        sortOptionSelected = state.value.savedSortOption
    )
}

// Applies the pending filters and sort option
private fun applyFilterChanges(state: MutableState<BottomSheetState>) {
    // The filtered list in LorriZoContent reads the saved fields, so this copy is the step that
    // changes what the page shows.
    state.value = state.value.copy(
        savedFilters = state.value.filtersSelected,
        savedSortOption = state.value.sortOptionSelected
    )
}

@OptIn(ExperimentalMaterialApi::class)
private fun hideBottomSheet(
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState
) {
    // hide suspends until the animation ends, so it is launched and this function returns
    // immediately.
    coroutineScope.launch {
        sheetState.hide()
    }
}
