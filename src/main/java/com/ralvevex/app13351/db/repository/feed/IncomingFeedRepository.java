/*
 * Persists incoming feed items in Realm behind the plain FeedModel type. Each call pairs the model
 * with a new RFeedModel for RealmUtils, removal is keyed on id, and the instance opened in the
 * constructor must be closed.
 */
package com.ralvevex.app13351.db.repository.feed;

import com.ralvevex.app13351.db.RealmUtils;
import com.ralvevex.app13351.db.model.feed.RFeedModel;
import com.ralvevex.app13351.db.repository.Repository;
import com.ralvevex.app13351.model.feed.FeedModel;

import io.realm.Realm;

public class IncomingFeedRepository extends Repository<FeedModel> {

    private final Realm mRealm;

    public IncomingFeedRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(FeedModel model) {
        RealmUtils.add(mRealm, model, new RFeedModel());
    }

    @Override
    public void remove(FeedModel model) {
        // Only the id is read from the model; rows whose "id" field matches it are removed.
        RealmUtils.remove(mRealm, RFeedModel.class, "id", model.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public FeedModel first() {
        return RealmUtils.first(mRealm, RFeedModel.class, new RFeedModel());
    }

}
