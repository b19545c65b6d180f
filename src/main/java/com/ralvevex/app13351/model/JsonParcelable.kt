/*
 * Lets models be parcelled as JSON. JsonParcelable's writeToParcel stores the object's JSON,
 * produced by parcelGson, as one string. jsonParcelCreator builds the matching Parcelable.Creator,
 * which reads that string back with the same Gson. parcelGson adds adapters for Joda LocalDateTime
 * and LocalTime and for Uri, so models holding those types can make the round trip.
 */
package com.ralvevex.app13351.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.ralvevex.app13351.util.gson.LocalDateTimeSerializer
import com.ralvevex.app13351.util.gson.LocalTimeSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

val parcelGson: Gson = GsonBuilder()
        .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
        .registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
        .registerTypeHierarchyAdapter(Uri::class.java, object : TypeAdapter<Uri>() {
            override fun write(writer: JsonWriter, uri: Uri) {
                writer.value(uri.toString())
            }

            override fun read(reader: JsonReader): Uri = Uri.parse(reader.nextString())
        }.nullSafe())
        .create()

/**
 * Parcels a model as its JSON, so nested models need no Parcelable code of their own.
 */
interface JsonParcelable : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(parcelGson.toJson(this))
}

inline fun <reified T> jsonParcelCreator() = object : Parcelable.Creator<T> {
    // T is reified so that its class can be passed to Gson at runtime.
    override fun createFromParcel(parcel: Parcel): T = parcelGson.fromJson(parcel.readString(), T::class.java)

    override fun newArray(size: Int) = arrayOfNulls<T>(size)
}
