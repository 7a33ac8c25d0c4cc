/*
 * Builds the app's outlined text fields on top of a FormField state object. Each specialised field
 * (card name, IBAN, OTP, password, username) passes its state and options to
 * GenericOutlinedTextField, either directly or through IbanTextField. GenericOutlinedTextField
 * reads the state's value, error flag and error message resource, sends edits back with update,
 * and reports focus changes. It then hands drawing to CoreOutlinedTextField, which is stateless:
 * it filters and truncates each edit, draws a Material OutlinedTextField, and puts either an error
 * line or a helper line beneath it through TextFieldRow. SkeletonTextField is a separate loading
 * placeholder drawn in the same shape.
 */
package app.validation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.settings.FeatureFlags
import app.text.AppColors
import app.text.BrandColors
import app.text.TextStyles

/**
 * Card name entry with no icons and no autofill hints. maxLength is left at its default of
 * Int.MAX_VALUE, so no length cap is applied here.
 */
@Composable
fun CardNameTextField(
    modifier: Modifier = Modifier,
    label: String = "Card Name",
    testTag: String? = null,
    state: FormField = remember { CardNameFieldSpec() },
    textStyle: TextStyle = TextStyles.body.textStyle,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    GenericOutlinedTextField(
        modifier = modifier,
        label = label,
        testTag = testTag,
        state = state,
        trailingIcon = null,
        autofillTypes = emptyList(),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions
    )
}

/**
 * Stateless drawing layer. The caller owns value and must write the filtered text back through
 * onValueChange, or the field keeps showing the old value. The default colors use the brand accent
 * for the focused border, label and cursor, and the theme error color for icons while in error.
 */
@Composable
fun CoreOutlinedTextField(
    modifier: Modifier = Modifier,
    maxLength: Int = Int.MAX_VALUE,
    value: String = "",
    testTag: String? = null,
    filter: (String) -> String = { it },
    onValueChange: (newValue: String) -> Unit = {},
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyles.body.textStyle,
    label: String = "Label",
    placeholder: String = "Placeholder",
    supportingText: String? = null,
    errorText: String? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        focusedBorderColor = BrandColors.accent,
        focusedLabelColor = BrandColors.accent,
        cursorColor = BrandColors.accent,
        errorLeadingIconColor = MaterialTheme.colors.error,
        errorTrailingIconColor = MaterialTheme.colors.error,
    )
) {
    // The caller's modifier goes on this Column, so it wraps both the input and the line beneath
    // it. The input itself always fills the Column's width, and testTag is applied to it only when
    // non-blank.
    Column(modifier = modifier) {
        // Each edit runs through filter first and take(maxLength) second, so characters the filter
        // removes do not count toward the limit. For example, with the IBAN filter and maxLength
        // 24, a pasted 29-character text containing five spaces becomes 24 characters and is kept
        // whole. Cutting first would drop its tail.
        OutlinedTextField(
            value = value,
            onValueChange = { newValue ->
                val filteredValue = filter.invoke(newValue).take(maxLength)
                onValueChange(filteredValue)
            },
            modifier = Modifier
                .fillMaxWidth()
                .let { if (testTag.isNullOrBlank()) it else it.testTag(testTag) },
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            label = {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    // Label and placeholder are both drawn at medium content alpha.
                    Text(label)
                }
            },
            placeholder = {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(placeholder)
                }
            },
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            interactionSource = interactionSource,
            shape = shape,
            colors = colors,
        )

        // At most one line appears below the input. In error, it is the error text if one was
        // given, and nothing at all if errorText is null, even when supportingText is set.
        // Otherwise it is the helper text at medium alpha.
        if (isError) {
            if (errorText != null) {
                TextFieldRow(
                    modifier = Modifier.testTag("textFieldErrorText"),
                    text = errorText,
                    isError = true
                )
            }
        } else {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                if (supportingText != null) {
                    TextFieldRow(
                        modifier = Modifier.testTag("textFieldHelperText"),
                        text = supportingText,
                    )
                }
            }
        }
    }
}

/**
 * Connects a FormField to CoreOutlinedTextField. On each recomposition it reads value, isError and
 * number from the state, and it sends typed text back with update. The lambdas are remembered
 * keyed on state, so passing a different state object rebuilds them instead of keeping calls to
 * the old one. modifyValue becomes the core field's filter and maxLength its cap. The default
 * state is a UsernameField.
 */
