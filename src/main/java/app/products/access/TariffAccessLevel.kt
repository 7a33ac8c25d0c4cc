package app.products.access

import app.settings.TariffsAccessLevel
import app.util.isAnyOf
import com.miletec.apps.network.user.Crm
import com.miletec.apps.network.user.UserAccounts.UserType
import com.miletec.apps.network.user.isPrepaid

/**
 * Livello di accesso alle tariffe postpaid.
 *
 * Prepaid: vietato sempre. Il Masstack richiede TARIFFS_FULL; il legacy
 * TARIFFS_LEGACY_ONLY o TARIFFS_FULL; prepaid Qvantel mai.
 */
fun hasTariffsAccess(userType: UserType, crm: Crm, tariffsAccessLevel: TariffsAccessLevel): Boolean {
    val prepaid = userType.isPrepaid
    // Prepaid users are refused before the CRM is checked, so their access level never matters.
    if (prepaid) return false

    return when (crm) {
        Crm.QVANTEL_LEGACY -> tariffsAccessLevel.isAnyOf(TariffsAccessLevel.TARIFFS_LEGACY_ONLY, TariffsAccessLevel.TARIFFS_FULL)
        // Masstack accepts only TARIFFS_FULL; TARIFFS_LEGACY_ONLY grants access to legacy users
        // alone.
        Crm.MASSTACK -> tariffsAccessLevel == TariffsAccessLevel.TARIFFS_FULL
        Crm.QVANTEL_PREPAID -> false
    }
}
