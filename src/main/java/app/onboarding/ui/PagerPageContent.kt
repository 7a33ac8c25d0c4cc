package app.onboarding.ui

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.ui.Modifier
import app.ui.components.AppImage
import app.ui.components.BodyText
import app.ui.components.TitleText
import app.ui.spacers.VerticalSpacer
import c0.c_2
import c0.j_2
import c0.l_2
import es.joimobile.mijoimobile.R
import f0.s_2
import t0.i2_2
import t0.i_2
import t0.k3_2
import t0.k_2
import t0.m_2
import x1.w_2
import z1.g_2

object PagerPageContent : Function4<s_2, Int, k_2, Int, Unit> {
    override fun invoke(pagerScope: s_2, page: Int, composer: k_2, it: Int) {
        // Tracing opens only when m_2.K() is true and closes under the same check at the end.
        if (m_2.K()) {
            m_2.V(-939709524, it, -1, "com.miletec.apps.ui.ralsarex.home.onboarding.ComposableSingletons\$OnboardingScreenKt.lambda-1.<anonymous> (OnboardingScreen.kt:111)")
        }
        // Only page 0 gets the first image and texts; every other index, including negatives, gets
        // the second.
        val imageRes = if (page == 0) R.drawable.onboarding_01 else R.drawable.onboarding_02
        val title = if (page == 0) R.string.onboarding_feature1_title else R.string.onboarding_feature2_title
        val description = if (page == 0) R.string.onboarding_feature1_text else R.string.onboarding_feature2_text
        composer.B(-483455358)
        // This plain Modifier is the base reused by the layout and by every child below.
        val imageLoaderNegatable = Modifier
        // Column layout with top arrangement and start alignment
        val measurePolicy = j_2.a(c_2.a.g(), f1.b_2.a.j(), composer, 0)
        composer.B(-1323940314)
        val it2 = i_2.a(composer, 0)
        val pagerStateK = composer.r()
        val nodeCompanion = g_2.k0
        val companion = nodeCompanion.a()
        val materializer = w_2.b(imageLoaderNegatable)
        if (composer.l() !is t0.e_2<*>) {
            i_2.c()
        }
        composer.H()
        if (composer.g()) {
            composer.K(companion)
        } else {
            composer.s()
        }
        // Apply measure policy, locals and compound key to the emitted node
        val updater = k3_2.a(composer)
        k3_2.b(updater, measurePolicy, nodeCompanion.e())
        k3_2.b(updater, pagerStateK, nodeCompanion.g())
        val modifier = nodeCompanion.b()
        // t and o run only when updater.g() is true or the stored C() differs from it2.
        if (updater.g() || updater.C() != it2) {
            updater.t(it2)
            updater.o(it2, modifier)
        }
        // Runs after the measure policy and locals are applied, before any child is emitted.
        materializer.invoke(i2_2.a(i2_2.b(composer)), composer, 0)
        composer.B(2058660585)
        val columnScope = l_2.a
        AppImage(
            imageRes,
            null,
            e_2.h(imageLoaderNegatable, 0.0f, 1, null),
            null,
            x1.f_2.a.b(),
            0.0f,
            null,
            null,
            composer,
            25008,
            232
        )
        VerticalSpacer(null, u2.g_2.l(18.0f), composer, 48, 1)
        TitleText(
            d_2.k(imageLoaderNegatable, u2.g_2.l(24.0f), 0.0f, 2, null),
            d2.f_2.b(title, composer, 0),
            0,
            0,
            composer,
            6,
            12
        )
        BodyText(
            d_2.j(imageLoaderNegatable, u2.g_2.l(24.0f), u2.g_2.l(12.0f)),
            d2.f_2.b(description, composer, 0),
            0,
            0,
            composer,
            0,
            12
        )
        // Closes the three B calls and H in reverse order of opening; keep each pair balanced.
        composer.R()
        composer.v()
        composer.R()
        composer.R()
        if (m_2.K()) {
            m_2.U()
        }
    }
}
