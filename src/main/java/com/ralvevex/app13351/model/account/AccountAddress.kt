/*
 * A mutable postal address whose parts all default to null, so any subset of them can be set.
 */
package com.ralvevex.app13351.model.account

data class AccountAddress(var country: String? = null,
                          var city: String? = null,
                          var address: String? = null,
                          var zipCode: String? = null)
