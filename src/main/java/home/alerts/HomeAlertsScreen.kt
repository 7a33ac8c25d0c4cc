/*
 * Shows one dismissible home-screen alert card, chosen by alert type, and animates it away when
 * hidden. Visibility lives in a map keyed by alert type, which callers can hoist and share across
 * several instances. Closing the card writes false for that type and then calls onDismiss. The
 * link calls onPrimaryAction, and onAlertVisible fires while the card is shown. Both exits use a
 * helper that shrinks and fades over a given duration.
 */
package home.alerts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alert.AlertCard
import app.alert.NotificationStyle
import app.ui.spacers.VerticalSpacer
import app.util.plus
import com.miletec.apps.ui.ralsarex.home.HomeAlertModel.AlertType
import es.joimobile.mijoimobile.R

@Composable
fun HomeAlerts(
    modifier: Modifier = Modifier,
    alertVisibility: MutableState<Map<AlertType, Boolean>> = remember { mutableStateOf(emptyMap()) },
    alertType: AlertType,
    onAlertVisible: (AlertType) -> Unit = {},
    onDismiss: (AlertType) -> Unit = {},
    onPrimaryAction: (AlertType) -> Unit = {},
) {
    // Hides the alert locally before notifying the caller
    val onDismissAlert: (AlertType) -> Unit = { type ->
        alertVisibility.value = alertVisibility.value.plus(type, false)
        onDismiss(type)
    }
    // A type with no entry counts as visible, so with an empty map every alert shows.
    val isAlertVisible = alertVisibility.value[alertType] ?: true

    // The spacer exits over 300 ms and the card over 200 ms, so the gap closes after the card has
    // gone.
    AnimatedVisibility(
        visible = isAlertVisible,
        exit = homeAlertsAnimationExitTransition(300),
    ) {
        if (alertType != AlertType.HomeScreenFlagValue) {
            VerticalSpacer(height = 16.dp)
        }
    }

    val exitTransition = homeAlertsAnimationExitTransition(200)
    AnimatedVisibility(
        modifier = modifier,
        visible = isAlertVisible,
        exit = exitTransition,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (alertType != AlertType.HomeScreenFlagValue) {
                // Keyed on visibility, so the effect runs again when the flag changes, but the
                // callback fires only when the flag is true.
                LaunchedEffect(isAlertVisible) {
                    if (isAlertVisible) onAlertVisible(alertType)
                }
            }
            when (alertType) {
                is AlertType.OsUpdate -> {
                    AlertCard(
                        level = NotificationStyle.ALERT,
                        title = stringResource(R.string.os_update_disclaimer_title),
                        message = stringResource(R.string.os_update_disclaimer_text_android),
                        linkText = stringResource(R.string.os_update_disclaimer_link),
                        onLinkClick = { onPrimaryAction(alertType) },
                        onClose = { onDismissAlert(alertType) },
                    )
                }
                // Dismissed draws no card but still gets the 16 dp spacer while visible.
                AlertType.Dismissed -> { /* no-op */ }
                AlertType.HomeScreenFlagValue -> { /* no-op */ }
            }
        }
    }
}

/**
 * Both specs are remembered per duration, so they are rebuilt only when the duration changes.
 */
@Composable
fun homeAlertsAnimationExitTransition(duration: Int): ExitTransition =
    shrinkVertically(animationSpec = remember(duration) { keyframes { durationMillis = duration } }) +
        fadeOut(animationSpec = remember(duration) { keyframes { durationMillis = duration } }, targetAlpha = 0f)
