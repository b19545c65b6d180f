package com.ralvevex.app13351.model.account

/**
 * The counter of one profile tab; categoryType is the tab's index.
 */
data class CategoryInformationModel(val categoryType: Int, var counter: Int)
