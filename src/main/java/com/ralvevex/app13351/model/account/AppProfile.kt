package com.ralvevex.app13351.model.account

/**
 * The logged user's own profile page; categories carry the counters of its tabs.
 */
data class AppProfile(val fullName: String?,
                      val imageName: String?,
                      val backgroundImage: String?,
                      val address: AccountAddress?,
                      val categories: List<CategoryInformationModel>?)
