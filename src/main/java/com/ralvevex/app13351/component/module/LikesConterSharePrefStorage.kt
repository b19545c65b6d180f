/*
 * Injectable singleton that saves one FeedLikeCount as Gson JSON under a fixed preferences key and
 * reads it back.
 */
package com.ralvevex.app13351.component.module

import android.content.SharedPreferences

import com.ralvevex.app13351.model.feed.FeedLikeCount
import com.google.gson.Gson

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LikesConterSharePrefStorage @Inject constructor(private val sharedPreferences: SharedPreferences, private val gson: Gson) {

    private val key = "FEED_MODEL_KEY_LIKES";

    fun store(model: FeedLikeCount) {
        sharedPreferences.edit().putString(key, gson.toJson(model)).apply()
    }

    fun getCount(): FeedLikeCount? {
        return gson.fromJson(sharedPreferences.getString(key, ""), FeedLikeCount::class.java)
    }

    fun clearStorage() {
        // Passing null to putString removes the key, the same as calling remove(key).
        sharedPreferences.edit().putString(key, null).apply()
    }
}
