/*
 * Compose UI for replacing the bank account (IBAN) used by one or more contracts.
 * ChangeBankAccountScreen observes two view-model LiveData streams: the per-contract change
 * results and the list of selectable accounts. It passes both to ChangeBankAccountScreenContent,
 * which turns results into snackbars and wraps the body in a scaffold. ChangeBankAccountContent
 * waits for the account list, then shows either a no-permissions text or the form. The form keeps
 * the IBAN, the terms checkbox and the dropdown index in remembered state, and calls onConfirm
 * only when the IBAN validates and the terms are accepted.
 */
package com.miletec.apps.ui.ralsarex.bankaccount

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import buttons.ButtonSolidSecondaryLarge
import iban.SpanishIban
import com.miletec.apps.ui.utils.formatSummary
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import app.ui.components.AppScaffold
import app.ui.components.CheckedText
import app.ui.components.DropdownMenuBox
import app.ui.components.Heading5
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.components.bodyErrorLeft
import app.ui.components.bodyHighEmphasisLeft
import app.ui.components.bodySmallErrorLeft
import app.util.addMonths
import app.util.formatMonthYear
import app.error.ExceptionHandler
import es.joimobile.mijoimobile.R
import app.core.MoneyAndTimeFormatter
import mini.Resource
import app.placeholders.placeholder as shimmerPlaceholder
import app.fixtures.PreviewData
import app.ui.spacers.VerticalSpacer
import app.validation.IbanTextField
import app.validation.SpanishIbanField
import app.text.AppTheme
import java.util.Date

/**
 * Binds the view model to the stateless content: LiveData values become resources, and view-model
 * methods become the retry and confirm callbacks.
 */
@Composable
fun ChangeBankAccountScreen(
	modifier: Modifier = Modifier,
	scaffoldState: ScaffoldState = rememberScaffoldState(),
	viewModel: ChangeBankAccountViewModel,
	errorHandler: ExceptionHandler,
	onBack: () -> Unit = {},
	date: Date = Date()
) {
	viewModel.trackViewModelLifecycle()

	val model by viewModel.liveData.observeAsState(Resource.a())
	val changeAccountResource by viewModel.changeBankLoadAccountLiveData.observeAsState(Resource.a())

	ChangeBankAccountScreenContent(
		modifier = modifier,
		scaffoldState = scaffoldState,
		changeBankResource = model,
		loadAccountResource = changeAccountResource,
		onBack = onBack,
		date = date,
		onLoadAccounts = viewModel::loadAccounts,
		onConfirm = viewModel::changeBankAccount,
		onError = { errorHandler.handle(it) }
	)
}

/**
 * Takes plain resources and callbacks instead of a view model, so it can be driven with fixed
 * data; result feedback is shown here and the form is delegated below.
 */
@Composable
fun ChangeBankAccountScreenContent(
	modifier: Modifier = Modifier,
	scaffoldState: ScaffoldState = rememberScaffoldState(),
	changeBankResource: Resource<ChangeBankAccountViewData>,
	loadAccountResource: Resource<ChangeBankLoadAccountsViewData>,
	onBack: () -> Unit = {},
	date: Date = Date(),
	onLoadAccounts: () -> Unit = {},
	onConfirm: (iban: SpanishIban, buttonText: String, accountSelected: ChangeBankLoadAccountsViewData.BankAccountViewAccount) -> Unit = { _, _, _ -> },
	onError: (Throwable) -> Boolean = { false }
) {
	val context = LocalContext.current
	val viewData = changeBankResource.getOrNull()
	// Result snackbars are set up only while changeBankResource holds data; otherwise only the
	// scaffold and form are drawn.
	if (viewData != null) {
		val viewAccounts = viewData.accounts.values

		// Keyed on isSuccess so the effect reruns when that flag changes. Example: two contracts
		// that both succeed get the plural message, one contract gets the singular one; if any
		// failed, nothing is shown here.
		LaunchedEffect(changeBankResource.isSuccess) {
			// The confirmation is only shown once every contract was changed
			if (viewAccounts.all { it.isSuccess }) {
				val message = if (viewAccounts.size > 1) {
					context.getString(R.string.change_bank_account_some_contracts_message_ok)
				} else {
					context.getString(R.string.change_bank_account_ok)
				}
				scaffoldState.snackbarHostState.showSnackbar(message)
			}
		}

		// Only a single-contract change reports its error through onError and a snackbar; with
		// several contracts, failures are listed inline in the form instead.
		if (viewAccounts.size == 1) {
			// Rerun whenever the single result flips to or from failure; a successful result
			// yields no exception, so nothing is shown.
			LaunchedEffect(viewAccounts.first().isFailure) {
				viewAccounts.first().exceptionOrNull()?.let { error ->
					if (!onError(error)) {
						val message = context.getString(R.string.change_bank_account_ko)
						scaffoldState.snackbarHostState.showSnackbar(message)
					}
				}
			}
		}
	}

	AppScaffold(
		scaffoldState = scaffoldState,
		topBar = {
			SingleTextAppTopBar(
				title = stringResource(R.string.change_bank_account_title),
				onNavigationClick = onBack
			)
		}
	) {
		// viewData stays null until a change has produced data; loading is forwarded so the
		// confirm button can show progress while a change runs.
		ChangeBankAccountContent(
			modifier = modifier,
			viewData = viewData,
			loading = changeBankResource.isLoading,
			date = date,
			onRetry = onLoadAccounts,
			onConfirm = onConfirm,
			loadAccountResource = loadAccountResource
		)
	}
}

