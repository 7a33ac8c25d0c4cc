/*
 * Draws a circular consumption gauge on a Compose Canvas: a grey track, a gradient arc that sweeps
 * progress times 360 degrees clockwise from the top, two shadow rings, an end-of-arc marker dot, a
 * white inner disc and a tinted icon. ConsumptionCircularProgressIndicator derives every size from
 * the canvas's smaller side and calls the private DrawScope helpers in a fixed order, so each
 * later layer paints over the earlier ones. Colour choice follows the same precedence throughout:
 * disabled first, then hidden value, then a low band of progress from 0 to 0.1.
 */
package app.ui.components

import android.content.Context
import android.graphics.Rect
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import es.joimobile.mijoimobile.R
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

private val ColorTrack = Color(0xFFE0E0E0)
private val ColorWarning = Color(0xFFB4EC51)
private val ColorNormal = Color(0xFF3EA200)
private val ColorCritical = Color(0xFFFF5244)
private val ColorLow = Color(0xFFE6282F)
private val ColorHigh = Color(0xFFD0021B)

@Composable
fun ConsumptionCircularProgressIndicator(
    modifier: Modifier = Modifier,
    progress: Float = 1f,
    @DrawableRes iconRes: Int = R.drawable.data,
    isDisabled: Boolean = false,
    isHiddenValue: Boolean = false
) {
    val context = LocalContext.current

    // progressSemantics exposes progress to accessibility; the drawing itself does not clamp
    // progress.
    Canvas(modifier = modifier.progressSemantics(progress)) {
        // Worked sizes for a 120 px square canvas: stroke 20, inset 10, outerRadius 60, and radius
        // 50, which is the centre line of the arc stroke.
        val strokeWidth = size.minDimension / 6f
        val insetDistance = strokeWidth / 2f
        val outerRadius = size.minDimension / 2f
        val radius = outerRadius - insetDistance

        // For example, progress 0.25 gives a 90 degree sweep, ending at the right once the canvas
        // is rotated.
        val angle = progress * 360f

        // Radius of the white centre of the marker; a 120 px canvas gives about 2.7 px inside the
        // 10 px coloured dot.
        val markerRadius = ((size.minDimension / 22f) - 0f) / 2f

        // --- FONS (TRACK) ---
        drawTrack()

        // --- ARC DE PROGRÉS
        drawGradientArc(
            progress = progress,
            isDisabled = isDisabled,
            isHiddenValue = isHiddenValue,
            strokeWidth = strokeWidth,
            outerRadius = outerRadius,
            radius = radius,
            angle = angle
        )

        // --- SOMBRÀ
        drawShadow(isDisabled, outerRadius, strokeWidth)

        // --- MINIMARCADOR
        drawMarker(
            angle = angle,
            radius = radius,
            isDisabled = isDisabled,
            isHiddenValue = isHiddenValue,
            progress = progress,
            outerMarkerRadius = insetDistance,
            innerMarkerRadius = markerRadius
        )

        // --- GRÀFIC CIRCULAR ---
        drawRing(outerRadius, strokeWidth)


        // --- DRAWABLE INTERN ---
        drawDrawable(
            context = context,
            iconRes = iconRes,
            progress = progress,
            isDisabled = isDisabled,
            isHiddenValue = isHiddenValue,
            iconSize = radius
        )
    }
}



/**
 * With no radius or center given, drawCircle fills a disc of half the smaller side at the canvas
 * centre, i.e. outerRadius.
 */
private fun DrawScope.drawTrack() {
    drawCircle(color = ColorTrack)
}

/**
 * The radius equals the arc's inner edge (60 − 20 = 50 − 10 = 40). Because it is drawn after the
 * arc, shadow and marker, it hides the inner shadow ring below 40 and leaves only the stroke band
 * visible.
 */
private fun DrawScope.drawRing(outerRadius: Float, strokeWidth: Float) {
    drawCircle(
        color = Color.White,
        radius = outerRadius - strokeWidth,
        style = Fill
    )
}

