/*
 * The three template families an area of the app may use.
 */
package com.ralvevex.app13351.model.settings.appstyle

enum class TemplateType {
    BLUEBERRY, SUBSTANCE, VIOLET_DREAMS
}
