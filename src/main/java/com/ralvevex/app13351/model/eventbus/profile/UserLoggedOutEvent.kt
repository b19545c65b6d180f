/*
 * Empty class with no properties, so instances compare by reference.
 */
package com.ralvevex.app13351.model.eventbus.profile

class UserLoggedOutEvent
