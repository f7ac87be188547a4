// Example program: the tracker on three items in a Compose desktop window (see the README).
package com.evretor.composescanner.example

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.singleWindowApplication
import com.evretor.composescanner.Border
import com.evretor.composescanner.RecompositionTextStyle
import com.evretor.composescanner.RecompositionTrackerProperties
import com.evretor.composescanner.RecompositionTrackerStyle
import com.evretor.composescanner.trackRecompositions
import com.evretor.composescanner.trackRecompositionsIf

/**
 * Top padding of 32 dp is larger than the other sides; the label sits at offset (16, 6).
 */
private val customStyle = RecompositionTrackerStyle(
    border = Border(3.dp, Color(0xFF00695C), RoundedCornerShape(12.dp)),
    textStyle = RecompositionTextStyle("Hits: ", TextStyle(Color(0xFF00695C), 14.sp, fontStyle = FontStyle.Italic), Offset(16f, 6f)),
    contentPadding = PaddingValues(16.dp, 32.dp, 16.dp, 12.dp)
)

/** Reads its click count in composition, so each click composes it again. */
@Composable
private fun ClickCounter() {
    // remember keeps the count across recompositions, and each click increments it.
    var clicks by remember { mutableIntStateOf(0) }
    BasicText(
        text = "Clicked $clicks times (click me)",
        modifier = Modifier.clickable { clicks++ }.trackRecompositions().padding(top = 12.dp)
    )
}

fun main() {
    // Set before the window opens, so the trackRecompositionsIf() call below draws; left false,
    // that call returns the chain unchanged.
    RecompositionTrackerProperties.enabled = true
    singleWindowApplication(title = "composescanner example") {
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
            ClickCounter()
            // Takes its style from RecompositionTrackerProperties.style, which is DEFAULT here.
            BasicText("Drawn by trackRecompositionsIf()", Modifier.trackRecompositionsIf().padding(top = 12.dp))
            // An explicit style draws whether or not the global flag is on.
            BasicText("A custom style", Modifier.trackRecompositions(customStyle))
        }
    }
}
