package com.ralvevex.app13351.model.booking

/**
 * A staff member who performs services.
 */
data class Staff(val id: Int, val name: String, val image: String?)
