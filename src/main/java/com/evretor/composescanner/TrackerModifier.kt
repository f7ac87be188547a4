package com.evretor.composescanner

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer

/**
 * A debugging modifier that visualizes recompositions.
 *
 * It works by counting how many times this specific composable has been composed
 * and drawing a border + the count on the screen.
 */
@Composable
fun Modifier.trackRecompositions(
    style: RecompositionTrackerStyle = RecompositionTrackerProperties.style
): Modifier {

    // 1. State to hold the recomposition count.
    // * `remember`: Ensures this state survives as long as this exact composable is in the UI tree.
    // * `mutableIntStateOf`: A primitive-specialized alternative to `mutableStateOf`.
    val recompositionCount = remember { mutableIntStateOf(0) }

    // 2. Tool for measuring and laying out the label text for drawing.
    val textMeasurer = rememberTextMeasurer()

    // 3. Counter.
    // SideEffect runs after every successful recomposition, incrementing the count.
    SideEffect {
        // The count is only read inside drawWithContent, not during composition. So this write
        // triggers a redraw but never another recomposition, which avoids a feedback loop. Because
        // SideEffect runs only after a composition is applied, a discarded composition is not
        // counted. The first composition is counted too.
        recompositionCount.intValue++
    }

    // 4. Drawing Pipeline.
    // We chain this modifier to the existing UI.
    return this
        // * `then`: Appends this new logic after existing modifiers.
        .then(
            Modifier.drawWithContent {
                // First, draw the actual UI (Text, Icon, etc.) so it sits "underneath" our debug visuals.
                drawContent()

                // Prepare the count text.
                val text = "${style.textStyle.prefix}${recompositionCount.intValue}"

                // Draw the count text.
                drawText(
                    textMeasurer = textMeasurer, // The measurer created above
                    text = text,                 // The string to draw
                    topLeft = style.textStyle.offset,   // Where to draw it (0,0 is Top-Left)
                    style = style.textStyle.style       // Color and Font size
                )
            }
        )
        // 5. Standard Modifiers.
        .border(style.border.width, style.border.color, style.border.shape)
        .padding(style.contentPadding)
}

/**
 * Applies [trackRecompositions] only when [enabled] is `true`.
 *
 * Callers can override [style] inline or supply a custom default by wrapping this helper.
 *
 * @param enabled Whether debug tracking should be applied.
 * @param style Visual configuration when enabled.
 */
@Composable
fun Modifier.trackRecompositionsIf(
    enabled: Boolean = RecompositionTrackerProperties.enabled,
    style: RecompositionTrackerStyle = RecompositionTrackerProperties.style
): Modifier {
    // Each call site decides enabled independently. Switching it to false removes the remembered
    // count. Switching it back starts counting from zero again.
    return if (enabled) {
        trackRecompositions(style = style)
    } else {
        // When disabled, no state, text measurer or SideEffect is created, and the modifier chain
        // is unchanged.
        this
    }
}
