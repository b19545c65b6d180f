// Stand-in for Realm Java's io.realm.RealmList: a list field of a Realm object; a managed list stores what is added.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    private final Realm realm;

    public RealmList() {
        this(null);
    }

    RealmList(Realm realm) {
        this.realm = realm;
    }

    public boolean isManaged() {
        return realm != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean add(E element) {
        if (realm != null && element instanceof RealmObject) {
            element = (E) realm.copyToRealm((RealmObject) element);
        }
        return super.add(element);
    }
}
