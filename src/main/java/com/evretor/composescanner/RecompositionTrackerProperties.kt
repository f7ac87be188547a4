package com.evretor.composescanner

/**
 * Global kill-switch for [trackRecompositionsIf].
 *
 * * Set to `true` to enable debugging for all tracked composables.
 * * Set to `false` (default) to disable all expensive measurements and drawing.
 */
data object RecompositionTrackerProperties {

    /**
     * Control whether [trackRecompositionsIf] draws overlays and collects counts.
     * Defaults to `false`.
     */
    var enabled: Boolean = false

    /**
     * Default style applied to all tracked composables.
     */
    var style: RecompositionTrackerStyle = RecompositionTrackerStyle.DEFAULT
}
