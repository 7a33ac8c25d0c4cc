/*
 * Renders the detail screen for a TV product. The first overload observes the view model's
 * resource and turns user actions into tracking calls and email intents. The second wraps the
 * content in a scaffold with a back-navigating top bar. The content picks its promo title, text,
 * link and button from two facts: whether any contract exists, and whether the first compatible
 * tariff has a formatted price. One dialog state is shared: the link shows it, and the conditions
 * dialog is composed only when a contract exists.
 */
package tv.conditions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fixtures.VasFixtures
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.text.SchemeColors
import app.ui.components.Heading4
import app.ui.components.Heading5
import app.ui.components.bodyHighEmphasisLeft
import app.ui.components.bodySmallHighEmphasisLeft
import app.ui.components.link
import app.ui.cards.CardContainer
import app.ui.components.AppIcon
import app.ui.components.AppImage
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.dialogs.MaterialDialogState
import app.ui.dialogs.rememberMaterialDialogState
import app.core.EmailIntents
import app.core.MoneyAndTimeFormatter
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import buttons.ButtonSolidSecondaryMedium
import com.miletec.apps.network.products.VasTariff
import com.miletec.apps.ui.ralsarex.products.tv.LegacyTvProductDetailViewData
import com.miletec.apps.ui.ralsarex.products.tv.LegacyTvProductDetailViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource

@Composable
fun LegacyTvProductDetailScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    legacyTvProductDetailViewModel: LegacyTvProductDetailViewModel,
    onBack: () -> Unit = {},
) {
	val context = LocalContext.current

	legacyTvProductDetailViewModel.trackViewModelLifecycle()

	// Starts as Resource.loading(), so the content has a state to render before the LiveData emits
	// its first value.
	val resource: Resource<LegacyTvProductDetailViewData> by legacyTvProductDetailViewModel.liveData.observeAsState(Resource.loading())
	val dialogState = rememberMaterialDialogState()

	LegacyTvProductDetailScreen(
		modifier = modifier.fillMaxSize(),
		scaffoldState = scaffoldState,
		resource = resource,
		dialogState = dialogState,
		onLinkClick = { dialogState.show() },
		onTariffSelected = { tariff ->
			tariff?.let {
				legacyTvProductDetailViewModel.trackTvProductClick(tariff)
			}

			EmailIntents.send(
				context = context,
				email = context.getString(
					if (tariff != null) R.string.products_tv_c2c_phone_btc
					else R.string.products_tv_c2c_phone_sale
				)
			)
		},
		onTariffImpression = { vasTariff -> legacyTvProductDetailViewModel.trackImpression(vasTariff) },
		onRetry = { legacyTvProductDetailViewModel.setup() },
		onBack = onBack,
	)
}

/**
 * This overload holds no view model, and every parameter has a default, so it can be composed with
 * a fixed resource and no-op callbacks.
 */
@Composable
fun LegacyTvProductDetailScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<LegacyTvProductDetailViewData> = Resource.loading(),
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    onTariffSelected: (tariff: VasTariff?) -> Unit = {},
    onLinkClick: () -> Unit = {},
    onTariffImpression: (tariff: VasTariff) -> Unit = {},
    onRetry: () -> Unit = {},
    onBack: () -> Unit = {},
) {
	AppScaffold(
		scaffoldState = scaffoldState,
		topBar = {
			SingleTextAppTopBar(
				onNavigationClick = onBack,
				title = stringResource(R.string.product_tv_title),
			)
		},
	) {
		LegacyTvProductDetailContent(
			modifier = modifier,
			resource = resource,
			dialogState = dialogState,
			onRetry = onRetry,
			onTariffSelected = onTariffSelected,
			onLinkClick = onLinkClick,
			onTariffImpression = onTariffImpression,
		)
	}
}