private fun DrawScope.drawGradientArc(
    progress: Float,
    isDisabled: Boolean,
    isHiddenValue: Boolean,
    strokeWidth: Float,
    outerRadius: Float,
    radius: Float,
    angle: Float
) {
    val gradientStops = gradientStops(progress, isDisabled, isHiddenValue)

    // The sweep gradient is built inside the rotated transform below, so its zero position turns
    // with the arc and starts at the top.
    val gradientBrush = Brush.sweepGradient(*gradientStops.toTypedArray())

    // --- CENTRADO HORIZONTAL ---
    val leftValue = (size.width / 2f) - outerRadius

    // --- LÓGICA VERTICAL ---
    val topValue = size.height / 2f - outerRadius
    // For a 200×120 canvas: leftValue 40, topValue 0 and inset 10 give topLeft (50, 10) and a 100
    // px square arc box centred on the canvas.
    val insetDistance = outerRadius - radius

    // Esquina superior izquierda del arco, desplazada hacia dentro la mitad del trazo
    val topLeftValue = Offset(
        x = leftValue + insetDistance,
        y = insetDistance + topValue
    )

    // Rotamos el lienzo 90 grados en sentido antihorario para que el arco empiece arriba.
    withTransform({
        rotate(degrees = -90f, pivot = center)
    }) {
        // Diámetro del arco
        val sizeValue = 2f * radius

        // A positive sweep runs clockwise on screen. The Butt cap leaves a flat end where the
        // marker is drawn.
        drawArc(
            brush = gradientBrush,
            startAngle = 0f,
            sweepAngle = angle,
            useCenter = false,
            topLeft = topLeftValue,
            size = Size(sizeValue, sizeValue),
            style = Stroke(width = strokeWidth, cap = StrokeCap.Butt)
        )
    }

}

private fun gradientStops(
    progress: Float,
    isDisabled: Boolean,
    isHiddenValue: Boolean
): List<Pair<Float, Color>> {
    val stops = when {
        isDisabled -> listOf(
            0f to ColorNormal,
            1f to ColorNormal
        )

        isHiddenValue -> listOf(
            0f to Color.Transparent,
            1f to Color.Transparent
        )

        // The low band includes both ends, so 0.1 uses the three-stop palette while 0.11 falls
        // through to the else branch.
        progress in 0.0f..0.1f -> listOf(
            0.00f to ColorCritical,
            0.23f to ColorLow,
            1.00f to ColorHigh
        )

        else -> listOf(
            0.6f to ColorWarning,
            0.75f to ColorNormal
        )
    }

    // Stop positions are scaled by progress so the gradient covers only the drawn arc. Progress
    // 0.05 gives 0, 0.0115 and 0.05; progress 0.5 gives 0.3 and 0.375, so the first colour holds
    // before 0.3 and the second after 0.375.
    val total = progress
    return stops.map { (position, color) ->
        (position * total) to color
    }
}

/**
 * Layer 1 uses the default gradient radius of half the smaller side, shading only the outer 5
 * percent (57–60 px for outerRadius 60). Layer 2 has radius 43.2 for a 40 px inner disc and peaks
 * at 38.88; the white disc covers the part inside 40.
 */
private fun DrawScope.drawShadow(
    isDisabled: Boolean,
    outerRadius: Float,
    strokeWidth: Float
) {
    if (isDisabled) return

    val shadowColor = 0x19000000

    // --- CAPA 1: SOMBRA FINA (La que rodea el borde exterior del arco) ---
    // Dibuja un anillo que se desvanece justo donde termina el arco y empieza el vacío.
    drawCircle(
        brush = Brush.radialGradient(
            0.95f to Color.Transparent,
            1.00f to Color(shadowColor)
        )
    )

    // --- CAPA 2: SOMBRA FUERTE (La que entra por debajo del fondo blanco) ---
    // Algo más ancha que el círculo blanco interior para que asome por sus bordes.
    drawCircle(
        brush = Brush.radialGradient(
            0.8f to Color.Transparent,
            0.9f to Color(shadowColor),
            1.0f to Color.Transparent,
            radius = (outerRadius - strokeWidth) * 1.08f
        ),
        radius = (outerRadius - strokeWidth) * 1.08f
    )
}

