/*
 * Carries an id, a title and a list of Option values through an Android Parcel. writeToParcel
 * writes the id, then the title, then the option count, then each option. Creator reads them back
 * in that same order, so both sides must change together.
 */
package com.ralvevex.app13351.model.shop

import android.os.Parcel
import android.os.Parcelable

import com.ralvevex.app13351.model.shop.productdetails.option.Option

data class DimensionsModel(val id: Int,
                           val title: String,
                           val options: List<Option>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(id)
        writeString(title)
        writeInt(options.size);
        options.forEach { it.writeToParcel(parcel, 0) }
    }

    class Creator: Parcelable.Creator<DimensionsModel> {
        override fun createFromParcel(parcel: Parcel) = DimensionsModel(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt().let { count ->
                ArrayList<Option>(count).apply {
                    // Reads exactly as many options as the count written before them; a different
                    // count would shift every later read.
                    repeat (count) { add(Option.CREATOR.createFromParcel(parcel)) }
                }
            })

        override fun newArray(size: Int): Array<DimensionsModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android looks up this static CREATOR field when unparceling.
         */
        @JvmField val CREATOR = Creator()
    }
}
