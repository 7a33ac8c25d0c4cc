package com.miletec.apps.ui.ralsarex.tariffs.melvivan

import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.b0_2
import androidx.compose.ui.platform.c2_2
import c0.j_2
import c0.t0_2
import components.DealBadge
import components.Texts
import app.util.DateUtilsKt
import es.joimobile.mijoimobile.R
import app.core.MoneyAndTimeFormatter
import melvivan.PermanenceRowInfo
import java.math.BigDecimal
import app.placeholders.PlaceholderKt
import app.ui.spacers.SpacersComponentsKt
import t0.i2_2
import t0.i_2
import t0.k3_2
import t0.k_2
import t0.m_2
import t0.z1_2
import x1.w_2
import z1.g_2

/**
 * Draws one permanence: the title, then the end date unless it is undefined, then the cost rows
 * when showPenalty is set.
 */
fun PermanenceItem(
    modifier: Modifier?,
    permanence: Permanence,
    showPenalty: Boolean,
    composer: k_2,
    changed: Int,
    defaults: Int
) {
    val restartComposer = composer.j(-1157555079)
    // Bit 1 of defaults marks the modifier as omitted, replacing it with the plain Modifier.
    val itemModifier: Modifier? = if ((defaults and 1) != 0) Modifier else modifier
    if (m_2.K()) {
        m_2.V(-1157555079, changed, -1, "com.miletec.apps.ui.ralsarex.tariffs.melvivan.PermanenceItem (MelvivanItems.kt:38)")
    }
    val context: Context = restartComposer.T(b0_2.g())
    // The end-date text is formatted even when the row is hidden at 108 for an undefined date.
    val endDate = d2.f_2.c(
        R.string.permanence_end_date_text,
        arrayOf<Any?>(DateUtilsKt.formatDate(permanence.endDate, MoneyAndTimeFormatter.getLocale(), null, 2, null)),
        restartComposer, 70
    )
    val title = permanenceLabel(context, permanence.type, permanence.productName, permanence.productDetail)
    // The undefined-date sentinel suppresses the calendar row entirely, leaving just the title.
    val isUndefinedEndDate = permanence.endDate == DateUtilsKt.getUndefinedDate()
    val remainingMonths = permanence.remainingMonths
    restartComposer.B(695691477)
    val remainingRow = if (remainingMonths == null) {
        null
    } else {
        val months = remainingMonths.toInt()
        val monthsLabel = d2.f_2.c(R.string.plan_info_device_months_remaining_other, arrayOf<Any?>(months.toString()), restartComposer, 70)
        // A present remainingMonths requires a present monthlyFee, or this throws. The amount is
        // fee times months, e.g. 9.95 × 12 = 119.40.
        val remainingAmount = permanence.monthlyFee!!.multiply(BigDecimal(months))
        monthsLabel to MoneyAndTimeFormatter.formatCurrency(remainingAmount, MoneyAndTimeFormatter.getEuro(), null, true, false, false, null, 116, null)
    }
    restartComposer.R()
    val finalPayment = permanence.finalPayment
    restartComposer.B(695691899)
    // With no final payment the row is omitted, not shown as zero.
    val finalPaymentRow = if (finalPayment == null) null
        else d2.f_2.b(R.string.permanence_final_payment, restartComposer, 6) to
            MoneyAndTimeFormatter.formatCurrency(finalPayment, MoneyAndTimeFormatter.getEuro(), null, true, false, false, null, 116, null)
    restartComposer.R()
    val penaltyPermanence = if (showPenalty) permanence else null
    restartComposer.B(695692200)
    // The row takes permanence.penalty directly. Its presence depends only on showPenalty, never
    // on the penalty value itself.
    val penaltyRow = if (penaltyPermanence == null) null
        else d2.f_2.b(R.string.permanence_penalty, restartComposer, 6) to
            MoneyAndTimeFormatter.formatCurrency(permanence.penalty, MoneyAndTimeFormatter.getEuro(), null, true, false, false, null, 116, null)
    restartComposer.R()
    // Row order is fixed as remaining months, final payment, penalty. Null rows are dropped rather
    // than shown blank.
    val rows = listOfNotNull(remainingRow, finalPaymentRow, penaltyRow)
        .map { PermanenceRowInfo(it.first, it.second) }
        .toTypedArray()
    val columnModifier = androidx.compose.foundation.layout.e_2.h(itemModifier, 0.0f, 1, null)
    restartComposer.B(-483455358)
    val columnMeasurePolicy = j_2.a(c0.c_2.a.g(), f1.b_2.a.j(), restartComposer, 0)
    restartComposer.B(-1323940314)
    val compositeKeyHash = i_2.a(restartComposer, 0)
    val localMap = restartComposer.r()
    val nodeCompanion = g_2.k0
    val nodeFactory = nodeCompanion.a()
    val content = w_2.b(columnModifier)
    if (restartComposer.l() !is t0.e_2) {
        i_2.c()
    }
    restartComposer.H()
    if (restartComposer.g()) {
        restartComposer.K(nodeFactory)
    } else {
        restartComposer.s()
    }
    val updater = k3_2.a(restartComposer)
    k3_2.b(updater, columnMeasurePolicy, nodeCompanion.e())
    k3_2.b(updater, localMap, nodeCompanion.g())
    val setCompositeKeyHash = nodeCompanion.b()
    if (updater.g() || updater.C() != compositeKeyHash) {
        updater.t(compositeKeyHash)
        updater.o(compositeKeyHash, setCompositeKeyHash)
    }
    content.invoke(i2_2.a(i2_2.b(restartComposer)), restartComposer, 0)
    restartComposer.B(2058660585)
    Texts.TitleText(
        PlaceholderKt.placeholder(c2_2.a(Modifier, "permanenceItemTitleTag"), false, null, 0L, 0L, null, 31, null),
        title, 0, 0, false, restartComposer, 24576, 12
    )
    restartComposer.B(1578900136)
    // The end-date entry carries no value, so only its key text is drawn (see 279).
    if (!isUndefinedEndDate) {
        SpacersComponentsKt.VerticalSpacer(null, u2.g_2.l(8), restartComposer, 48, 1)
        PermanenceRow(R.drawable.ic_calendar_permanence, null, arrayOf(PermanenceRowInfo(endDate, null)), restartComposer, 6, 2)
    }
    restartComposer.R()
    restartComposer.B(695693030)
    // The remaining-months, final-payment and penalty rows are all shown only under showPenalty.
    // In that case the penalty row is always present, so the array passed here is never empty.
    if (showPenalty) {
        SpacersComponentsKt.VerticalSpacer(null, u2.g_2.l(16), restartComposer, 48, 1)
        PermanenceRow(R.drawable.ic_penalty, null, rows.copyOf(), restartComposer, 6, 2)
    }
    restartComposer.R()
    restartComposer.R()
    restartComposer.v()
    restartComposer.R()
    restartComposer.R()
    if (m_2.K()) {
        m_2.U()
    }
    val scope = restartComposer.m()
    if (scope != null) {
        // Restarts this item with the resolved modifier on recomposition
        scope.a { nextComposer, _ ->
            PermanenceItem(itemModifier, permanence, showPenalty, nextComposer, z1_2.a(changed or 1), defaults)
        }
    }
}

