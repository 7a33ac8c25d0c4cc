/*
 * Provides a family of Compose button wrappers that each forward their arguments unchanged to
 * GenericLoadingTextButton, differing only in which ButtonStyles value they pass. The one value
 * they compute is loading: an explicit argument wins, otherwise the value from the
 * LocalLoadingState composition local at the call site is read. PrimaryButton sits on top of
 * ButtonSolidSecondaryLarge and exposes only modifier, text, enabled and the click handler, so its
 * loading state always comes from the ambient local.
 */
package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.placeholders.LocalLoadingState

/**
 * Draws with ButtonStyles.outlinedSmallStyle; every other flag, including selected and showIcon,
 * is passed through without being interpreted here.
 */
@Composable
fun ButtonOutlineDefaultLarge(
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    loading: Boolean? = null,
    fullWidth: Boolean = false,
    showIcon: Boolean = false,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    GenericLoadingTextButton(
        modifier = modifier,
        text = text,
        // Without an explicit value the ambient loading state is used
        loading = loading ?: LocalLoadingState.current,
        style = ButtonStyles.outlinedSmallStyle,
        enabled = enabled,
        fullWidth = fullWidth,
        showIcon = showIcon,
        selected = selected,
        onClick = onClick
    )
}

/**
 * Draws with ButtonStyles.outlinedMediumStyle and otherwise behaves like the other wrappers in
 * this file.
 */
@Composable
fun ButtonOutlineDefaultMedium(
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    loading: Boolean? = null,
    fullWidth: Boolean = false,
    showIcon: Boolean = false,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Passing loading = false keeps the button out of the loading state even when
    // LocalLoadingState.current is true, because only null falls back to the ambient value.
    GenericLoadingTextButton(
        modifier = modifier,
        text = text,
        loading = loading ?: LocalLoadingState.current,
        style = ButtonStyles.outlinedMediumStyle,
        enabled = enabled,
        fullWidth = fullWidth,
        showIcon = showIcon,
        selected = selected,
        onClick = onClick
    )
}

/**
 * Draws with ButtonStyles.outlinedLargeStyle.
 */
@Composable
fun ButtonOutlineDefaultSmall(
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    loading: Boolean? = null,
    fullWidth: Boolean = false,
    showIcon: Boolean = false,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // LocalLoadingState.current is read on each recomposition, so a change in the provided value
    // reaches the button without the caller passing new arguments.
    GenericLoadingTextButton(
        modifier = modifier,
        text = text,
        loading = loading ?: LocalLoadingState.current,
        style = ButtonStyles.outlinedLargeStyle,
        enabled = enabled,
        fullWidth = fullWidth,
        showIcon = showIcon,
        selected = selected,
        onClick = onClick
    )
}

/**
 * Draws with ButtonStyles.largeIconStyle; showIcon still defaults to false, so whether an icon
 * appears is left to the caller and to GenericLoadingTextButton.
 */
@Composable
fun ButtonSolidPrimarySmall(
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    loading: Boolean? = null,
    fullWidth: Boolean = false,
    showIcon: Boolean = false,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    GenericLoadingTextButton(
        modifier = modifier,
        text = text,
        loading = loading ?: LocalLoadingState.current,
        style = ButtonStyles.largeIconStyle,
        enabled = enabled,
        fullWidth = fullWidth,
        showIcon = showIcon,
        selected = selected,
        onClick = onClick
    )
}

/**
 * Draws with ButtonStyles.secondarySmallStyle. PrimaryButton calls this with loading left null, so
 * that path always follows LocalLoadingState.
 */
@Composable
fun ButtonSolidSecondaryLarge(
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    loading: Boolean? = null,
    fullWidth: Boolean = false,
    showIcon: Boolean = false,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    GenericLoadingTextButton(
        modifier = modifier,
        text = text,
        loading = loading ?: LocalLoadingState.current,
        style = ButtonStyles.secondarySmallStyle,
        enabled = enabled,
        fullWidth = fullWidth,
        showIcon = showIcon,
        selected = selected,
        onClick = onClick
    )
}

/**
 * Draws with ButtonStyles.secondaryMediumStyle.
 */
@Composable
fun ButtonSolidSecondaryMedium(
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    loading: Boolean? = null,
    fullWidth: Boolean = false,
    showIcon: Boolean = false,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    GenericLoadingTextButton(
        modifier = modifier,
        text = text,
        loading = loading ?: LocalLoadingState.current,
        style = ButtonStyles.secondaryMediumStyle,
        enabled = enabled,
        fullWidth = fullWidth,
        showIcon = showIcon,
        selected = selected,
        onClick = onClick
    )
}

/**
 * Draws with ButtonStyles.secondaryLargeStyle.
 */
@Composable
fun ButtonSolidSecondarySmall(
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    loading: Boolean? = null,
    fullWidth: Boolean = false,
    showIcon: Boolean = false,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    GenericLoadingTextButton(
        modifier = modifier,
        text = text,
        loading = loading ?: LocalLoadingState.current,
        style = ButtonStyles.secondaryLargeStyle,
        enabled = enabled,
        fullWidth = fullWidth,
        showIcon = showIcon,
        selected = selected,
        onClick = onClick
    )
}

/**
 * Draws with ButtonStyles.tertiarySmallStyle; a caller that passes loading = true shows loading
 * regardless of the ambient state.
 */
@Composable
fun ButtonSolidSurfaceLarge(
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    loading: Boolean? = null,
    fullWidth: Boolean = false,
    showIcon: Boolean = false,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    GenericLoadingTextButton(
        modifier = modifier,
        text = text,
        loading = loading ?: LocalLoadingState.current,
        style = ButtonStyles.tertiarySmallStyle,
        enabled = enabled,
        fullWidth = fullWidth,
        showIcon = showIcon,
        selected = selected,
        onClick = onClick
    )
}

/**
 * The main action of a screen: the solid secondary button at full size.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) = ButtonSolidSecondaryLarge(modifier = modifier, text = text, enabled = enabled, onClick = onClick)
