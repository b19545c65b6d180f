/*
 * Lists the gender values an Account may record; Account also allows null.
 */
package com.ralvevex.app13351.model.account.acountmodel

enum class Gender {
    MALE, FEMALE
}
