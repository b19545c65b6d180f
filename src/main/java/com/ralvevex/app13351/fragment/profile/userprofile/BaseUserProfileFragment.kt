/*
 * Shows another user's profile and lets the viewer chat with them. The user id travels in the
 * arguments bundle, getBundleData reads it, and requestProfileData passes it to the presenter that
 * initPresenter creates. Subclasses render the result in onUserProfileReceived and store it
 * through setUserProfile. The send-message button reads that stored profile when tapped.
 */
package com.ralvevex.app13351.fragment.profile.userprofile

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.profile.BaseProfileFragment
import com.ralvevex.app13351.model.account.userprofilemodel.UserProfile
import com.ralvevex.app13351.model.account.usermodel.fromUserProfile
import com.ralvevex.app13351.util.extension.android.view
import timber.log.Timber

abstract class BaseUserProfileFragment: BaseProfileFragment(), BaseUserProfileContract.View {

    private lateinit var userPresenter: BaseUserProfileContract.Presenter
    override fun getPresenter() = userPresenter

    companion object {
        val TAG: String = BaseUserProfileFragment::class.java.simpleName

        /**
         * Bundle key shared by getArgumentsBundle and getBundleData.
         */
        private const val USER_ID_EXTRA = "USER_ID_EXTRA"

        fun getArgumentsBundle(userId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(USER_ID_EXTRA, userId)
            return bundle
        }
    }

    /**
     * Stays 0 until getBundleData copies the id from the arguments.
     */
    private var userId: Int = 0

    private val sendMessageBtn: Button by view(R.id.send_message_button)

    /**
     * Set only through setUserProfile. Subclasses must call it when the profile arrives, because the
     * send-message click reads it.
     */
    private lateinit var userProfile: UserProfile

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        menuController.mainTemplate.initButton(sendMessageBtn, menuController)
        // If the stored profile already has a conversation, the tap opens that chat room.
        // Otherwise it starts a new chat from a user built by fromUserProfile.
        sendMessageBtn.setOnClickListener { _: View? ->
            menuController.navigationController.apply {
                userProfile.conversation?.let {
                    this.goExistedChatRoom(it)
                } ?: kotlin.run {
                    this.goInitialChatRoom(userProfile.fromUserProfile())
                }
            }
        }

    }

    override fun isDrawerEnabled() = true

    override fun getBundleData() {
        // arguments!! throws when the fragment has no arguments, so instances should come from
        // getArgumentsBundle. A missing key makes Bundle.getInt return 0.
        userId = arguments!!.getInt(USER_ID_EXTRA)
    }

    override fun initPresenter() {
        // The presenter gets this fragment as its view and the account repository held by
        // menuController.
        userPresenter = BaseUserProfilePresenter(this, menuController.myAccountRepository)
    }

    override fun requestProfileData() {
        userPresenter.requestUserProfile(userId)
    }

    override fun getTitle() {
        title = getString(R.string.USER_ACCOUNT)
    }

    protected fun setUserProfile(userProfile: UserProfile) {
        this.userProfile = userProfile
    }
}
