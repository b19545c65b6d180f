/*
 * Describes a shop category read by Gson and passed between Android components through a Parcel.
 * It holds an id, a name, an optional image name and a subcategory flag. writeToParcel and Creator
 * must keep the same field order, since fields are read back by position.
 */
package com.ralvevex.app13351.model.shop

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShopCategoryModel(@SerializedName("id") val id: Int,
                             @SerializedName("name") val name: String,
                             @SerializedName("imageName") val imageName: String?,
                             @SerializedName("isAnySubCategory") val isAnySubCategory: Boolean) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(id)
        writeString(name)
        writeString(imageName)
        // The flag is stored as an int, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        writeInt((if (isAnySubCategory) 1 else 0))
    }

    class Creator: Parcelable.Creator<ShopCategoryModel> {
        /**
         * The name must come back non-null or the !! throws; imageName may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = ShopCategoryModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0)

        override fun newArray(size: Int): Array<ShopCategoryModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }
}
