package lr

import org.commonmark.parser.Parser

/** commonmark's Parser: `a` is builder. */
object e_2 {
    fun a(): Parser.Builder = Parser.builder()
}
