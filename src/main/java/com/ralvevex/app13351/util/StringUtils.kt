package com.ralvevex.app13351.util

import com.ralvevex.app13351.model.OpenGraph
import java.util.UUID

/**
 * The value of key in a "key1=value1&key2=value2" string, such as a URL's fragment.
 */
fun String.findParameterByKey(key: String): String? = split("&")
        .map { it.split("=", limit = 2) }
        .firstOrNull { it.first() == key }
        ?.getOrNull(1)

/**
 * Lets a sent chat message be matched with the server's copy of it.
 */
fun generateChatRandomId(): String = UUID.randomUUID().toString()

private val META_TAG = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
private val META_PROPERTY = Regex("(?:property|name)\\s*=\\s*[\"']og:([a-z_]+)[\"']", RegexOption.IGNORE_CASE)
private val META_CONTENT = Regex("content\\s*=\\s*[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE)

/**
 * The OpenGraph title, description, image and url of an HTML page.
 */
fun String.parseHtmlForOgTags(): OpenGraph {
    val tags = META_TAG.findAll(this).mapNotNull { tag ->
        val property = META_PROPERTY.find(tag.value)?.groupValues?.get(1) ?: return@mapNotNull null
        val content = META_CONTENT.find(tag.value)?.groupValues?.get(1) ?: return@mapNotNull null
        property.lowercase() to content
    }.toMap()
    return OpenGraph(tags["title"], tags["description"], tags["image"], tags["url"])
}