private fun DrawScope.drawDrawable(
    context: Context,
    @DrawableRes iconRes: Int,
    progress: Float,
    isDisabled: Boolean,
    isHiddenValue: Boolean,
    iconSize: Float
) {
    // mutate keeps the tint from leaking into other drawables that share this resource's state; a
    // missing drawable skips the icon.
    val drawable = ContextCompat.getDrawable(context, iconRes)?.mutate() ?: return

    drawable.apply {
        DrawableCompat.wrap(this)
        DrawableCompat.setTint(
            this,
            colorFor(progress, isDisabled, isHiddenValue).toArgb()
        )


        val rect = Rect()
        // A square of side iconSize·√2 has its corners on a circle of radius iconSize; radius 50
        // gives 71 px.
        val iconBoundSize = (iconSize * sqrt(2.0)).roundToInt()

        rect.set(
            0,
            0,
            iconBoundSize,
            iconBoundSize
        )

        // iconBoundSize / 2 is integer division, so 71 gives 35 and a canvas centre of 60 puts the
        // left edge at 25.
        rect.offset(
            (center.x - iconBoundSize / 2).roundToInt(),
            (center.y - iconBoundSize / 2).roundToInt()
        )
        bounds = rect
    }

    // The drawable is drawn straight onto the platform canvas in pixel bounds, after every other
    // layer.
    drawable.draw(drawContext.canvas.nativeCanvas)
}

private fun DrawScope.drawMarker(
    angle: Float,
    radius: Float,
    isDisabled: Boolean,
    isHiddenValue: Boolean,
    progress: Float,
    outerMarkerRadius: Float,
    innerMarkerRadius: Float
) {

    val markerAngleRad = angle.toRadians()

    // The point is computed in unrotated coordinates; the rotation below carries angle zero from
    // the right to the top, matching the arc's end.
    val markerX = center.x + cos(markerAngleRad).toFloat() * radius
    val markerY = center.y + sin(markerAngleRad).toFloat() * radius

    // Aplicamos la misma rotación de 90 grados al lienzo (antihorario) para el marcador
    withTransform({ rotate(degrees = -90f, pivot = center) }) {

        // The marker is skipped when disabled or hidden, leaving only the plain arc.
        if (!isDisabled && !isHiddenValue) {
            // --- MARCADOR EXTERIOR (COLOR DINÁMICO) ---
            drawCircle(
                color = colorForRatio(progress),
                radius = outerMarkerRadius,
                center = Offset(markerX, markerY)
            )

            // --- MARCADOR INTERIOR (BLANCO) ---
            drawCircle(
                color = Color.White,
                radius = innerMarkerRadius,
                center = Offset(markerX, markerY)
            )
        }
    }
}

/**
 * The 0 to 0.1 check here matches the low band in gradientStops and colorFor; the flags are
 * handled by the caller.
 */
private fun colorForRatio(ratio: Float) = when{
    ratio <= 0.1f && ratio >= 0.0f -> ColorHigh
    else -> ColorNormal
}

/**
 * The icon tint follows this precedence: disabled gives ColorNormal even when hidden, hidden gives
 * ColorTrack, then the low band gives ColorHigh.
 */
private fun colorFor(
    progress: Float,
    isDisabled: Boolean,
    isHiddenValue: Boolean
) = when {
    isDisabled -> ColorNormal
    isHiddenValue -> ColorTrack
    progress in 0.0f..0.1f -> ColorHigh
    else -> ColorNormal
}
