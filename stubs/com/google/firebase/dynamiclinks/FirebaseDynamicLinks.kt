// Stands in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which no registry
// serves. It reads the intent's data: a dynamic link carries its deep link in the "link" parameter and
// the lowest app version that can open it in "amv"; any other intent has no dynamic link data.
package com.google.firebase.dynamiclinks

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.PackageInfoCompat
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> {
        val data = intent.data?.takeIf { it.isHierarchical }
        val link = data?.getQueryParameter("link") ?: return Tasks.forResult(null)
        return Tasks.forResult(PendingDynamicLinkData(Uri.parse(link), data.getQueryParameter("amv")?.toIntOrNull() ?: 0))
    }

    companion object {
        private val sharedInstance by lazy { FirebaseDynamicLinks() }

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = sharedInstance
    }
}

class PendingDynamicLinkData(val link: Uri?, val minimumAppVersion: Int) {
    /** The store page of the app when the installed version is below the link's minimum, else null. */
    fun getUpdateAppIntent(context: Context): Intent? {
        val installed = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        return if (installed < minimumAppVersion) {
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        } else null
    }
}
