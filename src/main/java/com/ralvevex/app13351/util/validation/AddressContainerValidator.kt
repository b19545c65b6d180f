/*
 * Lets an address container stand in as a BaseValidator by passing isValid straight to its
 * areInputsValid check.
 */
package com.ralvevex.app13351.util.validation

import com.ralvevex.app13351.view.deliveryaddress.BaseAddressContainer

class AddressContainerValidator(private val addressContainer: BaseAddressContainer) : BaseValidator {

    override fun isValid(): Boolean {
        return addressContainer.areInputsValid()
    }
}
