/*
 * Holds the width, color and shape that trackRecompositions passes to Modifier.border around a
 * tracked composable.
 */
package com.evretor.composescanner

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Shape defaults to RectangleShape, so callers need only give width and color for a square
 * outline.
 */
data class Border(
    val width: Dp,
    val color: Color,
    val shape: Shape = RectangleShape
)
