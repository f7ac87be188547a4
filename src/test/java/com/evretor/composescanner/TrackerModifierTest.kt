/*
 * Renders each modifier variant in an offscreen scene at density 1, so dp equal pixels, and checks
 * the resulting pixels. render drives a step state to force recompositions, and assertTracked
 * compares the area inside the border with a reference frame of the label text alone. The enabled
 * flag and style in RecompositionTrackerProperties are shared global state, so the test that
 * changes them restores them in a finally block.
 */
package com.evretor.composescanner

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PixelMap
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Scene size in pixels, which is also the box size in dp because render uses density 1.
 */
private const val W = 240
private const val H = 80

class TrackerModifierTest {

    /**
     * Fills the whole scene, so the border's outer edge lies on the image edge.
     */
    private val box = Modifier.size(W.dp, H.dp)
    /**
     * A 4 dp blue border with 8 dp content padding, which the pixel checks below rely on.
     */
    private val hits = RecompositionTrackerStyle(
        Border(4.dp, Color.Blue),
        RecompositionTextStyle("Hits: ", TextStyle(color = Color.Black, fontSize = 14.sp), Offset(10f, 12f)),
        PaddingValues(8.dp)
    )

    /** Composes [content] once per step (1 to [steps]) at density 1 and returns the last frame's pixels. */
    private fun render(steps: Int = 1, content: @Composable (step: Int) -> Unit): PixelMap {
        // Content reads this state, so each increment invalidates that composition before the next
        // render; steps = 3 gives renders at steps 1, 2 and 3.
        val step = mutableIntStateOf(1)
        val scene = ImageComposeScene(W, H, Density(1f)) { content(step.intValue) }
        try {
            var image = scene.render()
            while (step.intValue < steps) {
                step.intValue++
                image = scene.render()
            }
            return image.toComposeImageBitmap().toPixelMap()
        } finally {
            // Runs even if a render throws, so the scene is always released.
            scene.close()
        }
    }

    /**
     * True only if all W × H pixels are fully transparent.
     */
    private fun PixelMap.blank() = (0 until W).all { x -> (0 until H).all { y -> this[x, y] == Color.Transparent } }

    /** Asserts [pixels] show [style]'s border at the edge and, inside it, only the label prefix + [count]. */
    private fun assertTracked(pixels: PixelMap, style: RecompositionTrackerStyle, count: Int) {
        val label = style.textStyle
        // The label drawn alone on a transparent canvas at the style's offset, e.g. "Hits: 3" at
        // (10, 12).
        val reference = render {
            val textMeasurer = rememberTextMeasurer()
            Canvas(Modifier.fillMaxSize()) { drawText(textMeasurer, label.prefix + count, label.offset, label.style) }
        }
        // Without ink, an empty frame would match and the loop below would prove nothing.
        assertTrue("the label has ink", !reference.blank())
        // Left edge at mid-height, (0, 40), which lies on the border for square shapes.
        assertEquals(style.border.color, pixels[0, H / 2])
        // With a 4 dp border the loop checks x 4..235 and y 4..75, skipping the border.
        val inset = style.border.width.value.toInt()
        for (x in inset until W - inset) for (y in inset until H - inset) {
            assertEquals("pixel ($x, $y)", reference[x, y], pixels[x, y])
        }
    }

    @Test
    fun trackRecompositionsCountsEachComposition() {
        // The call site reads the step, so each step composes it again.
        assertTracked(render(steps = 3) { step -> Box(box.testTag("$step").trackRecompositions(hits)) }, hits, 3)
    }

    @Test
    fun trackRecompositionsIfOffThenOnCountsFromOneAgain() {
        // Tracking is on at steps 1–3, off at 4 and on again at 5, and the label is expected to
        // read 1, not 4.
        assertTracked(render(steps = 5) { step -> Box(box.trackRecompositionsIf(step != 4, hits)) }, hits, 1)
    }

    @Test
    fun propertiesSwitchAndStyleTheDefaultCallSites() {
        // Off by default: the chain comes back unchanged and nothing is drawn.
        var tracked: Modifier? = null
        assertTrue(render { tracked = box.trackRecompositionsIf(); Box(tracked!!) }.blank())
        // Disabled, the call must return the very same Modifier instance.
        assertSame(box, tracked)
        try {
            RecompositionTrackerProperties.enabled = true
            RecompositionTrackerProperties.style = hits
            // Once enabled, both no-argument variants take the global style, here hits.
            assertTracked(render { Box(box.trackRecompositionsIf()) }, hits, 1)
            assertTracked(render { Box(box.trackRecompositions()) }, hits, 1)
        } finally {
            // Restores the defaults that the other tests, such as defaultStyleIsDrawnAsGiven,
            // depend on.
            RecompositionTrackerProperties.enabled = false
            RecompositionTrackerProperties.style = RecompositionTrackerStyle.DEFAULT
        }
    }

    @Test
    fun defaultStyleIsDrawnAsGiven() {
        // Runs with enabled false, so the plain variant draws regardless of the flag.
        assertTracked(render { Box(box.trackRecompositions()) }, RecompositionTrackerStyle.DEFAULT, 1)
    }

    @Test
    fun borderShapeAndPaddingAreDrawnAsGiven() {
        val square = render { Box(box.trackRecompositions(hits)) { Box(Modifier.fillMaxSize().background(Color.Green)) } }
        assertEquals(Color.Blue, square[0, 0])
        // The 8 dp padding puts content at x 8..231, so x = 232 lies between border and content.
        assertEquals(Color.Transparent, square[W - 8, H / 2])
        assertEquals(Color.Green, square[W - 9, H / 2])
        val rounded = hits.copy(border = Border(4.dp, Color.Blue, RoundedCornerShape(16.dp)))
        val round = render { Box(box.trackRecompositions(rounded)) }
        // The 16 dp rounded corner leaves the corner pixel outside the border.
        assertEquals(Color.Transparent, round[0, 0])
        assertEquals(Color.Blue, round[0, H / 2])
    }
}
