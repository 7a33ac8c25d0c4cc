/*
 * A singleton callback taking a LinePlansInfo, which it hands to an empty lambda.
 */
package app.ui.listitems

import com.miletec.apps.ui.ralsarex.plans.LinePlansInfo

object PlanIgnoringCallback : (LinePlansInfo) -> Unit {
    private val ignore: (LinePlansInfo) -> Unit = {}

    override fun invoke(plan: LinePlansInfo) = ignore(plan)
}
