// Stands in for androidx.slice:slice-core's SliceManager, which no registry serves; the grant is handed
// to the platform's slice service.
package androidx.slice

import android.content.Context
import android.net.Uri

class SliceManager private constructor(private val context: Context) {
    fun grantSlicePermission(toPackage: String, uri: Uri) {
        checkNotNull(context.getSystemService(android.app.slice.SliceManager::class.java)) { "No slice service" }
            .grantSlicePermission(toPackage, uri)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): SliceManager = SliceManager(context)
    }
}
