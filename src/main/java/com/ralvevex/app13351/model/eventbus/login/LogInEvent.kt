/*
 * Plain class with no state, so only its type distinguishes it from other classes.
 */
package com.ralvevex.app13351.model.eventbus.login

class LogInEvent
