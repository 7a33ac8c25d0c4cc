/*
 * Builds Compose annotated strings in which chosen substrings get span styles and string
 * annotations. Every builder ends in buildLinkAnnotatedString, which appends the text and then
 * marks the first occurrence of each substring, skipping any substring that does not occur. The
 * linkify variants style the link text and annotate it with tag "url" and the URL, so a click
 * handler can read the address back by that tag.
 */
package com.miletec.apps.ui.utils

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import richtext.UsageCard

@Composable
fun linkifyResources(
    @StringRes text: Int,
    @StringRes url: Int,
    @StringRes link: Int,
    linkColor: Color,
    fontWeight: FontWeight,
    useUnderline: Boolean = true
): AnnotatedString {
    // The link text is resolved first because it is both the format argument of the main text and
    // the substring to style: text "Read our %1$s" with link "terms" gives "Read our terms" with
    // "terms" marked.
    val linkText = stringResource(link)
    return linkifyResources(
        mainText = stringResource(text, linkText),
        linkUrl = stringResource(url),
        linkText = linkText,
        linkColor = linkColor,
        fontWeight = fontWeight,
        useUnderline = useUnderline
    )
}

@Composable
fun linkifyResources(
    mainText: String,
    linkUrl: String,
    linkText: String,
    linkColor: Color,
    fontWeight: FontWeight,
    useUnderline: Boolean = true
): AnnotatedString {
    val decoration = if (useUnderline) TextDecoration.Underline else TextDecoration.None

    val linkStyle = SpanStyle(
        color = linkColor,
        fontWeight = fontWeight,
        textDecoration = decoration
    )

    return buildLinkAnnotatedString(
        text = mainText,
        substringStyleList = listOf(SubstringSpanStyle(linkText, linkStyle)),
        substringAnnotationList = listOf(SubstringAnnotation(linkText, "url", linkUrl))
    )
}

/**
 * The displayed text is quantity alone. For "5 GB" with symbol "GB", the whole string takes
 * valueStyle and "GB" also gets unitStyle; a symbol absent from quantity is skipped.
 */
fun buildQuantityText(
    quantity: String,
    quantitySymbol: String,
    valueStyle: SpanStyle,
    unitStyle: SpanStyle
): AnnotatedString =
    buildLinkAnnotatedString(
        quantity,
        listOf(
            SubstringSpanStyle(quantity, valueStyle),
            SubstringSpanStyle(quantitySymbol, unitStyle)
        )
    )

fun buildLinkAnnotatedString(
    text: String,
    substringStyleList: List<SubstringSpanStyle> = listOf(),
    substringAnnotationList: List<SubstringAnnotation> = listOf()
): AnnotatedString = buildAnnotatedString {
    append(text)

    substringStyleList.forEach { substringSpan ->
        val substring = substringSpan.substring
        // Only the first match is marked: styling "a" in "banana" covers index 1 to 2. An empty
        // substring matches at 0 and gives an empty range.
        val start = text.indexOf(substring)
        val end = start + substring.length

        if (start == -1) {
            // Substring not found, skipping
            return@forEach
        }

        addStyle(substringSpan.spanStyle, start, end)
    }

    substringAnnotationList.forEach { substringAnnotation ->
        val substring = substringAnnotation.substring
        // Annotations follow the same first-occurrence rule and are added after all styles.
        val start = text.indexOf(substring)
        val end = start + substring.length

        if (start == -1) {
            // Substring not found, skipping
            return@forEach
        }

        addStringAnnotation(
            substringAnnotation.tag,
            substringAnnotation.annotation,
            start,
            end
        )
    }
}

/**
 * This text as an annotated string with the styles of [substringStyleList] (and the annotations
 * of [substringAnnotationList]) on the first occurrence of each substring.
 */
fun String.linkifyText(
    substringStyleList: List<SubstringSpanStyle>,
    substringAnnotationList: List<SubstringAnnotation> = listOf()
): AnnotatedString = buildLinkAnnotatedString(this, substringStyleList, substringAnnotationList)

/**
 * [text] as a usage card: each entry of [spanStyles] styles the first occurrence of its substring
 * (the first entry is usually the whole text, its base style).
 */
fun buildUsageCard(text: String, spanStyles: List<SubstringSpanStyle>): UsageCard =
    buildLinkAnnotatedString(text, spanStyles)

/** [buildUsageCard] under the name the plans' usages call it. */
fun buildStyledText(text: String, spanStyles: List<SubstringSpanStyle>): UsageCard =
    buildUsageCard(text, spanStyles)
