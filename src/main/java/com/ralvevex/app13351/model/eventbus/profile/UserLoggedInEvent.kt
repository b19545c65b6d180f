/*
 * Carries no fields, so only its class type distinguishes it.
 */
package com.ralvevex.app13351.model.eventbus.profile

class UserLoggedInEvent
