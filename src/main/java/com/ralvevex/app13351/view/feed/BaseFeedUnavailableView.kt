/*
 * Base for feed items shown when content is unavailable, with a login button that opens the
 * sign-in screen. Subclasses can change that button through initLoginButton. It runs on every bind
 * after the parent has bound the model, and by default it does nothing.
 */
package com.ralvevex.app13351.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel

abstract class BaseFeedUnavailableView : BaseFeedView {

    private lateinit var loginButton: TextView

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun init() {
        super.init()
        loginButton = findViewById(R.id.login_button)
        loginButton.setOnClickListener { menuController.navigationController.goLoginSignIn() }
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initLoginButton(loginButton)
    }

    protected open fun initLoginButton(loginButton: TextView) {}
}
