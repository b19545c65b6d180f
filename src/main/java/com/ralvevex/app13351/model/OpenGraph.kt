/*
 * Holds the Open Graph title, description, image and URL of a page; any of them may be null.
 */
package com.ralvevex.app13351.model

data class OpenGraph(val title: String?, val description: String?, val image: String?, val url: String?)
