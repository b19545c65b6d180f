/*
 * Holds a loyalty discount's description and its value, both as text.
 */
package com.ralvevex.app13351.model.account

data class MyLoyaltyModel(val discountDescription: String, val discountValue: String)
