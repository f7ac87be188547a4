package com.evretor.composescanner

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Visual configuration for [trackRecompositions].
 *
 * @property border Border drawn around the composable.
 * @property textStyle Text style and offset for the recomposition label.
 * @property contentPadding Extra padding applied inside the border.
 */

data class RecompositionTrackerStyle(
    val border: Border,
    val textStyle: RecompositionTextStyle,
    val contentPadding: PaddingValues
) {
    companion object {
        /**
         * This is the initial value of RecompositionTrackerProperties.style, so every tracked
         * composable uses it unless a style is passed in. The label offset is in pixels, while the
         * border and padding are in dp, so their relative spacing changes with screen density.
         */
        val DEFAULT = RecompositionTrackerStyle(
            border = Border(
                width = 2.dp,
                color = Color.Red
            ),
            textStyle = RecompositionTextStyle(
                prefix = "Recompositions: ",
                style = TextStyle(
                    color = Color.Red,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                ),
                offset = Offset(8f, 8f),
            ),
            contentPadding = PaddingValues(16.dp)
        )
    }
}
