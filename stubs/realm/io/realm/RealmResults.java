// Stand-in for Realm Java's io.realm.RealmResults: the objects a RealmQuery matched.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults() {
    }

    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E object : this) {
            object.deleteFromRealm();
        }
        clear();
        return any;
    }
}
