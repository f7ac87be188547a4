package com.evretor.composescanner

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextStyle

/**
 * Visual configuration for [trackRecompositions].
 *
 * This groups all settings related to the recomposition label.
 *
 * @property prefix The text shown before the recomposition count. (e.g., "Hits: ")
 * @property style The typography style for the recomposition count.
 * @property offset draw offset for the label.
 */

data class RecompositionTextStyle(
    val prefix: String,
    val style: TextStyle,
    val offset: Offset
)
