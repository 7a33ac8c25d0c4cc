/*
 * A singleton semantics block that sets no properties, passing the receiver to an empty lambda.
 */
package app.ui.listitems

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object EmptySemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    private val ignore: (SemanticsPropertyReceiver) -> Unit = {}

    override fun invoke(receiver: SemanticsPropertyReceiver) = ignore(receiver)
}
