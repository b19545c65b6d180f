package com.ralvevex.app13351.view.animation

/**
 * Maps a drawer offset in 0..1 to 0 up to the cutoff, then linearly to 1 at offset 1. For example,
 * with cutoff 0.5 an offset of 0.75 gives 0.5.
 */
fun cutoffFunction(offset: Float, cutoff: Float = 0.5f): Float =
        if (offset <= cutoff) 0f else (offset - cutoff) / (1f - cutoff)
