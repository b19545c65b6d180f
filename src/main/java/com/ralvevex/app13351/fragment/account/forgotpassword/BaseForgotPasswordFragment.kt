/*
 * Holds the shared forgot-password screen: an email field with a validator, a link back to
 * sign-in, and the presenter callbacks. The host activity supplies MenuController in onAttach, and
 * the parent fragment supplies LoginNavigationController in onCreate. onViewCreated then builds
 * the presenter, the validator and the link on top of them. Subclasses provide the layout and the
 * sign-in suffix style, validate the input and then call makeRequest. The presenter answers
 * through onForgotRequestSuccess or onForgotRequestError, which hand their toast and navigation to
 * afterMorphingExecutor.
 */
package com.ralvevex.app13351.fragment.account.forgotpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.account.BaseLoginFragment
import com.ralvevex.app13351.fragment.account.LoginNavigationController
import com.ralvevex.app13351.util.PendingUIExecutor
import com.ralvevex.app13351.util.showInputsLayoutAsMandatory
import com.ralvevex.app13351.util.Utils
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.toast.showToast
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.validation.BaseValidator
import com.ralvevex.app13351.util.validation.EmailValidator
import com.ralvevex.app13351.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseForgotPasswordFragment : BaseLoginFragment(), ForgotPasswordContract.View {

    protected val rootView: View by view(R.id.rootView)
    private val emailLayout: TextInputLayout by view(R.id.emailLayout)
    private val emailEdit: EditText by view(R.id.emailEdit)
    private val goToSignInBtn: View by view(R.id.goToSignInBtn)
    protected val goToSignInBtnSuffix: TextView by view(R.id.goToSignInBtnSuffix)

    private val afterMorphingExecutor = PendingUIExecutor(1_100)

    protected lateinit var validationHelper: BaseValidator
    protected lateinit var loginNavigationController: LoginNavigationController
    protected lateinit var menuController: MenuController
    /**
     * Created in onViewCreated, so calling getPresenter before the view exists throws.
     */
    private lateinit var presenter: ForgotPasswordContract.Presenter

    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The parent fragment must implement LoginNavigationController, or this cast throws.
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Timber.d("onCreateView")

        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        presenter = ForgotPasswordPresenter(this, menuController)

        // Copied here, before the label setup below, so subclasses can style their views with it
        // after calling super.onViewCreated.
        brandColor = menuController.brandColor

        validationHelper = ValidationHelper()
                .add(EmailValidator(emailEdit, emailLayout))

        initBackToSignInLabel()

        goToSignInBtn.setOnClickListener {
            loginNavigationController.goLogin()
        }

        // Marks the email field as mandatory and greys its layout.
        emailLayout.showInputsLayoutAsMandatory()
        Utils.setInputTextLayoutGrey(emailLayout)
    }

    private fun initBackToSignInLabel() {
        // Runs first so the subclass can set suffixPaintFlag before the next line applies it.
        initBackToSignInSuffix()
        goToSignInBtnSuffix.paintFlags = suffixPaintFlag
        goToSignInBtnSuffix.setTextColor(suffixColor)
    }

    abstract fun initBackToSignInSuffix()

    abstract fun layoutRes(): Int

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Closes the soft keyboard whenever the screen leaves the foreground.
        activity?.hideKeyboard()
    }

    /**
     * Sends the raw field text without validating it, so callers must check validationHelper
     * first.
     */
    protected fun makeRequest() {
        Timber.d("onForgotPasswordClicked")

        val email = emailEdit.text.toString()
        presenter.requestForgotPassword(email)
    }

    override fun onForgotRequestSuccess() {
        Timber.d("onForgotRequestSuccess")

        // The toast and the return to login are queued on afterMorphingExecutor rather than run at
        // once. context!! requires the fragment to still be attached when the queued block runs.
        afterMorphingExecutor.runPending {
            context!!.showToast(R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS)
            loginNavigationController.goLogin()
        }
    }

    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        Timber.e("onForgotRequestError")

        afterMorphingExecutor.runPending {
            // errorId and errorMsg go to the toast helper unchanged.
            context!!.showErrorToast(errorId, errorMsg)
        }
    }

    companion object {
        @JvmStatic
        val TAG = BaseForgotPasswordFragment::class.java.simpleName
    }
}
