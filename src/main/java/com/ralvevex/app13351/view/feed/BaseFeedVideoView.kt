/*
 * Adds nothing to BaseFeedView: it passes the three constructor arguments through and leaves the
 * layout to subclasses.
 */
package com.ralvevex.app13351.view.feed

import android.content.Context
import android.util.AttributeSet

abstract class BaseFeedVideoView : BaseFeedView {

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

}
