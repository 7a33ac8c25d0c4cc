/*
 * Renders the home screen's lines section from a resource of lines data that may still be loading.
 * HomeLinesContent composes the more-lines dialog first, then hands the resource to
 * ResourceContainer, which shows a placeholder, an error layout, or renderHomeLines once data is
 * there. renderHomeLines picks a header, an optional link, and one of several card bodies based on
 * user type and line count. The MaterialDialogState is the shared piece: the link calls show() on
 * it and the dialog's accept button calls hide(), so both must receive the same instance.
 */
package app.ui.homelines

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.ralsarex.home.lines.HomeLineConsumptionViewData
import com.miletec.apps.ui.ralsarex.home.lines.HomeLinesViewData
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.HomeFullPrepaidPlansViewData
import com.miletec.apps.ui.utils.AppUtils
import es.joimobile.mijoimobile.R
import app.ui.components.Heading4
import app.ui.components.linkSmall
import app.ui.components.ResourceContainer
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import mini.Resource
import app.alert.HomeSectionCard
import app.ui.spacers.VerticalSpacer
import androidx.compose.material.MaterialTheme
import es.AppLogger
import app.fixtures.PreviewData
import app.home.fullprepaid.HomeFullPrepaidPlansContent

/**
 * Lays out lines that have already loaded, reached through HomeLinesContent's content slot. Each
 * callback is forwarded only to the card body that uses it; onLineSettingsChange reaches only the
 * single-line case.
 */
@Composable
fun renderHomeLines(
    modifier: Modifier,
    appUtils: AppUtils?,
    userType: UserAccounts.UserType,
    linesData: HomeLinesViewData,
    lineConsumptionResource: Resource<HomeLineConsumptionViewData>,
    fullPrepaidPlansResource: Resource<HomeFullPrepaidPlansViewData>,
    dialogState: MaterialDialogState,
    onLineClick: (String) -> Unit,
    onPlanClick: (String, String, String) -> Unit,
    onPlanSecondary: (String, String, String) -> Unit,
    onPlanTertiary: (String, String, String) -> Unit,
    onLineSettingsChange: (String, String, Boolean) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        val lines = linesData.lines
        val linesCount = lines.size
        // The text depends only on the count: 1 line gives the singular heading and 3 lines give
        // the plural one. An empty list also takes the singular, since 0 > 1 is false.
        val heading = stringResource(
            if (linesCount > 1) R.string.home_manage_lines_heading else R.string.home_manage_line_heading,
        )
        val title = stringResource(
            if (linesCount > 1) R.string.home_lines_title else R.string.home_line_title,
        )

        // Header Row
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Heading4(
                modifier = Modifier.weight(1f),
                text = heading
            )

            // The link opens no screen of its own; clicking it shows the dialog that
            // HomeLinesContent composes with this same dialogState.
            if (linesData.hasMoreSubscriptions) {
                linkSmall(
                    modifier = Modifier
                        .testTag("homeLinesShowMoreLinesText")
                        .clickable {
                            dialogState.show()
                        },
                    text = stringResource(R.string.home_more_lines)
                )
            }
        }

        VerticalSpacer(height = 16.dp)

        // Full prepaid users see the card without a title. Every other user type gets the singular
        // or plural title chosen above.
        HomeSectionCard(
            modifier = Modifier.fillMaxWidth(),
            showTitle = userType != UserAccounts.UserType.FULL_PREPAID,
            title = title
        ) {
            // This test comes first so the first() calls below never run on an empty list, which
            // would throw. With no lines, the card body stays empty and only a warning is logged.
            if (linesCount <= 0) {
                AppLogger.warn("User has no eligible lines to render")
            } else if (userType == UserAccounts.UserType.FULL_PREPAID) {
                // The full prepaid test runs before the count test, so a full prepaid user with
                // several lines still sees only the first line, shown with the plans resource
                // rather than the multiple-lines list.
                val line = lines.first()

                HomeFullPrepaidPlansContent(
                    appUtils = appUtils,
                    resource = fullPrepaidPlansResource,
                    homeLine = line,
                    onSecondaryAction = onPlanTertiary,
                    onTertiaryAction = { first, second, third -> onPlanSecondary(first, second, third) },
                    onPrimaryAction = { first, second, third -> onPlanClick(first, second, third) },
                )
            } else if (linesCount == 1) {
                // Only this branch uses lineConsumptionResource. The multiple-lines branch below
                // receives neither the consumption resource nor a settings callback.
                val line = lines.first()

                // The consumption's retry reloads it for this line: subscription id, product id
                // and isPrepaid, which asks for the prepaid balance as well.
                HomeSingleLineContent(
                    modifier = Modifier.fillMaxWidth(),
                    lineConsumptionResource = lineConsumptionResource,
                    line = line,
                    appUtils = appUtils,
                    onLineClick = onLineClick,
                    onSettingsChange = { onLineSettingsChange(line.subscriptionId, line.productId, line.isPrepaid) }
                )
            } else {
                // User has multiple lines (>1)
                HomeMultipleLinesContent(
                    modifier = Modifier.fillMaxWidth(),
                    lines = lines,
                    appUtils = appUtils,
                    onLineClick = onLineClick,
                )
            }
        }
    }
}

