/*
 * Holds the shopping cart in Realm as one stored record that each add replaces. add first removes
 * the first stored cart, then converts and inserts the new one in its own transaction; first reads
 * it back as a plain ProductCartStorageModel.
 */
package com.ralvevex.app13351.db.repository.mycart;

import com.ralvevex.app13351.db.RealmUtils;
import com.ralvevex.app13351.db.model.mycart.newcart.RProductCartStorageModel;
import com.ralvevex.app13351.db.repository.Repository;
import com.ralvevex.app13351.model.shop.productdetails.ProductCartStorageModel;

import io.realm.Realm;

public class ProductCartRealmRepository extends Repository<ProductCartStorageModel> {

    private final Realm mRealm;
    
    public ProductCartRealmRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(ProductCartStorageModel model) {
        // Removal runs before the insert, so a later first call returns the newly written cart
        // rather than the old one.
        removeOldCartStorage();
        insertNewCartStorage(model);
    }

    private void insertNewCartStorage(ProductCartStorageModel model) {
        mRealm.beginTransaction();
        // The conversion runs after beginTransaction, so it and the insert commit together or not
        // at all.
        RProductCartStorageModel realmModel = new RProductCartStorageModel().toRealmObject(mRealm, model);
        mRealm.insert(realmModel);
        mRealm.commitTransaction();
    }

    private void removeOldCartStorage() {
        // Only the first stored cart is taken, matching what first later reads.
        RProductCartStorageModel firstItem = RealmUtils.first(mRealm, RProductCartStorageModel.class);
        RealmUtils.remove(mRealm, firstItem);
    }
    
    @Override
    public void remove(ProductCartStorageModel model) {
    }

    @Override
    public ProductCartStorageModel first() {
        return RealmUtils.first(mRealm, RProductCartStorageModel.class, new RProductCartStorageModel());
    }

    @Override
    public void close() {
        mRealm.close();
    }

}