@Composable
fun GenericOutlinedTextField(
    modifier: Modifier = Modifier,
    maxLength: Int = Int.MAX_VALUE,
    label: String,
    supportingText: String? = null,
    testTag: String? = null,
    readOnly: Boolean = false,
    state: FormField = remember { UsernameField(FeatureFlags.current()) },
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    placeholder: String = "",
    autofillTypes: List<AutofillType> = emptyList(),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    textStyle: TextStyle = TextStyles.body.textStyle,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    modifyValue: (String) -> String = { it }
) {
    val value = state.value()

    // This callback is given to the autofill modifier, so autofilled text reaches the state
    // through update, just as typed text does.
    val onValueChange: (String) -> Unit = remember(state) {
        { newValue: String -> state.update(newValue) }
    }

    // Tracks focus on the state; losing focus notifies the state
    val onFocusChanged: (FocusState) -> Unit = remember(state) {
        { focusState: FocusState ->
            val isFocused = focusState.isFocused
            // setFocused runs on every focus change, and onFocusLost runs only on the change to
            // unfocused, after setFocused(false). The state therefore already counts itself
            // unfocused when onFocusLost runs.
            state.setFocused(isFocused)
            if (!isFocused) {
                state.onFocusLost()
            }
        }
    }

    // Both modifiers are added after the caller's own modifier and end up on
    // CoreOutlinedTextField's wrapping Column, around the inner input.
    val myModifier = modifier
        .autofill(autofillTypes, onValueChange)
        .onFocusChanged(onFocusChanged)

    val isError = state.isError()

    // number() gives an optional string resource id. A null id leaves errorMsg null, and the core
    // field then draws no error line even when isError is true.
    val errorMsg = state.number()?.let { num ->
        stringResource(num)
    }

    // Same body as onValueChange, but this callback receives text only after modifyValue and the
    // maxLength cut have been applied in CoreOutlinedTextField.
    val callback = remember(state) { { value: String -> state.update(value) } }
    CoreOutlinedTextField(
        modifier = myModifier,
        maxLength = maxLength,
        value = value,
        testTag = testTag,
        filter = modifyValue,
        onValueChange = callback,
        readOnly = readOnly,
        textStyle = textStyle,
        label = label,
        placeholder = placeholder,
        supportingText = supportingText,
        errorText = errorMsg,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
    )
}

/**
 * IBAN entry. Each edit has its spaces removed and is uppercased before the length cap, the soft
 * keyboard is asked for capital letters, and IbanVisualTransformation formats the shown text using
 * maxLength, which defaults to 34.
 */
@Composable
fun IbanTextField(
    modifier: Modifier = Modifier,
    maxLength: Int = 34,
    label: String = "IBAN",
    testTag: String? = null,
    state: FormField = remember { IbanTextFieldState() },
    textStyle: TextStyle = TextStyles.body.textStyle,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // copy keeps the caller's other keyboard options but always overrides capitalization with
    // Characters.
    val keyboardOptions2 = keyboardOptions.copy(capitalization = KeyboardCapitalization.Characters)
    // The error icon is chosen from isError at composition time, so it appears and disappears as
    // the state's error flag changes across recompositions.
    val trailingIcon = if (state.isError()) {
        TextFieldsSingletons.errorTrailingIconAlt
    } else {
        null
    }

    GenericOutlinedTextField(
        modifier = modifier,
        maxLength = maxLength,
        label = label,
        testTag = testTag,
        state = state,
        leadingIcon = null,
        trailingIcon = trailingIcon,
        autofillTypes = listOf(),
        visualTransformation = IbanVisualTransformation(maxLength.toLong()),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions2,
        keyboardActions = keyboardActions,
        modifyValue = { value -> value.replace(" ", "").uppercase() }
    )
}

/**
 * OTP entry passed straight to the generic field with its defaults: no icons, no autofill hints,
 * no filter and no visual transformation. maxLength defaults to 34.
 */
@Composable
fun OtpTextField(
    modifier: Modifier = Modifier,
    maxLength: Int = 34,
    label: String = "",
    testTag: String? = null,
    state: FormField = remember { OtpCodeField() },
    textStyle: TextStyle = TextStyles.body.textStyle,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    GenericOutlinedTextField(
        modifier = modifier,
        maxLength = maxLength,
        label = label,
        testTag = testTag,
        state = state,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions
    )
}

/**
 * Password entry with a show/hide toggle. Visibility is local remembered state, not part of the
 * FormField, so it resets to hidden when this composable leaves and re-enters composition. It
 * changes only what is displayed, not the value sent to the state.
 */
