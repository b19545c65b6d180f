package com.ralvevex.app13351.util.validation

/**
 * Checks the added validators in order and stops at the first invalid field, which shows its
 * error; a later validator may clear an error an earlier one set on the same layout.
 */
class ValidationHelper : BaseValidator {

    private val validators = mutableListOf<BaseValidator>()

    fun add(validator: BaseValidator): ValidationHelper {
        validators.add(validator)
        return this
    }

    override fun isValid(): Boolean = validators.all { it.isValid() }
}