@Composable
fun ChangeBankAccountContent(
	modifier: Modifier = Modifier,
	viewData: ChangeBankAccountViewData?,
	loading: Boolean = false,
	date: Date = Date(),
	onRetry: () -> Unit = {},
	onConfirm: (iban: SpanishIban, buttonText: String, accountSelected: ChangeBankLoadAccountsViewData.BankAccountViewAccount) -> Unit = { _, _, _ -> },
	loadAccountResource: Resource<ChangeBankLoadAccountsViewData>
) {
	// While accounts load, PreviewData bank accounts are passed as the placeholder, and onRetry
	// reloads the accounts after a failure.
	ResourceContainer(
		resource = loadAccountResource,
		onRetry = onRetry,
		placeholder = PreviewData.BankAccountPreview.bankAccounts,
		content = { changeAccountLoadViewData ->
			if (changeAccountLoadViewData.hasPermissions) {
				ChangeBankAccountSingleOrMultipleScreen(modifier, viewData, loading, date, onConfirm, changeAccountLoadViewData)
			} else {
				ChangeBankAccountNoPermissionsScreen()
			}
		}
	)
}

@Composable
fun ChangeBankAccountNoPermissionsScreen(
	modifier: Modifier = Modifier
){
	Column(
		modifier = modifier.verticalScroll(rememberScrollState()).padding(16.dp),
		horizontalAlignment = Alignment.Start
	) {
		bodyHighEmphasisLeft(
			text = stringResource(R.string.change_bank_account_text_without_permissions)
		)
	}
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ChangeBankAccountSingleOrMultipleScreen(
	modifier: Modifier = Modifier,
	viewData: ChangeBankAccountViewData?,
	loading: Boolean,
	date: Date = Date(),
	onConfirm: (iban: SpanishIban, buttonText: String, accountSelected: ChangeBankLoadAccountsViewData.BankAccountViewAccount) -> Unit = { _, _, _ -> },
	loadAccounts: ChangeBankLoadAccountsViewData
) {
	val scrollState = rememberScrollState()
	val focusManager = LocalFocusManager.current
	val keyboardController = LocalSoftwareKeyboardController.current
	val context = LocalContext.current
	// These values are remembered across recompositions; selectedIndex starts at 0, so the first
	// account is used by default, including when no dropdown is shown.
	val iban = remember { SpanishIbanField() }
	val termsAccepted = remember { mutableStateOf(false) }
	val termsError = remember { mutableStateOf(false) }
	val selectedIndex = remember { mutableStateOf(0) }


	Column(
		modifier = modifier
			.verticalScroll(scrollState).padding(16.dp),
		horizontalAlignment = Alignment.Start
	) {
		// The dropdown and the per-contract failure lines appear only when more than one account
		// is loaded.
		if (loadAccounts.accounts.size > 1) {
			Heading5(modifier = Modifier.shimmerPlaceholder(), text = stringResource(R.string.change_bank_account_some_contracts_title))
			VerticalSpacer(height = 8.dp)
			bodyHighEmphasisLeft(
				Modifier.shimmerPlaceholder(), stringResource(R.string.change_bank_account_some_contracts_text)
			)
			VerticalSpacer(height = 24.dp)
			DropdownMenuBox(
				modifier = Modifier.fillMaxWidth(),
				label = stringResource(R.string.change_bank_account_some_contracts),
				items = accountNames(context, loadAccounts).toMutableList(),
				selectedIndex = selectedIndex.value
			) {
				selectedIndex.value = it
			}

			// For each failed entry in the change results, its key is looked up among accounts
			// with exactly one id. Accounts with several ids, keys with no match, and accounts
			// without a summary produce no error line.
			viewData?.let { viewData ->
				val scoped = viewData.accounts.filter {
					it.value.isFailure
				}
				scoped.forEach { (ibanNumber, _) ->
					val account = loadAccounts.accounts.filter { it.id.size == 1 }.firstOrNull { i ->
						i.id.contains(ibanNumber)
					}
					account?.summary?.let {
						it.formatSummary(context).let {
							VerticalSpacer(height = 12.dp)
							bodySmallErrorLeft(
								text = stringResource(
									R.string.change_bank_account_some_contracts_message_ko,
									it
								)
							)
						}
					}
				}
			}

			VerticalSpacer(height = 24.dp)
		}
		Heading5(modifier = Modifier.shimmerPlaceholder(), text = stringResource(R.string.change_bank_account_some_contracts_title2))
		VerticalSpacer(height = 8.dp)
		// The text names the month after the given date. For example, a date in March is shown
		// formatted as April of that year in the app locale.
		bodyHighEmphasisLeft(
			modifier = Modifier.shimmerPlaceholder(), text = stringResource(
				R.string.change_bank_account_text,
				date.addMonths(1).formatMonthYear(MoneyAndTimeFormatter.getLocale())
			)
		)
		VerticalSpacer(height = 24.dp)
		// The Done action only clears focus and hides the keyboard; validation happens when the
		// button is pressed.
		IbanTextField(
			modifier = Modifier.fillMaxWidth().shimmerPlaceholder(),
			label =stringResource(R.string.change_bank_account_iban),
			testTag = "changeBankAccountIbanTextField",
			state = iban,
			keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
			keyboardActions = KeyboardActions(onDone = {
				focusManager.clearFocus()
				keyboardController?.hide()
			})
		)
		VerticalSpacer(height = 16.dp)
		CheckedText(
			modifier = Modifier.shimmerPlaceholder(),
			label =stringResource(R.string.change_bank_account_agree),
			textStyle = AppTheme.typography.bodySmall,
			checkedState = termsAccepted,
			onCheckedChange = {
				if (it) {
					termsError.value = false
				}
			}
		)
		if (termsError.value) {
			VerticalSpacer(height = 8.dp)
			bodyErrorLeft(
				Modifier.testTag("changeBankAccountTermsErrorText"),
				stringResource(R.string.change_bank_account_check_error)
			)
		}
		VerticalSpacer(height = 24.dp)
		val buttonText = stringResource(R.string.change_bank_account_button)
		ButtonSolidSecondaryLarge(
			modifier = Modifier.fillMaxWidth().shimmerPlaceholder().testTag("changeBankAccountChangeButton"),
			loading = loading,
			text = buttonText
		) {
			// validate runs first so the field can show its own error, and the terms error is
			// raised independently, so both problems can appear after one press.
			iban.validate()
			keyboardController?.hide()
			if (!termsAccepted.value) {
				termsError.value = true
			}
			// After a successful validate, the field's result is cast to SpanishIban before being
			// handed to onConfirm together with the button label.
			if (termsAccepted.value && iban.isValid) {
				// Index 0 picks the only account in the single-account case; otherwise it is the
				// dropdown position.
				val account = loadAccounts.accounts[selectedIndex.value]
				onConfirm(iban.getIbanResult() as SpanishIban, buttonText, account)
			}
		}
	}
}

/**
 * Builds dropdown labels in list order: an account without a summary gets the select-all string,
 * and any other account gets its formatted summary. For example, [no summary, A] gives [select-all
 * text, formatted A].
 */
fun accountNames(
	context: Context,
	loadAccounts: ChangeBankLoadAccountsViewData
) = loadAccounts.accounts.map {
	if (it.summary == null) {
		context.getString(R.string.change_bank_account_some_contracts_select_all)
	} else {
		it.summary.formatSummary(context)
	}
}
