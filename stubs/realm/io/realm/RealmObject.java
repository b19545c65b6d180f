// Stand-in for Realm Java's io.realm.RealmObject: base class of the objects kept by the in-memory Realm.
package io.realm;

public abstract class RealmObject {

    /** Removes this object from the store and from every RealmList that holds it. */
    public void deleteFromRealm() {
        Realm.delete(this);
    }

    public boolean isManaged() {
        return Realm.isStored(this);
    }
}
