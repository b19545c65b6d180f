/*
 * Stores and reads comment-counter records through Realm, handing the realm objects straight to
 * RealmUtils with no conversion from a plain model.
 */
package com.ralvevex.app13351.db.repository.feed;

import com.ralvevex.app13351.db.RealmUtils;
import com.ralvevex.app13351.db.model.feed.RCommentCounterModel;
import com.ralvevex.app13351.db.repository.Repository;

import io.realm.Realm;

public class CommentCounterRepository extends Repository<RCommentCounterModel> {
    
    /**
     * Each repository opens its own default Realm when built; that instance is bound to the
     * creating thread and stays open until close is called.
     */
    private final Realm mRealm;
    
    public CommentCounterRepository() {
        mRealm = Realm.getDefaultInstance();
    }
    
    @Override
    public void add(RCommentCounterModel model) {
        RealmUtils.add(mRealm, model);
    }

    @Override
    public void remove(RCommentCounterModel model) {
        RealmUtils.remove(mRealm, model);
    }

    @Override
    public RCommentCounterModel first() {
        // Realm's findFirst returns null when no record is stored.
        return mRealm.where(RCommentCounterModel.class).findFirst();
    }

    @Override
    public void close() {
        mRealm.close();
    }
    
}
