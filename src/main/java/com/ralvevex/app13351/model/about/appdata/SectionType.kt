/*
 * Names the kind of entries an About-screen contact section lists: locations, phone numbers or
 * e-mail.
 */
package com.ralvevex.app13351.model.about.appdata

enum class SectionType {
    LOCATION, PHONE, EMAIL
}
