/*
 * Returns true only if tagToCompare equals one of tags; no tags gives false.
 */
package com.ralvevex.app13351.util

fun compareTag(tagToCompare: String, vararg tags: String): Boolean {
    var isExisted = false
    for (tag in tags) {
        if (tagToCompare == tag) {
            isExisted = true
            break
        }
    }
    return isExisted
}
