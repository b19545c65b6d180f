package com.ralvevex.app13351.fragment.chat.room

/**
 * Any exhaustive when over it must cover all four values.
 */
enum class BackgroundType {
    SINGLE,
    TOP,
    MIDDLE,
    BOTTOM
}
