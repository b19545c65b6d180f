package com.ralvevex.app13351.view.animation

/**
 * Side the drawer's wave edge bends toward: END while the drawer opens, START while it closes.
 */
enum class BendDirection {
    START,
    END
}
