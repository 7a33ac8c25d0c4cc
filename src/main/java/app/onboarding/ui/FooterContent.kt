package app.onboarding.ui

import t0.k_2
import t0.m_2

object FooterContent : Function2<k_2, Int, Unit> {
        override fun invoke(composer: k_2, it: Int) {
            // The body is skipped only when (it and 11) == 2 and composer.k() is true; L() runs
            // instead.
            if ((it and 11) != 2 || !composer.k()) {
                if (m_2.K()) {
                    m_2.V(-1192969195, it, -1, "com.miletec.apps.ui.ralsarex.home.onboarding.ComposableSingletons\$OnboardingScreenKt.lambda-2.<anonymous> (OnboardingScreen.kt:141)")
                }
                OnboardingContent(null, composer, 0, 1)
                if (m_2.K()) {
                    m_2.U()
                }
            } else {
                composer.L()
            }
        }
    }
