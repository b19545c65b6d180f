/*
 * Keeps one account settings record in the default Realm. add deletes every stored
 * RAccountSettings and then writes the new one, and first reads it back through the same adapter.
 * The Realm is opened at construction and stays open until close is called.
 */
package com.ralvevex.app13351.db.repository.acccountsettings;

import com.ralvevex.app13351.db.RealmUtils;
import com.ralvevex.app13351.db.model.accountsettings.RAccountSettings;
import com.ralvevex.app13351.db.repository.Repository;
import com.ralvevex.app13351.model.account.AccountSettings;

import io.realm.Realm;

public class AccountSettingsRepository extends Repository<AccountSettings> {

    private final Realm mRealm;

    public AccountSettingsRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(AccountSettings accountSettings) {
        // The delete and the following write run as two separate transactions.
        RealmUtils.removeAll(mRealm, RAccountSettings.class);

        // This object only serves as the convert adapter, because RealmUtils.add discards what
        // toRealmObject returns.
        RAccountSettings rAccountSettings = new RAccountSettings();
        RealmUtils.add(mRealm, accountSettings, rAccountSettings);
    }

    @Override
    public void remove(AccountSettings accountSettings) {
    }

    @Override
    public AccountSettings first() {
        return RealmUtils.first(mRealm, RAccountSettings.class, new RAccountSettings());
    }

    public void close() {
        mRealm.close();
    }
}
