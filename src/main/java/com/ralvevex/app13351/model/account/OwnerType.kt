package com.ralvevex.app13351.model.account

/**
 * Who wrote a post or left a like: a client of the app or its admin.
 */
enum class OwnerType {
    CLIENT, ADMIN
}
