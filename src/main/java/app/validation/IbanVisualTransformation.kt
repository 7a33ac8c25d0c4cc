package app.validation

import es.a_2
import g2.d_2
import m2.t0_2
import m2.u0_2
import m2.x_2

class IbanVisualTransformation(
    private val maxLength: Long
) : u0_2 {

    /**
     * Length once a space follows each full group of four, e.g. 24 gives 6 + 23 = 29: 24
     * characters plus 5 spaces.
     */
    private val formattedLength = (maxLength / 4 + maxLength - 1).toInt()

    companion object {}

    init {
        check(maxLength in 5L until 35L)  { "Max length must be between 5 and 34" }
    }

    override fun a(text: d_2): t0_2 {

        // Input beyond maxLength is cut off, so offsets never exceed maxLength.
        val trimmed = if (text.j().length >= maxLength) {
            text.j().substring(0 until maxLength.toInt())
        }  else {
            text.j()
        }

        // Insert a space after every group of four characters
        var out = ""
        for (i in trimmed.indices) {
            out += trimmed[i]
            // No space after the last allowed character, so full input doesn't end in a space.
            if (i % 4 == 3 && i != maxLength.toInt() - 1) out += " "
        }

        val offsetTranslator = object : x_2 {
            override fun a(offset: Int): Int =
                (if (offset >= formattedLength) { maxLength.toInt() } else { offset - offset / 5 }).also {
                    a_2.a
                        .v("IbanVisualTransformation")
                        .a("t2o: offset $offset, original $it")
                }
            override fun b(offset: Int): Int =
                (if (offset >= maxLength) { formattedLength } else { offset + offset / 4 }).also {
                    a_2.a
                        .v("IbanVisualTransformation")
                        .a("o2t: offset $offset, transformed $it")
                }
        }


        a_2.a
            .v("IbanVisualTransformation")
            .a("original: $text, out: $out")
        return t0_2(d_2(out), offsetTranslator)
    }
}
