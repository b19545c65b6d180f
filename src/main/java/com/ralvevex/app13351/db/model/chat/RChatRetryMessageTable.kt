package com.ralvevex.app13351.db.model.chat

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The messages of one conversation that failed to send.
 */
open class RChatRetryMessageTable(@PrimaryKey open var conversationId: String? = null,
                                  open var retryMessages: RealmList<RChatMessage> = RealmList()) : RealmObject()
