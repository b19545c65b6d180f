/*
 * Lets an implementer report, as a Boolean, whether drawer use is enabled.
 */
package com.ralvevex.app13351.fragment.interfaces

interface OnDrawerOptionEnabled {
    fun isDrawerEnabled(): Boolean
}
