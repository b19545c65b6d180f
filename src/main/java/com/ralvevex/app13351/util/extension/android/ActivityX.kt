/*
 * Gives every activity a screenWidth property that calls getScreenWidth on each read.
 */
package com.ralvevex.app13351.util.extension.android

import android.app.Activity

val Activity.screenWidth: Int
    get() = getScreenWidth()
