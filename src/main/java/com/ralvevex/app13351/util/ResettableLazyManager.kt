/*
 * Tracks the lazy delegates that have been read and resets them as a group, locking on the list.
 */
package com.ralvevex.app13351.util

import java.util.LinkedList

class ResettableLazyManager {
    val managedDelegates: LinkedList<Resettable> = LinkedList()

    fun register(managed: Resettable) {
        synchronized(managedDelegates) {
            managedDelegates.add(managed)
        }
    }

    fun reset() {
        synchronized(managedDelegates) {
            // The list is cleared after the resets, and delegates register again on their next
            // read.
            managedDelegates.forEach { it.reset() }
            managedDelegates.clear()
        }
    }
}
