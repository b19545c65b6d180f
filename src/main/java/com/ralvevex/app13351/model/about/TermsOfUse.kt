package com.ralvevex.app13351.model.about

/**
 * The business's own terms: fileName is its PDF, text the title shown for it.
 */
data class TermsOfUse(val fileName: String?, val text: String?)
