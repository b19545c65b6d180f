/*
 * Holds one UserProfile, and the data-class equality and copy are based on that profile.
 */
package com.ralvevex.app13351.model.eventbus.profile

import com.ralvevex.app13351.model.account.userprofilemodel.UserProfile

data class SendUserMessageEvent(val userProfile: UserProfile)
