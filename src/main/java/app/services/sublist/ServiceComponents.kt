package app.services.sublist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.placeholders.LocalLoadingState
import app.placeholders.withPlaceholder
import app.services.BaseService
import app.text.AppColors
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.BodySmallMediumEmphasisLeft
import app.ui.components.Heading5
import app.ui.spacers.VerticalSpacer
import app.util.getDescriptionRes
import app.util.getOffLabelRes
import app.util.getOnLabelRes
import app.util.getTitleRes
import buttons.ButtonOutlineDefaultMedium
import es.joimobile.mijoimobile.R

/**
 * The detail of one service of a line: its description, its status and, where the service can be
 * changed from the app, the control that changes it.
 */
object ServiceComponents {

    /** A service the app only shows: its description and the label of its status. */
    @Composable
    fun serviceSimple(service: BaseService) {
        serviceCard {
            serviceDescription(service)
            statusLabel(service)
        }
    }

    /** The voicemail of the lines that can switch it from the app: a switch. */
    @Composable
    fun serviceVoiceMailQvantel(service: BaseService, onServiceClick: (BaseService) -> Unit) {
        serviceToggle(service, onServiceClick)
    }

    /**
     * A service switched on and off from the app. The switch is off while a change is under way
     * or the service is locked; a tap sends the service to [onServiceClick].
     */
    @Composable
    fun serviceToggle(service: BaseService, onServiceClick: (BaseService) -> Unit) {
        val status = service.status
        serviceCard {
            serviceDescription(service)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) { statusLabel(service) }
                Switch(
                    modifier = Modifier.withPlaceholder().testTag("serviceToggleSwitch"),
                    checked = status?.isEnabled() == true,
                    enabled = status?.isToggleable == true && !LocalLoadingState.current,
                    onCheckedChange = { onServiceClick(service) },
                )
            }
        }
    }

    /**
     * SIM blocking: once blocked, only the note that unblocking needs a call; before, a button that
     * blocks the SIM.
     */
    @Composable
    fun serviceBlockSim(service: BaseService, onServiceClick: (BaseService) -> Unit) {
        val status = service.status
        serviceCard {
            serviceDescription(service)
            if (status?.isEnabled() == true) {
                BodyMediumEmphasisLeft(
                    modifier = Modifier.withPlaceholder().testTag("serviceStatusText"),
                    text = stringResource(R.string.line_settings_sim_lock_on),
                )
                VerticalSpacer(height = 8.dp)
                BodySmallMediumEmphasisLeft(
                    modifier = Modifier.withPlaceholder(),
                    text = stringResource(R.string.line_settings_sim_lock_text),
                )
            } else {
                ButtonOutlineDefaultMedium(
                    modifier = Modifier.fillMaxWidth().testTag("serviceBlockSimButton"),
                    text = stringResource(service.serviceId.getTitleRes()),
                    enabled = status?.isToggleable == true,
                    fullWidth = true,
                    onClick = { onServiceClick(service) },
                )
            }
        }
    }

    /**
     * The PUK: the button shows the code for the countdown of [LocalCountdownManager] (one minute),
     * then it is hidden again; each showing is reported to [onPukClick].
     */
    @Composable
    fun servicePuk(service: BaseService, onPukClick: () -> Unit) {
        val countdownManager = LocalCountdownManager.current
        val countdown by countdownManager.observeState().collectAsState(countdownManager.currentState())
        serviceCard {
            serviceDescription(service)
            if (countdown.isTicking) {
                Heading5(
                    modifier = Modifier.withPlaceholder().testTag("servicePukCode"),
                    text = service.pukCode?.puk.orEmpty(),
                )
                BodySmallMediumEmphasisLeft(
                    modifier = Modifier.testTag("servicePukCountdown"),
                    text = "${countdown.currentTime} s",
                )
            } else {
                ButtonOutlineDefaultMedium(
                    modifier = Modifier.fillMaxWidth().testTag("servicePukButton"),
                    text = stringResource(R.string.line_settings_puk),
                    fullWidth = true,
                    onClick = {
                        countdownManager.start()
                        onPukClick()
                    },
                )
            }
        }
    }

    @Composable
    private fun serviceCard(content: @Composable () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.palette.surface)
                .padding(16.dp)
                .testTag("serviceDetailCard"),
        ) {
            content()
        }
    }

    @Composable
    private fun serviceDescription(service: BaseService) {
        BodyMediumEmphasisLeft(
            modifier = Modifier.withPlaceholder().testTag("serviceDescriptionText"),
            text = stringResource(service.serviceId.getDescriptionRes()),
        )
        VerticalSpacer(height = 16.dp)
    }

    @Composable
    private fun statusLabel(service: BaseService) {
        val status = service.status ?: return
        Heading5(
            modifier = Modifier.withPlaceholder().testTag("serviceStatusText"),
            text = stringResource(
                if (status.isEnabled()) service.serviceId.getOnLabelRes() else service.serviceId.getOffLabelRes()
            ),
        )
    }
}
