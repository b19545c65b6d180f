/*
 * A social profile link: the url is required, while the icon path may be null.
 */
package com.ralvevex.app13351.model.about

data class SocialLink(val iconPath: String?, val url: String)
