/*
 * Has no state and overrides nothing, so equality falls back to object identity.
 */
package com.ralvevex.app13351.model.eventbus.profile

class ProfileEditEvent
