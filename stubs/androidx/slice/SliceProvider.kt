// Stands in for androidx.slice:slice-core's SliceProvider, which no registry serves: a content provider
// that builds slices through onBindSlice and serves no table rows.
package androidx.slice

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

abstract class SliceProvider : ContentProvider() {
    abstract fun onCreateSliceProvider(): Boolean

    abstract fun onBindSlice(sliceUri: Uri): Slice?

    final override fun onCreate(): Boolean = onCreateSliceProvider()

    override fun getType(uri: Uri): String = "vnd.android.slice"

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
