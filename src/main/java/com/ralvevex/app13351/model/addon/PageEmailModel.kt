package com.ralvevex.app13351.model.addon

/**
 * Asks to mail the sections with these ids to email.
 */
data class PageEmailModel(val email: String, val sections: List<Int>)