/**
 * Draws an icon beside a column of key/value entries. Each entry spans the full width, with 4 dp
 * between entries.
 */
fun PermanenceRow(
    icon: Int,
    description: String?,
    rows: Array<PermanenceRowInfo>,
    composer: k_2,
    changed: Int,
    defaults: Int
) {
    val restartComposer = composer.j(1359064300)
    var dirty: Int
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = changed or (if (restartComposer.e(icon)) 4 else 2)
    } else {
        dirty = changed
    }
    val descriptionDefault = defaults and 2
    var resolvedDescription = description
    if (descriptionDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.S(description)) 32 else 16)
    }
    restartComposer.G(22709557, rows.size)
    // A single flagged row sets 256 for the whole array, so any changed entry forces the full row
    // block to be recomposed.
    for (row in rows) {
        dirty = dirty or (if (restartComposer.S(row)) 256 else 0)
    }
    restartComposer.Q()
    // When no row set 256, 128 marks the rows slot instead. Without it the skip test at 167 could
    // never match.
    if ((dirty and 0x380) == 0) {
        dirty = dirty or 0x80
    }
    // Skipping needs the masked flags to equal exactly 146 = 2 + 16 + 128, i.e. icon, description
    // and rows each took the low-value branch above. Defaulted arguments also pass, since 6 and
    // 0x30 leave 4 and 32, which lie outside 0x2db.
    if ((dirty and 0x2db) == 146 && restartComposer.k()) {
        restartComposer.L()
    } else {
        // Bit 2 of defaults marks the description as omitted, so the icon gets null.
        if (descriptionDefault != 0) {
            resolvedDescription = null
        }
        if (m_2.K()) {
            m_2.V(1359064300, dirty, -1, "com.miletec.apps.ui.ralsarex.tariffs.melvivan.PermanenceRow (MelvivanItems.kt:92)")
        }
        restartComposer.B(693286680)
        val modifierCompanion = Modifier
        val arrangement = c0.c_2.a
        val rowArrangement = arrangement.f()
        val alignment = f1.b_2.a
        val rowMeasurePolicy = t0_2.a(rowArrangement, alignment.k(), restartComposer, 0)
        restartComposer.B(-1323940314)
        val rowKeyHash = i_2.a(restartComposer, 0)
        val rowLocalMap = restartComposer.r()
        val nodeCompanion = g_2.k0
        val rowFactory = nodeCompanion.a()
        val rowContent = w_2.b(modifierCompanion)
        if (restartComposer.l() !is t0.e_2) {
            i_2.c()
        }
        restartComposer.H()
        if (restartComposer.g()) {
            restartComposer.K(rowFactory)
        } else {
            restartComposer.s()
        }
        val rowUpdater = k3_2.a(restartComposer)
        k3_2.b(rowUpdater, rowMeasurePolicy, nodeCompanion.e())
        k3_2.b(rowUpdater, rowLocalMap, nodeCompanion.g())
        val setRowKeyHash = nodeCompanion.b()
        if (rowUpdater.g() || rowUpdater.C() != rowKeyHash) {
            rowUpdater.t(rowKeyHash)
            rowUpdater.o(rowKeyHash, setRowKeyHash)
        }
        rowContent.invoke(i2_2.a(i2_2.b(restartComposer)), restartComposer, 0)
        restartComposer.B(2058660585)
        DealBadge.Icon(
            icon, resolvedDescription,
            PlaceholderKt.placeholder(androidx.compose.foundation.layout.e_2.o(modifierCompanion, u2.g_2.l(24)), false, null, 0L, 0L, null, 31, null),
            0L, restartComposer, (dirty and 0xe) or (dirty and 0x70), 8
        )
        SpacersComponentsKt.HorizontalSpacer(null, u2.g_2.l(16), restartComposer, 48, 1)
        val columnArrangement = arrangement.n(u2.g_2.l(4))
        restartComposer.B(-483455358)
        val columnMeasurePolicy = j_2.a(columnArrangement, alignment.j(), restartComposer, 6)
        restartComposer.B(-1323940314)
        val columnKeyHash = i_2.a(restartComposer, 0)
        val columnLocalMap = restartComposer.r()
        val columnFactory = nodeCompanion.a()
        val columnContent = w_2.b(modifierCompanion)
        if (restartComposer.l() !is t0.e_2) {
            i_2.c()
        }
        restartComposer.H()
        if (restartComposer.g()) {
            restartComposer.K(columnFactory)
        } else {
            restartComposer.s()
        }
        val columnUpdater = k3_2.a(restartComposer)
        k3_2.b(columnUpdater, columnMeasurePolicy, nodeCompanion.e())
        k3_2.b(columnUpdater, columnLocalMap, nodeCompanion.g())
        val setColumnKeyHash = nodeCompanion.b()
        if (columnUpdater.g() || columnUpdater.C() != columnKeyHash) {
            columnUpdater.t(columnKeyHash)
            columnUpdater.o(columnKeyHash, setColumnKeyHash)
        }
        columnContent.invoke(i2_2.a(i2_2.b(restartComposer)), restartComposer, 0)
        restartComposer.B(2058660585)
        restartComposer.B(363243905)
        for (row in rows) {
            val key = row.key
            val value = row.value
            val entryModifierCompanion = Modifier
            val entryModifier = androidx.compose.foundation.layout.e_2.h(entryModifierCompanion, 0.0f, 1, null)
            val entryArrangement = c0.c_2.a_2.a.a()
            restartComposer.B(693286680)
            val entryMeasurePolicy = t0_2.a(entryArrangement, f1.b_2.a.k(), restartComposer, 6)
            restartComposer.B(-1323940314)
            val entryKeyHash = i_2.a(restartComposer, 0)
            val entryLocalMap = restartComposer.r()
            val entryNodeCompanion = g_2.k0
            val entryFactory = entryNodeCompanion.a()
            val entryContent = w_2.b(entryModifier)
            if (restartComposer.l() !is t0.e_2) {
                i_2.c()
            }
            restartComposer.H()
            if (restartComposer.g()) {
                restartComposer.K(entryFactory)
            } else {
                restartComposer.s()
            }
            val entryUpdater = k3_2.a(restartComposer)
            k3_2.b(entryUpdater, entryMeasurePolicy, entryNodeCompanion.e())
            k3_2.b(entryUpdater, entryLocalMap, entryNodeCompanion.g())
            val setEntryKeyHash = entryNodeCompanion.b()
            if (entryUpdater.g() || entryUpdater.C() != entryKeyHash) {
                entryUpdater.t(entryKeyHash)
                entryUpdater.o(entryKeyHash, setEntryKeyHash)
            }
            entryContent.invoke(i2_2.a(i2_2.b(restartComposer)), restartComposer, 0)
            restartComposer.B(2058660585)
            Texts.BodyText(
                PlaceholderKt.placeholder(c2_2.a(entryModifierCompanion, "permanenceItemKeyTag"), false, null, 0L, 0L, null, 31, null),
                key, 0, 0, restartComposer, 0, 12
            )
            restartComposer.B(-1061542843)
            // Entries without a value render the key alone, with no empty second text.
            if (value != null) {
                Texts.BodyText(
                    PlaceholderKt.placeholder(c2_2.a(entryModifierCompanion, "permanenceItemValueTag"), false, null, 0L, 0L, null, 31, null),
                    value, 0, 0, restartComposer, 0, 12
                )
            }
            restartComposer.R()
            restartComposer.R()
            restartComposer.v()
            restartComposer.R()
            restartComposer.R()
        }
        restartComposer.R()
        restartComposer.R()
        restartComposer.v()
        restartComposer.R()
        restartComposer.R()
        restartComposer.R()
        restartComposer.v()
        restartComposer.R()
        restartComposer.R()
        if (m_2.K()) {
            m_2.U()
        }
    }
    val scope = restartComposer.m()
    if (scope != null) {
        // The restart passes the same defaults, so a defaulted description resolves to null again
        // on the next pass.
        val finalDescription = resolvedDescription
        scope.a { nextComposer, _ ->
            PermanenceRow(icon, finalDescription, rows.copyOf(), nextComposer, z1_2.a(changed or 1), defaults)
        }
    }
}

