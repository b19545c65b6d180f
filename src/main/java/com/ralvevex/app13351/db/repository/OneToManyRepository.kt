/*
 * Contract for a closeable store that groups values under a key and edits them one at a time.
 */
package com.ralvevex.app13351.db.repository

import java.io.Closeable

interface OneToManyRepository<K, V> : Closeable {
    fun toValuesList(key: K) : List<V>
    fun add(key: K, obj: V)
    fun update(obj: V)
    fun remove(obj: V)
}
