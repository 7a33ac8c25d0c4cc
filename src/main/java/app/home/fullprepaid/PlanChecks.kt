package app.home.fullprepaid

import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.PlansInfo

/**
 * A null receiver, a null map and an empty map all give false.
 */
fun PlansInfo?.hasPlanBundles(): Boolean = this?.spendableMap?.isNotEmpty() == true
