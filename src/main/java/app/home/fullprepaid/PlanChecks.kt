/*
 * Null or empty plan info counts as having no bundles.
 */
package app.home.fullprepaid

import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.HomeViewPlansInfo

fun HomeViewPlansInfo?.hasPlanBundles(): Boolean = this?.spendableMap?.isNotEmpty() == true
