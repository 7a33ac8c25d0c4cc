// Stands in for androidx.slice:slice-builders-ktx (the list and row builders DSL), which no registry
// serves.
package androidx.slice.builders

import android.content.Context
import android.net.Uri
import androidx.slice.Slice

class ListBuilderDsl(context: Context, uri: Uri, ttl: Long) : ListBuilder(context, uri, ttl)

class RowBuilderDsl : ListBuilder.RowBuilder()

inline fun list(context: Context, uri: Uri, ttl: Long, addRows: ListBuilderDsl.() -> Unit): Slice =
    ListBuilderDsl(context, uri, ttl).apply(addRows).build()

inline fun ListBuilderDsl.row(buildRow: RowBuilderDsl.() -> Unit) = addRow(RowBuilderDsl().apply(buildRow))