/**
 * Entry point for the section, usable with just the user type and the three resources. The default
 * dialog state is remembered here and passed to both the dialog and renderHomeLines, which lets
 * the link open the dialog.
 */
@Composable
fun HomeLinesContent(
    modifier: Modifier = Modifier,
    appUtils: AppUtils? = null,
    userType: UserAccounts.UserType,
    linesResource: Resource<HomeLinesViewData>,
    lineConsumptionResource: Resource<HomeLineConsumptionViewData>,
    fullPrepaidPlansResource: Resource<HomeFullPrepaidPlansViewData>,
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    onLineClick: (String) -> Unit = {},
    onPlanClick: (String, String, String) -> Unit = { _, _, _ -> },
    onPlanSecondary: (String, String, String) -> Unit = { _, _, _ -> },
    onPlanTertiary: (String, String, String) -> Unit = { _, _, _ -> },
    onLineSettingsChange: (String, String, Boolean) -> Unit = { _, _, _ -> },
) {
    // Composed outside ResourceContainer, so the dialog exists whatever state linesResource is in.
    ShowMoreLinesConfirmationDialog(dialogState = dialogState)

    // PreviewData's lines state is given as the placeholder. On error, both arguments of
    // errorContent are ignored and the fixed error layout is drawn instead.
    ResourceContainer(
        placeholder = PreviewData.HomeLinesPreview.linesState,
        resource = linesResource,
        errorContent = { _, _ -> HomeLinesErrorContent(modifier = modifier, userType = userType) },
        content = { linesData ->
            renderHomeLines(
                modifier = modifier,
                appUtils = appUtils,
                userType = userType,
                linesData = linesData,
                lineConsumptionResource = lineConsumptionResource,
                fullPrepaidPlansResource = fullPrepaidPlansResource,
                dialogState = dialogState,
                onLineClick = onLineClick,
                onPlanClick = onPlanClick,
                onPlanSecondary = onPlanSecondary,
                onPlanTertiary = onPlanTertiary,
                onLineSettingsChange = onLineSettingsChange
            )
        }
    )
}

/**
 * Follows the loaded header and card layout, but always uses the plural heading and title, with no
 * more-lines link and an empty card body, because no line count is available here.
 */
@Composable
fun HomeLinesErrorContent(
    modifier: Modifier = Modifier,
    userType: UserAccounts.UserType
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // Header Row
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Heading4(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.home_manage_lines_heading)
            )
        }

        VerticalSpacer(height = 16.dp)

        HomeSectionCard(
            modifier = Modifier.fillMaxWidth(),
            showTitle = userType != UserAccounts.UserType.FULL_PREPAID,
            title = stringResource(R.string.home_lines_title)
        ) {

        }
    }
}

/**
 * A dialog with an empty body and a single accept button that hides it. Called without a state, it
 * remembers its own, which nothing else can show; HomeLinesContent instead passes the state its
 * link uses.
 */
@Composable
fun ShowMoreLinesConfirmationDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
) {
    MaterialDialog(
        dialogState = dialogState,
        buttons = {
            positiveButton(
                textStyle = MaterialTheme.typography.button,
                res = R.string.general_accept,
                onClick = { dialogState.hide() }
            )
        }
    ) {
    }
}
