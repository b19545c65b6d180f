package com.ralvevex.app13351.model.chat

/**
 * A recipient of a new conversation; the admin has no id.
 */
data class Member(val id: Int?, val memberType: MemberType)
