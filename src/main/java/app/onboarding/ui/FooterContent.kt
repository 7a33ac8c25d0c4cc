package app.onboarding.ui

import androidx.compose.runtime.Composable

/** The onboarding content with its default logout action. */
@Composable
fun FooterContent() {
    OnboardingContent()
}