@Composable
fun LegacyTvProductDetailContent(
	modifier: Modifier = Modifier,
	resource: Resource<LegacyTvProductDetailViewData>,
	dialogState: MaterialDialogState = rememberMaterialDialogState(),
	onRetry: () -> Unit = {},
	onTariffSelected: (tariff: VasTariff?) -> Unit = {},
	onLinkClick: () -> Unit = {},
	onTariffImpression: (tariff: VasTariff) -> Unit = {},
) {
	// The placeholder data holds exactly one fixture contract, so contracts is not empty whenever
	// that data is the one being rendered.
	ResourceContainer(
		modifier = modifier.background(AppColors.palette.background),
		resource = resource,
		onRetry = onRetry,
		placeholder = LegacyTvProductDetailViewData(contracts = listOf(VasFixtures.contract)),
	) { viewData ->
		val contract = viewData.contracts.firstOrNull()
		// Only the first contract and its first compatible tariff are used. If the contract, its
		// list or the list's first item is missing, tariff is null.
		val tariff = contract?.compatibleVasTariffs?.firstOrNull()

		// Reports the first compatible tariff once the data has loaded
		LaunchedEffect(resource.isSuccess()) {
			// The key is isSuccess, so the effect re-runs when loading turns into success. The
			// effect also runs on first composition, when the resource may not be a success yet,
			// so the check is repeated inside.
			if (resource.isSuccess()) {
				tariff?.let {
					onTariffImpression(it)
				}
			}
		}

		// With no contracts, the card shows the empty-state promo instead of product details.
		val hasAgiTvProduct = viewData.contracts.isNotEmpty()

		// The value is null when the tariff, its monthly price or the total amount is missing.
		// Every price-dependent branch below relies on this null.
		val formattedPrice =
			tariff?.monthlyPrice?.totalAmount?.let { amount ->
				MoneyAndTimeFormatter.formatCurrency(
					amount = amount,
					currency = MoneyAndTimeFormatter.euro,
					dropEmptyDecimals = true,
				)
			}

		val hasTariffPrice = formattedPrice != null

		// There are three cases. With no contract, the empty-state title is used. With a contract
		// and a priced tariff, the new-promo title is used. With a contract but no price, the
		// value is null and no heading is drawn.
		val promoTitle =
			when {
				!hasAgiTvProduct -> stringResource(R.string.products_tv_empty_state_promo_agile_title)
				hasTariffPrice -> stringResource(R.string.products_tv_promo_new_agile_title)
				else -> null
			}

		val promoText =
			when {
				!hasAgiTvProduct -> stringResource(R.string.products_tv_empty_state_promo_agile_text)
				// The non-null assertion holds here because this branch is reached only when
				// hasTariffPrice is true.
				hasTariffPrice -> stringResource(R.string.products_tv_promo_new_agile_text, formattedPrice!!)
				else -> null
			}

		// contract is non-null here because contracts is not empty. The dialog is composed only in
		// this branch, and its link appears only when there is a price. A price implies a tariff,
		// and a tariff implies a contract.
		if (hasAgiTvProduct) {
			val contractTariff = ProductOffer.parse(contract!!.vasTariff.id)
			ConditionsDialog(
				dialogState = dialogState,
				tvProduct = contractTariff,
				promoName = formattedPrice,
			)
		}

		Column(
			modifier =
				Modifier
					.verticalScroll(rememberScrollState())
					.padding(16.dp)
					.testTag("legacyTvProductPromotionsCard"),
		) {
			CardContainer {
				Column(modifier = Modifier.fillMaxWidth()) {
					// The subtitle is shown only when the contract has no compatible tariff.
					if (hasAgiTvProduct) {
						LegacyTvProductDetailCardHeader(
							title = getTVProductTitle(contract!!.vasTariff.id),
							showSubtitle = tariff == null,
						)
					}

					Column(modifier =
						       Modifier.padding(
							       horizontal = 18.dp,
							       vertical = 24.dp,
						       ),
					) {
						if (promoTitle != null) {
							Heading4(
								text = promoTitle,
								modifier = Modifier.withPlaceholder().testTag("legacyTvProductHeader"),
							)

							VerticalSpacer(height = 6.dp)
						}

						if (promoText != null) {
							bodyHighEmphasisLeft(
								text = promoText,
								modifier =
									Modifier.withPlaceholder().testTag("legacyTvProductCardText"),
							)

							VerticalSpacer(height = 12.dp)
						}

						AppImage(
							drawableId = R.drawable.tv_channels,
							contentDescription = null,
							modifier = Modifier.fillMaxWidth().withPlaceholder(),
						)

						if (hasTariffPrice) {
							VerticalSpacer(height = 16.dp)

							val conditionsLink = stringResource(R.string.products_tv_promo_new_agile_link)

							link(
								text = conditionsLink,
								modifier =
									Modifier
										.withPlaceholder()
										.testTag("legacyTvProductConditionsText")
										.clickable(onClick = onLinkClick),
							)
						}

						// The button appears in two cases: the empty state, which sends a null
						// tariff, and a priced tariff. A contract whose tariff has no price gets
						// no button.
						if (!hasAgiTvProduct || hasTariffPrice) {
							VerticalSpacer(height = 16.dp)

							ButtonSolidSecondaryMedium(
								text =
									stringResource(
										if (!hasAgiTvProduct) R.string.products_tv_empty_state_promo_agile_buttom
										else R.string.products_tv_promo_new_agile_buttom
									),
								modifier = Modifier
									.testTag("legacyTvProductButton").fillMaxWidth().withPlaceholder(),
								onClick = {
									          onTariffSelected(tariff)
								},
							)
						}
					}
				}
			}
		}
	}
}

