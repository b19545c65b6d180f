package com.ralvevex.app13351.model.account

/**
 * Only the fields that are set are changed by Client/ContactInfo.
 */
data class ClientContactInfo(var firstName: String? = null,
                             var lastName: String? = null,
                             var phoneNumber: String? = null,
                             var email: String? = null)
