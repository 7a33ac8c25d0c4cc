package app.onboarding.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

object OnboardingSingletons {
    /** The pager's page content. */
    val lambda1: @Composable PagerScope.(Int) -> Unit = { page -> PagerPageContent(page) }

    /** The onboarding content. */
    val lambda2: @Composable () -> Unit = { FooterContent() }
}