/**
 * UNKNOWN yields an empty title. Both terminal types share one string built from name and detail.
 * Installation uses only the detail, and the other types use no product data.
 */
fun permanenceLabel(
    context: Context,
    type: Permanence.PermanenceStatus,
    productName: String?,
    productDetail: String?
): String {
    return with(context) {
        when (type) {
            Permanence.PermanenceStatus.PRODUCT_INSTALLATION -> getString(R.string.permanence_installation, productDetail)
            Permanence.PermanenceStatus.PRODUCT_DISCOUNT -> getString(R.string.permanence_discount)
            Permanence.PermanenceStatus.PRODUCT_BONUS -> getString(R.string.permanence_bonus)
            Permanence.PermanenceStatus.VAS_TELEVISION -> getString(R.string.permanence_television)
            Permanence.PermanenceStatus.DEVICE_QUOTA25 -> getString(R.string.permanence_quota_25)
            Permanence.PermanenceStatus.DEVICE_FINANCED_TERMINAL -> getString(R.string.permanence_terminal, productName, productDetail)
            Permanence.PermanenceStatus.DEVICE_FREE_TERMINAL -> getString(R.string.permanence_terminal, productName, productDetail)
            Permanence.PermanenceStatus.UNKNOWN -> ""
        }
    }
}
