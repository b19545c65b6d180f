package com.ralvevex.app13351.db.model.mycart.newcart

import com.ralvevex.app13351.db.model.RealmConvertAdapter
import com.ralvevex.app13351.model.parcelGson
import com.ralvevex.app13351.model.shop.productdetails.ProductCartStorageModel
import io.realm.Realm
import io.realm.RealmObject

/**
 * The cart, kept as its JSON between launches.
 */
open class RProductCartStorageModel(open var json: String? = null) : RealmObject(), RealmConvertAdapter<ProductCartStorageModel> {

    /**
     * Creates a managed object, so the call must run inside a write transaction.
     */
    override fun toRealmObject(realm: Realm, cart: ProductCartStorageModel?): RProductCartStorageModel =
            realm.createObject(RProductCartStorageModel::class.java).apply { json = parcelGson.toJson(cart) }

    override fun fromRealm(realmObject: RealmObject?): ProductCartStorageModel? =
            (realmObject as? RProductCartStorageModel)?.let { parcelGson.fromJson(it.json, ProductCartStorageModel::class.java) }
}
