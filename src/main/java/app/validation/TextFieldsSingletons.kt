/*
 * Holds shared composable lambdas for text-field icons, plus two catalogue screens that show each
 * field kind, first empty and then in an error state. Each icon takes its tint from
 * LocalContentColor where it is composed, so it follows the surrounding content colour. The error
 * screen builds each sample state inline, assigns it a value and calls validate before passing it
 * to its field.
 */
package app.validation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.AppIcon
import app.ui.components.Heading2
import es.joimobile.mijoimobile.R
import androidx.compose.material.LocalContentColor

object TextFieldsSingletons {
    val usernameIcon: @Composable () -> Unit = {
        AppIcon(drawableResId = R.drawable.ic_username, null, tint = LocalContentColor.current)
    }

    /**
     * Fixed at 24 dp, while the username, password and visibility icons here pass no size.
     */
    val errorTrailingIcon: @Composable () -> Unit = {
        AppIcon(
            drawableResId = R.drawable.ic_text_field_error_trailing_icon,
            null,
            modifier = Modifier.size(24.dp),
            tint = LocalContentColor.current
        )
    }

    /**
     * Uses the same drawable, size and tint as errorTrailingIcon.
     */
    val errorTrailingIconAlt: @Composable () -> Unit = {
        AppIcon(
            drawableResId = R.drawable.ic_text_field_error_trailing_icon,
            null,
            modifier = Modifier.size(24.dp),
            tint = LocalContentColor.current
        )
    }

    val passwordIcon: @Composable () -> Unit = {
        AppIcon(drawableResId = R.drawable.ic_password, null, tint = LocalContentColor.current)
    }

    val visibilityOnIcon: @Composable () -> Unit = {
        AppIcon(drawableResId = R.drawable.ic_visibility_on, null, tint = LocalContentColor.current)
    }

    val visibilityOffIcon: @Composable () -> Unit = {
        AppIcon(drawableResId = R.drawable.ic_visibility_off, null, tint = LocalContentColor.current)
    }

    /**
     * Every field here is composed without a state argument; only the first core field gets helper
     * text, and the second shows the same field without it.
     */
    val emptyTextFieldStatesScreen: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Heading2(text = "Text field / Empty")
            CoreOutlinedTextField(
                supportingText = "Helper text"
            )
            Heading2(text = "Text field / Empty no helper")
            CoreOutlinedTextField()
            Heading2(text = "Username Text field / Empty")
            UsernameTextField()
            Heading2(text = "Password Text field / Empty")
            PasswordTextField()
            Heading2(text = "IBAN Text field / Empty")
            IbanTextField()
            Heading2(text = "Spanish IBAN Text field / Empty")
            SpanishIbanTextField()
            Heading2(text = "Skeleton Text field")
            SkeletonTextField()
        }
    }

    val errorTextFieldStatesPreview: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // This core field gets its error look from isError and errorText passed directly, not
            // from a validated state.
            Heading2(text = "Text field / Empty error")
            CoreOutlinedTextField(
                errorText = "Error Text",
                isError = true
            )
            Heading2(text = "Username Text field / Error")
            // Both MSISDN and EMAIL validation types are enabled for this sample username.
            val usernameState = UsernameField(listOf(UsernameValidationType.MSISDN, UsernameValidationType.EMAIL))
            usernameState.value = "patata"
            usernameState.validate()
            UsernameTextField(state = usernameState)
            Heading2(text = "Password Text field / Error")
            val passwordState = PasswordField()
            passwordState.value = ":D"
            passwordState.validate()
            PasswordTextField(state = passwordState)
            Heading2(text = "IBAN Text field / Error")
            // IbanTextFieldState validates with checkIban, which returns REQUIRED only for blank
            // text, so this non-blank sample can never show the required-field message.
            val ibanState = IbanTextFieldState()
            ibanState.value = "ñañaña"
            ibanState.validate()
            IbanTextField(state = ibanState)
            Heading2(text = "Spanish IBAN Text field / Error")
            // SpanishIbanField is a different state type from IbanTextFieldState and goes with
            // SpanishIbanTextField.
            val spanishIbanState = SpanishIbanField()
            spanishIbanState.value = "ñañaña"
            spanishIbanState.validate()
            SpanishIbanTextField(state = spanishIbanState)
        }
    }
}
