/*
 * Keeps edit-feed data in Realm while callers only deal with the plain EditFeedModel. Writes and
 * reads both pass a new REditFeedModel to RealmUtils as the realm-side type, and deletion goes by
 * id.
 */
package com.ralvevex.app13351.db.repository.feed;

import com.ralvevex.app13351.db.RealmUtils;
import com.ralvevex.app13351.db.model.feed.REditFeedModel;
import com.ralvevex.app13351.db.repository.Repository;
import com.ralvevex.app13351.model.feed.EditFeedModel;

import io.realm.Realm;

public class EditFeedRepository extends Repository<EditFeedModel> {

    /**
     * Opened once in the constructor; callers must call close when done.
     */
    private final Realm mRealm;

    public EditFeedRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(EditFeedModel model) {
        RealmUtils.add(mRealm, model, new REditFeedModel());
    }

    @Override
    public void remove(EditFeedModel editFeedModel) {
        // Matches on the stored "id" field, so only the passed model's id matters, not its other
        // fields.
        RealmUtils.remove(mRealm, REditFeedModel.class, "id", editFeedModel.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public EditFeedModel first() {
        return RealmUtils.first(mRealm, REditFeedModel.class, new REditFeedModel());
    }

}
