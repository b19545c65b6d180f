/*
 * Tells whether an addon page is laid out as tabs or as one page.
 */
package com.ralvevex.app13351.model.addon

enum class PageType {
    TABS, ONE_PAGE
}
