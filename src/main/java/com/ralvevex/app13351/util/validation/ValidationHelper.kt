package com.ralvevex.app13351.util.validation

/**
 * Checks every added validator, so that each invalid field shows its error.
 */
class ValidationHelper : BaseValidator {

    private val validators = mutableListOf<BaseValidator>()

    fun add(validator: BaseValidator): ValidationHelper {
        validators.add(validator)
        return this
    }

    override fun isValid(): Boolean = validators.fold(true) { valid, validator -> validator.isValid() && valid }
}
