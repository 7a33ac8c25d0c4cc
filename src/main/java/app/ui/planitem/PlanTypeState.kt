/*
 * Keeps the selected plan type in Compose state, starting at COMBO, so composables that read
 * planType recompose when it is set.
 */
package app.ui.planitem

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

open class PlanTypeState {

    private val planTypeState: MutableState<PlanType> = mutableStateOf(PlanType.COMBO)

    var planType: PlanType
        get() = planTypeState.value
        set(value) {
            planTypeState.value = value
        }
}
