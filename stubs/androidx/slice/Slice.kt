// Stands in for androidx.slice:slice-core's Slice, which no registry serves: the content a slice provider
// built for a URI, with the rows the builders were given.
package androidx.slice

import android.net.Uri
import androidx.slice.builders.ListBuilder

class Slice internal constructor(val uri: Uri, val ttlMillis: Long, val rows: List<ListBuilder.RowBuilder>)
