/*
 * Shows a customer's details screen in Compose. UserDetailsScreen observes the view model's
 * LiveData, builds the privacy-link and retry callbacks, and hands the current Resource to
 * UserDetailsScreenWithState. That function wraps everything in a scaffold whose top bar navigates
 * back, and lets ResourceContainer decide what to draw for the resource, passing its data to
 * UserDetailsContent. UserDetailsContent formats the name, identity document, address and contact
 * data into three-line list items separated by dividers. It adds the bank-account and privacy
 * items only when the view data's flags ask for them. The two lower functions take plain values,
 * so they can be called with a fixed Resource and no view model.
 */
package app.userdetails.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.miletec.apps.network.user.UserDetails
import com.miletec.apps.ui.ralsarex.userdetails.UserDetailsViewData
import com.miletec.apps.ui.ralsarex.userdetails.UserDetailsViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.core.EmailIntents
import es.joimobile.mijoimobile.R
import app.ui.listitems.ListItems
import mini.Resource
import app.text.SchemeColors
import app.util.StringUtils

@Composable
fun UserDetailsScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: UserDetailsViewModel,
    onChangeBankAccountClick: () -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    // observeAsState needs a value before the LiveData first emits, so Resource.a() is used for
    // the first composition. Each later emission recomposes this function with the new
    // state.value.
    val state = viewModel.liveData.observeAsState(Resource.a())
    val context = LocalContext.current
    viewModel.trackViewModelLifecycle()
    // The link is read from string resources through the captured context when the user taps, not
    // during composition, and is then opened by EmailIntents.openLink.
    val onOpenGdpr = {
        val gdprLink = context.getString(R.string.account_gdpr_link)
        EmailIntents.openLink(context, gdprLink)
    }
    // Retry only asks the view model to load again; any new result reaches the screen through the
    // same liveData observed above.
    val onRetry = { viewModel.loadUserDetails() }

    // Reading state.value here means a new emission recomposes UserDetailsScreen and calls the
    // stateless layer again with fresh data.
    UserDetailsScreenWithState(
        scaffoldState = scaffoldState,
        resource = state.value,
        onBackClick = onBackClick,
        onChangeBankAccountClick = onChangeBankAccountClick,
        onGdprClick = onOpenGdpr,
        onRetry = onRetry
    )
}

@Composable
fun UserDetailsScreenWithState(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<UserDetailsViewData>,
    onChangeBankAccountClick: () -> Unit = {},
    onGdprClick: () -> Unit = {},
    onRetry: () -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    // The top bar's navigation action calls onBackClick, and the theme's surface colour fills the
    // background.
    AppScaffold(
        scaffoldState = scaffoldState,
        backgroundColor = MaterialTheme.colors.surface,
        topBar = {
            SingleTextAppTopBar(
                title = stringResource(id = R.string.general_customer_info),
                onNavigationClick = onBackClick
            )
        },
        content = {
            ResourceContainer(
                resource = resource,
                onRetry = onRetry,
            ) {
                // The block receives the UserDetailsViewData from ResourceContainer; when the
                // block runs depends on how that container handles the resource.
                UserDetailsContent(
                    it,
                    onChangeBankAccountClick,
                    onGdprClick
                )
            }
        }
    )
}

@Composable
fun UserDetailsContent(
    viewData: UserDetailsViewData,
    onChangeBankAccountClick: () -> Unit = {},
    onGdprClick: () -> Unit = {}
) {
    // The name parts are joined with single spaces before title-casing, e.g. "ANA", "MARIA",
    // "LOPEZ" become "ANA MARIA LOPEZ" first. The orEmpty call below shows toTitleCase may return
    // null.
    val fullName = viewData.userDetails.let {
        StringUtils.toTitleCase("${it.firstName} ${it.middleName} ${it.lastName}")
    }
    // The when has no else branch, so adding an enum type breaks compilation until it gets a label
    // here. The label is followed by ": " and the document value, e.g. DNI with value X gives
    // "<DNI label>: X".
    val userDetailsDocument = when (viewData.userDetails.identityDocument.type) {
        UserDetails.IdentityDocument.Type.DNI -> stringResource(id = R.string.customer_info_document_dni)
        UserDetails.IdentityDocument.Type.CIF -> stringResource(id = R.string.customer_info_document_cif)
        UserDetails.IdentityDocument.Type.NIF -> stringResource(id = R.string.customer_info_document_nif)
        UserDetails.IdentityDocument.Type.NIE -> stringResource(id = R.string.customer_info_document_nie)
        UserDetails.IdentityDocument.Type.PASSPORT -> stringResource(id = R.string.customer_info_document_passport)
        UserDetails.IdentityDocument.Type.DOCUMENT -> stringResource(id = R.string.customer_info_document_generic)
    } + ": " + viewData.userDetails.identityDocument.value
    Column(modifier = Modifier.fillMaxSize()) {
        ListItems.threeLinesTextListItem(
            label = stringResource(id = R.string.customer_info_personal_data),
            caption = fullName.orEmpty() + "\n" + userDetailsDocument
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = SchemeColors.overlayColor
        )
        // The street and the "postalCode, city - state" line are title-cased separately, and each
        // null result becomes empty. For example, 12345, TOWN and REGION give "12345, TOWN -
        // REGION" before casing.
        ListItems.threeLinesTextListItem(
            label = stringResource(id = R.string.customer_info_address),
            caption = StringUtils.toTitleCase(
                viewData.userDetails.address.street
            ).orEmpty() + "\n" + StringUtils.toTitleCase(
                "${viewData.userDetails.address.postalCode}, ${viewData.userDetails.address.city} - ${viewData.userDetails.address.state}"
            ).orEmpty()
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = SchemeColors.overlayColor
        )
        // The email is lowercased, but the phone is shown as given; each goes on its own line.
        ListItems.threeLinesTextListItem(
            label = stringResource(id = R.string.customer_info_contact_data),
            caption = viewData.userDetails.contactDetails.email.lowercase() + "\n" + viewData.userDetails.contactDetails.phone
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = SchemeColors.overlayColor
        )
        // When showChangeBankAccount is true, currentAccountBankAccount must be non-null, or the
        // !! below throws. The test tag lets UI tests find this item.
        if (viewData.showChangeBankAccount) {
            ListItems.threeLinesLinkTextListItem(
                modifier = Modifier.testTag("userDetailChangeBankAccountContainer"),
                headingText = stringResource(id = R.string.customer_info_bank_account),
                primaryText = viewData.currentAccountBankAccount!!,
                secondaryText = stringResource(id = R.string.customer_info_bank_account_change_link),
                onActionClick = onChangeBankAccountClick
            )
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = SchemeColors.overlayColor
            )
        }
        // Tapping the link calls onGdprClick, which in UserDetailsScreen opens the privacy link.
        // Each optional item carries its own trailing divider, so hiding it leaves no stray
        // divider.
        if (viewData.showGdpr) {
            ListItems.threeLinesLinkTextListItem(
                modifier = Modifier.testTag("userDetailGdprContainer"),
                headingText = stringResource(id = R.string.customer_info_privacy_data),
                primaryText = stringResource(id = R.string.customer_info_privacy_data_text),
                secondaryText = stringResource(id = R.string.customer_info_privacy_data_link),
                onActionClick = onGdprClick
            )
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = SchemeColors.overlayColor
            )
        }
    }
}