/**
 * Draws an icon, the product title and an optional subtitle in a row, with a divider underneath.
 * Inside with(modifier), the bare fillMaxWidth() chains onto the caller's modifier, while the
 * divider starts from a fresh Modifier.
 */
@Composable
private fun LegacyTvProductDetailCardHeader(
	modifier: Modifier = Modifier,
	title: String,
	showSubtitle: Boolean = false,
) {
	with(modifier) {
		Row(
			modifier = fillMaxWidth()
				.padding(horizontal = 18.dp, vertical = 24.dp),
			verticalAlignment = Alignment.CenterVertically,
		) {

			AppIcon(
				drawableResId = R.drawable.ic_icons_ic_tv,
				contentDescription = null,
				modifier = Modifier.withPlaceholder(),
			)

			HorizontalSpacer(width = 12.dp)

			Column {
				Heading5(
					modifier = Modifier.withPlaceholder().testTag("legacyTvProductTitle"),
					text = title,
				)

				if (showSubtitle) {
					bodySmallHighEmphasisLeft(
						modifier = Modifier.withPlaceholder().testTag("legacyTvProductSubtitle"),
						text = stringResource(R.string.products_tv_name_agiletvprem_x_subname),
					)
				}
			}
		}

		Divider(
			modifier = Modifier.fillMaxWidth(),
			color = SchemeColors.overlayColor,
		)
	}
}

@Composable
private fun getTVProductTitle(product: String): String {
	// The tariff id is parsed again here, the same way the dialog's product is parsed above, so
	// the title and the dialog come from the same parse result.
	val theme = ProductOffer.parse(product)

	val titleRes =
		when (theme) {
			// UNKNOWN shares the AGILE_SKY_TV title, so an unrecognised id still gets a name
			// instead of an error.
			ProductOffer.AGILE_SKY_TV,
			ProductOffer.UNKNOWN,
				-> R.string.products_tv_name_agileskytv

			ProductOffer.AGILE_TV_PLUS -> R.string.products_tv_name_agiletvplus

			// All three premium variants map to one title resource, and the subtitle in the header
			// is the only extra text.
			ProductOffer.AGILE_TV_0_PREMIUM,
			ProductOffer.AGILE_TV_4_PREMIUM,
			ProductOffer.AGILE_TV_8_PREMIUM,
				-> R.string.products_tv_name_agiletvprem_x
		}

	return stringResource(titleRes)
}
