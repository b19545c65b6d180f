package com.ralvevex.app13351.db.repository.chat;

import com.ralvevex.app13351.db.RealmUtils;
import com.ralvevex.app13351.db.model.chat.RChatMessage;
import com.ralvevex.app13351.db.model.chat.RChatRetryMessageTable;
import com.ralvevex.app13351.db.repository.OneToManyRepository;
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Stores chat messages grouped by conversation id in RChatRetryMessageTable rows, each holding a
 * list of retry messages, in the default Realm opened at construction. add finds or creates the
 * row for an id and appends the converted message, all inside one transaction. toValuesList
 * converts one row's list back into ChatMessage values. remove deletes the first stored
 * RChatMessage whose randomId matches. close releases the Realm.
 */
public class ChatRetryMessageTableRepository implements OneToManyRepository<String, ChatMessage> {

    private final Realm mRealm;

    public ChatRetryMessageTableRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Returns null when no row has this conversation id.
     */
    private RChatRetryMessageTable findRChatRetryMessageTable(String conversationId) {
        return mRealm.where(RChatRetryMessageTable.class)
                .equalTo("conversationId", conversationId)
                .findFirst();
    }

    @Override
    public void add(final String conversationId, final ChatMessage chatMessage) {
        Timber.d("add, key " + conversationId + ", value " + chatMessage);
        // The transaction opens before the lookup, so the check for an existing row and the write
        // that follows happen together. Calling add while a transaction is already open makes
        // Realm throw.
        mRealm.beginTransaction();

        Timber.d("add, beginTransaction called");
        RChatRetryMessageTable existingTable = findRChatRetryMessageTable(conversationId);
        Timber.d("add, existingTable " + existingTable);
        if (existingTable == null) {
            // A new table starts unmanaged, with the converted message placed in its list before
            // the whole table is copied in.
            RChatRetryMessageTable newTable = new RChatRetryMessageTable();
            newTable.setConversationId(conversationId);

            RChatMessage rChatMessage = new RChatMessage().toRealmObject(mRealm, chatMessage);
            newTable.getRetryMessages().add(rChatMessage);

            Timber.d("add, execute, retryMessages isManaged " + newTable.getRetryMessages().isManaged());
            Timber.d("add, execute, rRetryMessage isManaged " + rChatMessage.isManaged());
            Timber.d("add, execute, add newTable " + newTable);
            // Copies the unmanaged table together with its message list into the Realm.
            mRealm.copyToRealmOrUpdate(newTable);

        } else {
            Timber.d("existing table " + existingTable);
            // The existing row is managed, so appending to its list writes directly within the
            // open transaction.
            existingTable.getRetryMessages().add(new RChatMessage().toRealmObject(mRealm, chatMessage));
        }

        mRealm.commitTransaction();
    }

    @Override
    public void remove(ChatMessage chatMessage) {
        // Runs in its own transaction and deletes only the first RChatMessage with that randomId.
        RealmUtils.remove(mRealm, RChatMessage.class, "randomId", chatMessage.getRandomId());
    }

    public void close() {
        mRealm.close();
    }

    @Override
    public List<ChatMessage> toValuesList(String conversationId) {
        RChatRetryMessageTable rChatRetryMessageTable = findRChatRetryMessageTable(conversationId);
        List<ChatMessage> list = new ArrayList<>();
        // An unknown conversation id, or a row without a list, yields an empty list.
        if ((rChatRetryMessageTable != null) && (rChatRetryMessageTable.getRetryMessages() != null)) {
            for (RChatMessage rChatMessage : rChatRetryMessageTable.getRetryMessages()) {
                // Each RChatMessage acts as its own adapter to convert itself back into a
                // ChatMessage.
                list.add(rChatMessage.fromRealm(rChatMessage));
            }
        }
        return list;
    }

    @Override
    public void update(ChatMessage chatMessage) {
    }
}
