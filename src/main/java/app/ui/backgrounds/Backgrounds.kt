/*
 * Picks which background composable to draw for each screen by branching on the runtime subtype of
 * a Background value. Every entry point is a when over Background subclasses whose else branch
 * throws IllegalArgumentException, so an unlisted subtype fails during composition. Height-taking
 * screens take a Float in dp units and wrap it with .dp, except the data-collection screen, which
 * takes a Dp directly. Login and public-area screens take no height at all. Default styles come
 * from the spec objects in app.text.
 */
package app.ui.backgrounds

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.text.BottomBarSpec
import app.text.CardSpec
import app.text.HeaderSpec
import app.text.ListItemSpec
import app.text.PrimaryButtonStyle
import app.text.ToolbarSpec

/**
 * Any subtype outside the four listed branches, whether passed in or from the default, ends in
 * IllegalArgumentException.
 */
@Composable
fun DataCollectionPermissionsBackground(
    modifier: Modifier = Modifier,
    backgroundImageHeight: Dp,
    background: Background = PrimaryButtonStyle.style
) {
    // Only the Arc, SolidHeader and TopTriangle branches receive the height; SolidColorBackground
    // is drawn without it.
    when (background) {
        is Background.ArcBackground -> ArcBackground(modifier, backgroundImageHeight, background)
        is Background.SolidColorBackground -> SolidColorBackground(modifier, background)
        is Background.SolidHeaderBackground -> SolidHeaderBackground(modifier, backgroundImageHeight, background)
        is Background.TopTriangleBackground -> TopTriangleBackground(modifier, backgroundImageHeight, background)
        else -> throw IllegalArgumentException("Background not supported in Data Collection Permissions Dialog")
    }
}

/**
 * The Float is read as dp, not pixels, so passing 200f draws a 200.dp tall arc, header or
 * triangle.
 */
@Composable
fun ErrorBackground(
    modifier: Modifier = Modifier,
    height: Float,
    background: Background = CardSpec.cardStyle
) {
    // Supports the same four subtypes as the data-collection screen; only the exception message
    // differs.
    when (background) {
        is Background.ArcBackground -> ArcBackground(modifier, height.dp, background)
        is Background.SolidColorBackground -> SolidColorBackground(modifier, background)
        is Background.SolidHeaderBackground -> SolidHeaderBackground(modifier, height.dp, background)
        is Background.TopTriangleBackground -> TopTriangleBackground(modifier, height.dp, background)
        else -> throw IllegalArgumentException("Background not supported in error screen")
    }
}

@Composable
fun HomeBackground(
    modifier: Modifier = Modifier,
    height: Float,
    background: Background = HeaderSpec.headerStyle
) {
    // SolidColorWithImageBackground and BottomTriangleBackground fall to the else branch here and
    // throw.
    when (background) {
        is Background.ArcBackground -> ArcBackground(modifier, height.dp, background)
        is Background.SolidColorBackground -> SolidColorBackground(modifier, background)
        is Background.SolidHeaderBackground -> SolidHeaderBackground(modifier, height.dp, background)
        is Background.TopTriangleBackground -> TopTriangleBackground(modifier, height.dp, background)
        else -> throw IllegalArgumentException("Background not supported in home")
    }
}

/**
 * With no height parameter, ArcBackground is called with named arguments only, so this caller
 * never passes it a height.
 */
@Composable
fun LoginBackground(
    modifier: Modifier = Modifier,
    background: Background = ToolbarSpec.toolbarStyle
) {
    // Accepts SolidColorWithImage and BottomTriangle, which the height-taking screens reject,
    // while SolidHeader and TopTriangle throw here.
    when (background) {
        is Background.ArcBackground -> ArcBackground(
            modifier = modifier,
            type = background
        )
        is Background.SolidColorBackground -> SolidColorBackground(modifier, background)
        is Background.SolidColorWithImageBackground -> SolidColorWithImageBackground(modifier, background)
        is Background.BottomTriangleBackground -> BottomTriangleBackground(
            modifier,
            background
        )
        else -> throw IllegalArgumentException("Background not supported in Login")
    }
}

/**
 * The default height unwraps ListItemSpec.height with .value and the branches re-wrap it with .dp,
 * so the default keeps the same dp figure.
 */
@Composable
fun PendingProductsBackground(
    modifier: Modifier = Modifier,
    height: Float = ListItemSpec.height.value,
    background: Background = ListItemSpec.style
) {
    // Same branches and exception message as HomeBackground.
    when (background) {
        is Background.ArcBackground -> ArcBackground(modifier, height.dp, background)
        is Background.SolidColorBackground -> SolidColorBackground(modifier, background)
        is Background.SolidHeaderBackground -> SolidHeaderBackground(modifier, height.dp, background)
        is Background.TopTriangleBackground -> TopTriangleBackground(modifier, height.dp, background)
        else -> throw IllegalArgumentException("Background not supported in home")
    }
}

/**
 * No height parameter, matching LoginBackground.
 */
@Composable
fun PublicAreaBackground(
    modifier: Modifier = Modifier,
    background: Background = BottomBarSpec.bottomBarStyle
) {
    // Only three subtypes are accepted; BottomTriangle, SolidHeader and TopTriangle all reach the
    // else branch.
    when (background) {
        is Background.ArcBackground -> ArcBackground(modifier, type = background)
        is Background.SolidColorBackground -> SolidColorBackground(modifier, background)
        is Background.SolidColorWithImageBackground -> SolidColorWithImageBackground(modifier, background)
        else -> throw IllegalArgumentException("Background not supported in onboarding")
    }
}