@Composable
fun PasswordTextField(
    modifier: Modifier = Modifier,
    label: String = "Password",
    testTag: String? = null,
    state: FormField = remember { PasswordField() },
    showLeadingIcon: Boolean = true,
    textStyle: TextStyle = TextStyles.body.textStyle,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    var isPasswordVisible by remember { mutableStateOf(false) }

    val leadingIcon = if (showLeadingIcon) {
        TextFieldsSingletons.passwordIcon
    } else {
        null
    }

    val autofillTypes = listOf(AutofillType.Password)
    GenericOutlinedTextField(
        modifier = modifier,
        label = label,
        testTag = testTag,
        state = state,
        leadingIcon = leadingIcon,
        trailingIcon = {
            if (isPasswordVisible) {
                // While the text is visible, the button shows visibilityOnIcon and hides the text
                // again when tapped. The else branch does the reverse.
                IconButton(
                    onClick = { isPasswordVisible = false },
                    content = TextFieldsSingletons.visibilityOnIcon
                )
            } else {
                IconButton(
                    onClick = { isPasswordVisible = true },
                    content = TextFieldsSingletons.visibilityOffIcon
                )
            }
        },
        autofillTypes = autofillTypes,
        visualTransformation = if (isPasswordVisible) {
            VisualTransformation.None
        } else {
            // PasswordVisualTransformation masks each character on screen only; the state still
            // receives the plain text.
            PasswordVisualTransformation()
        },
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions
    )
}

/**
 * Loading placeholder with no input. It draws a 56dp bordered box clipped to
 * MaterialTheme.shapes.small, the same default shape CoreOutlinedTextField uses, holding one 240
 * by 16dp bar placed 16dp from the start edge.
 */
@Composable
fun SkeletonTextField(
    modifier: Modifier = Modifier,
) {
    // height(IntrinsicSize.Min) sizes the column to its content, which here is the fixed 56dp box.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .height(56.dp)
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.small)
                .border(BorderStroke(1.dp, AppColors.scheme.skeleton)),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // The bar is filled with the same skeleton color used for the outer border.
                Box(
                    modifier = Modifier
                        .shimmer()
                        .wrapContentHeight(Alignment.CenterVertically)
                        .size(240.dp, 16.dp)
                        .clip(RectangleShape)
                        .background(AppColors.scheme.skeleton)
                )
            }
        }
    }
}

/**
 * Fixes IbanTextField's maxLength, which also drives IbanVisualTransformation and the paste
 * truncation. It takes no maxLength parameter of its own, so callers cannot change the cap.
 */
@Composable
fun SpanishIbanTextField(
    modifier: Modifier = Modifier,
    label: String = "IBAN",
    testTag: String? = null,
    state: FormField = remember { SpanishIbanField() },
    textStyle: TextStyle = TextStyles.body.textStyle,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // Spanish IBANs have 24 characters
    IbanTextField(
        modifier = modifier,
        maxLength = 24,
        label = label,
        testTag = testTag,
        state = state,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions
    )
}

/**
 * Username entry with an optional leading icon, an error icon in the trailing slot while the state
 * reports an error, and the Username autofill hint. The default state is built from
 * FeatureFlags.current() once per remember, so later flag changes do not reach an existing field.
 */
@Composable
fun UsernameTextField(
    modifier: Modifier = Modifier,
    label: String = "Username",
    testTag: String? = null,
    state: FormField = remember { UsernameField(FeatureFlags.current()) },
    showLeadingIcon: Boolean = true,
    textStyle: TextStyle = TextStyles.body.textStyle,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    val leadingIcon = if (showLeadingIcon) {
        TextFieldsSingletons.usernameIcon
    } else {
        null
    }

    val trailingIcon = if (state.isError()) {
        TextFieldsSingletons.errorTrailingIcon
    } else {
        null
    }
    val autofillTypes = listOf(AutofillType.Username)
    GenericOutlinedTextField(
        modifier = modifier,
        label = label,
        testTag = testTag,
        state = state,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        autofillTypes = autofillTypes,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
    )
}

/**
 * Draws one line under the input, indented 16dp from the start with a 4dp top gap. isError picks
 * the error caption style over the plain caption.
 */
@Composable
private fun TextFieldRow(
    modifier: Modifier = Modifier,
    text: String,
    isError: Boolean = false
) {
    Text(
        text = text,
        modifier = modifier.padding(start = 16.dp, top = 4.dp),
        style = (if (isError) TextStyles.errorCaption else TextStyles.caption).textStyle,
    )
}
