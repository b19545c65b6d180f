/*
 * Holds a shipment price, the order total that earns free shipping, and a currency id; Gson reads
 * it from JSON, and it can be passed between Android components as a Parcelable.
 */
package com.ralvevex.app13351.model.settings

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShipmentPrice(
    @SerializedName("value") val value: Double,
    @SerializedName("minimumPriceForFreeShipping") val minimumPriceForFreeShipping: Double,
    @SerializedName("currencyId") val currencyId: Int
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes two doubles and then the int, which is the exact order createFromParcel reads them
     * back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeDouble(value)
        writeDouble(minimumPriceForFreeShipping)
        writeInt(currencyId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShipmentPrice> = object : Parcelable.Creator<ShipmentPrice> {
            // Kotlin evaluates the arguments left to right, so the first double becomes value and
            // the second becomes minimumPriceForFreeShipping.
            override fun createFromParcel(parcel: Parcel) =
                ShipmentPrice(parcel.readDouble(), parcel.readDouble(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<ShipmentPrice>(size)
        }
    }

}
