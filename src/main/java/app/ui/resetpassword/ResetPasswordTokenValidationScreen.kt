/*
 * Drives a reset-password screen that checks a user identification token and then hands off to
 * navigation callbacks. The stateful entry point sends the token to the view model once and
 * observes its LiveData as a Resource, which flows down through a scaffolded wrapper into the
 * content composable. The content composable picks a loading card, an error card with a back
 * button, or no visible UI on success, where it passes the username to onTokenCheckSuccess. A
 * failed Resource whose exception is an SSL validation error also opens a dialog, on top of the
 * error card.
 */
package app.ui.resetpassword

import app.ui.publicarea.PublicAreaStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.text.BottomBarSpec
import app.ui.backgrounds.PublicAreaBackground
import app.ui.components.AppScaffold
import app.ui.components.Heading2
import app.ui.components.PublicAreaFieldsCard
import app.ui.components.ResourceContainer
import app.ui.components.bodyHighEmphasisLeft
import app.ui.publicarea.PublicAreaLogoImage
import app.ui.publicarea.SslValidationErrorDialog
import app.ui.publicarea.isSslValidationError
import buttons.ButtonSolidSecondaryLarge
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordTokenValidationViewData
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordTokenValidationViewModel
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import es.joimobile.mijoimobile.R
import mini.Resource

@Composable
fun ResetPasswordTokenValidationScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: ResetPasswordTokenValidationViewModel,
    userIdentificationToken: String,
    onTokenCheckFailed: () -> Unit,
    onTokenCheckSuccess: (String) -> Unit,
) {
    // observeAsState needs an initial value, so Resource.a() is what the screen renders until the
    // LiveData first emits.
    val resource by viewModel.liveData.observeAsState(Resource.a())
    // Remembered here and passed down so that the LaunchedEffect below and
    // SslValidationErrorDialog share one dialog state across recompositions.
    val dialogState: MaterialDialogState = rememberMaterialDialogState()

    // Keyed on Unit, so setup runs only when the screen enters composition; a later recomposition
    // with a different userIdentificationToken does not call setup again.
    LaunchedEffect(Unit) { viewModel.setup(userIdentificationToken) }

    ResetPasswordTokenValidationScreenContent(
        scaffoldState = scaffoldState,
        resource = resource,
        dialogState = dialogState,
        onTokenCheckFailed = onTokenCheckFailed,
        onTokenCheckSuccess = onTokenCheckSuccess
    )
}

/**
 * Takes a Resource value instead of a view model, so it can be driven with any state; the defaults
 * make the dialog state and both callbacks optional.
 */
@Composable
fun ResetPasswordTokenValidationScreenContent(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<ResetPasswordTokenValidationViewData>,
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    onTokenCheckFailed: () -> Unit = {},
    onTokenCheckSuccess: (String) -> Unit = {},
) {
    AppScaffold(scaffoldState = scaffoldState) { paddingValues ->
        ResetPasswordTokenValidationContent(
            resource = resource,
            dialogState = dialogState,
            onTokenCheckFailed = onTokenCheckFailed,
            onTokenCheckSuccess = onTokenCheckSuccess
        )
    }
}

@Composable
fun ResetPasswordTokenValidationContent(
    resource: Resource<ResetPasswordTokenValidationViewData>,
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    onTokenCheckFailed: () -> Unit = {},
    onTokenCheckSuccess: (String) -> Unit = {},
) {
    // Keyed on isFailure, so the effect reruns only when that flag changes; if one failure
    // replaces another while isFailure stays true, the dialog is not shown again.
    LaunchedEffect(resource.isFailure) {
        if (resource.isFailure) {
            // Assumes that a failed Resource always carries an exception; if exceptionOrNull
            // returned null here, the !! would throw.
            val isSSlError = resource.exceptionOrNull()!!.isSslValidationError()
            if (isSSlError) {
                // Only SSL validation failures open the dialog, and the error card below still
                // renders for them as well.
                dialogState.show()
            }
        }
    }

    // Always part of the composition; whether it is visible depends only on dialogState.
    SslValidationErrorDialog(dialogState)

    // Emitted before ResourceContainer, ahead of whichever state content it renders.
    PublicAreaBackground(Modifier.fillMaxSize())

    // Both errorContent parameters are ignored, so every failure, SSL or not, shows the same error
    // card.
    ResourceContainer(
        resource = resource,
        errorContent = { _, _ ->
            ResetPasswordTokenValidationError(onTokenCheckFailed)
        },
        placeholderContent = { ResetPasswordTokenValidationLoading() },
        content = { viewData ->
            LaunchedEffect(Unit) {
                // The Unit key makes the callback fire once each time the success content enters
                // composition, not on each recomposition.
                onTokenCheckSuccess(viewData.username)
            }
        },
    )
}

/**
 * Renders the error card: title, explanatory text, and a button that calls onTokenCheckFailed. The
 * test tags let UI tests find the text and the button.
 */
@Composable
fun ResetPasswordTokenValidationError(onTokenCheckFailed: () -> Unit) {
    Box(contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(start = 16.dp, top = 52.dp, end = 16.dp)
                .fillMaxSize()
        ) {
            // Start padding is 0.dp because the enclosing Column already applies 16.dp of
            // horizontal padding.
            PublicAreaLogoImage(horizontalAlignment = Alignment.Start, startPadding = 0.dp, logoSize = 48.dp)

            Spacer(Modifier.height(40.dp))

            PublicAreaFieldsCard(
                content = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.padding(24.dp)
                    ) {
                        // Title
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 16.dp),
                            horizontalArrangement = PublicAreaStyle.titleArrangement,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Heading2(text = stringResource(R.string.reset_password_title))
                        }

                        // Text Description
                        bodyHighEmphasisLeft(
                            modifier = Modifier
                                .padding(bottom = 24.dp)
                                .testTag("resetPasswordTokenValidationErrorText"),
                            text = stringResource(R.string.reset_password_token_text_error)
                        )

                        // Back Button

                        ButtonSolidSecondaryLarge(
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("resetPasswordTokenValidationErrorButton")
                                .padding(bottom = 16.dp),
                            text = stringResource(R.string.reset_password_token_error_button),
                            onClick = onTokenCheckFailed
                        )
                    }
                }
            )

        }
    }
}

/**
 * Uses the same padding, logo and 40.dp spacer as the error layout, so the logo stays in the same
 * place when the state changes from loading to error; the card holds only a progress spinner.
 */
@Composable
fun ResetPasswordTokenValidationLoading() {
    Box(contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(start = 16.dp, top = 52.dp, end = 16.dp)
                .fillMaxSize()
        ) {
            PublicAreaLogoImage(horizontalAlignment = Alignment.Start, startPadding = 0.dp, logoSize = 48.dp)

            Spacer(Modifier.height(40.dp))

            PublicAreaFieldsCard(
                content = { CircularProgressIndicator() }
            )
        }
    }
}
