package app.onboarding.ui

import a1.c_2
import f0.s_2
import t0.k_2

object OnboardingSingletons {
    /**
     * Same key, -939709524, that PagerPageContent passes to m_2.V.
     */
    private val lambda1Delegate = c_2.c(
        -939709524,
        false,
        PagerPageContent,
    ) as Function4<s_2, Int, k_2, Int, Unit>
    val lambda1: Function4<s_2, Int, k_2, Int, Unit>
        get() = lambda1Delegate

    /**
     * Same key, -1192969195, that FooterContent passes to m_2.V.
     */
    private val lambda2Delegate = c_2.c(
        -1192969195,
        false,
        FooterContent,
    ) as Function2<k_2, Int, Unit>
    val lambda2: Function2<k_2, Int, Unit>
        get() = lambda2Delegate
}
