/*
 * Reports whether the renew link string resource holds a value isUrl accepts.
 */
package com.miletec.apps.ui.utils

import android.content.Context
import es.joimobile.mijoimobile.R

fun isRenewLinkValid(context: Context): Boolean {
    val url = context.getString(R.string.general_renew_link_url)
    return isUrl(url)
}
