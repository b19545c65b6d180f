/*
 * Field-less class; distinct instances are never equal, since equality is by identity.
 */
package com.ralvevex.app13351.model.eventbus

class ShareLinkEvent
