/*
 * Single-method contract that ResettableLazyManager calls on each registered delegate.
 */
package com.ralvevex.app13351.util

interface Resettable {
    fun reset()
}
