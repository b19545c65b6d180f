package com.ralvevex.app13351.fragment.chat.room

/**
 * Internal to this module; any exhaustive when over it must cover all four values.
 */
internal enum class BackgroundType {
    SINGLE,
    TOP,
    MIDDLE,
    BOTTOM
}
