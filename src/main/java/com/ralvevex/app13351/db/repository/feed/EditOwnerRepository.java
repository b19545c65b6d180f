/*
 * Stores edit-owner records in Realm directly as realm objects, deleting them by id rather than by
 * object.
 */
package com.ralvevex.app13351.db.repository.feed;

import com.ralvevex.app13351.db.RealmUtils;
import com.ralvevex.app13351.db.model.feed.REditOwnerModel;
import com.ralvevex.app13351.db.repository.Repository;

import io.realm.Realm;

public class EditOwnerRepository extends Repository<REditOwnerModel> {

    /**
     * Bound to the thread that built the repository and open until close.
     */
    private final Realm mRealm;

    public EditOwnerRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(REditOwnerModel model) {
        RealmUtils.add(mRealm, model);
    }

    @Override
    public void remove(REditOwnerModel model) {
        // Deletion looks up rows whose "id" equals this model's id, so a copy with the same id
        // removes the stored one.
        RealmUtils.remove(mRealm, REditOwnerModel.class, "id", model.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public REditOwnerModel first() {
        return mRealm.where(REditOwnerModel.class).findFirst();
    }

}
