/*
 * True only when the plans info is non-null and its spendableMap is non-empty.
 */
package app.ui.plans

import com.miletec.apps.ui.ralsarex.plans.LinePlansInfo

internal fun LinePlansInfo?.hasBundles(): Boolean = this != null && spendableMap.isNotEmpty()
