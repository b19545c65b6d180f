/*
 * Null-or-empty checks for collections and strings, plus sorting a map by value. Most checks are
 * offered both as a top-level function and as an extension, kept apart on the JVM by JvmName.
 */
package com.ralvevex.app13351.util.extension

fun isEmptyOrNullCollection(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()

@JvmName("isEmptyOrNullCollectionOf")
fun Collection<*>?.isEmptyOrNullCollection(): Boolean = isNullOrEmpty()

fun notNullNorEmpty(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()

/**
 * Returns the receiver itself, so the caller keeps its exact collection type; empty or null gives
 * null.
 */
fun <T : Collection<*>> T?.takeIfNotNullNorEmpty(): T? = takeIf { !it.isNullOrEmpty() }

fun String?.takeIfNotNullNorEmpty(): String? = takeIf { !it.isNullOrEmpty() }

@JvmName("takeCollectionIfNotNullNorEmpty")
fun <T : Collection<*>> takeIfNotNullNorEmpty(collection: T?): T? = collection.takeIfNotNullNorEmpty()

@JvmName("takeStringIfNotNullNorEmpty")
fun takeIfNotNullNorEmpty(string: String?): String? = string.takeIfNotNullNorEmpty()

/**
 * A copy whose iteration order follows the values, smallest first.
 */
fun <K, V : Comparable<V>> sortHashMapByValue(map: HashMap<K, V>): HashMap<K, V> =
        map.entries.sortedBy { it.value }.associateTo(LinkedHashMap()) { it.key to it.value }
