package com.ralvevex.app13351.db.model.chat

import com.ralvevex.app13351.db.model.RealmConvertAdapter
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.parcelGson
import io.realm.Realm
import io.realm.RealmObject

/**
 * A chat message waiting to be sent again, found by its randomId and kept as its JSON.
 */
open class RChatMessage(open var randomId: String? = null,
                        open var json: String? = null) : RealmObject(), RealmConvertAdapter<ChatMessage> {

    /**
     * Creates a managed object, so the call must run inside a write transaction.
     */
    override fun toRealmObject(realm: Realm, chatMessage: ChatMessage?): RChatMessage =
            realm.createObject(RChatMessage::class.java).apply {
                randomId = chatMessage?.randomId
                json = parcelGson.toJson(chatMessage)
            }

    override fun fromRealm(realmObject: RealmObject?): ChatMessage? =
            (realmObject as? RChatMessage)?.let { parcelGson.fromJson(it.json, ChatMessage::class.java) }
}
