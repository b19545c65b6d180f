/*
 * Shared contract that lets a form run unrelated field checks through a single isValid call.
 */
package com.ralvevex.app13351.util.validation

interface BaseValidator {

    fun isValid(): Boolean
}
