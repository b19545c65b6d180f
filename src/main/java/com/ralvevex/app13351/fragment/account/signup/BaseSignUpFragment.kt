/*
 * Runs a sign-up screen: email, password and confirmation fields are checked by a validator chain,
 * and when it passes, the email, password and device id go to a SignUpPresenter. The presenter
 * answers through onRegisterSuccess or onRegisterError, which set the progress button's state and
 * then either notify the OnLoginCompletedListener or show an error toast, both queued on one
 * PendingUIExecutor. Subclasses supply the layout, the optional main button and the style of the
 * link to the login screen. Setup relies on lifecycle order: onAttach sets the menu controller and
 * listener, onCreate the navigation controller, and onViewCreated everything that needs views.
 */
package com.ralvevex.app13351.fragment.account.signup

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.account.BaseLoginFragment
import com.ralvevex.app13351.fragment.account.LoginNavigationController
import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13351.util.PendingUIExecutor
import com.ralvevex.app13351.util.getDeviceId
import com.ralvevex.app13351.util.setPrivacySpannable
import com.ralvevex.app13351.util.showInputsLayoutAsMandatory
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.castFragment
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.validation.BaseValidator
import com.ralvevex.app13351.util.validation.ConfirmPasswordValidator
import com.ralvevex.app13351.util.validation.EmailValidator
import com.ralvevex.app13351.util.validation.PasswordValidator
import com.ralvevex.app13351.util.validation.ValidationHelper
import com.ralvevex.app13351.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseSignUpFragment : BaseLoginFragment(), SignUpContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseSignUpFragment::class.java.simpleName
    }

    protected val rootLayout: LinearLayout by view(R.id.sign_up_root_layout)

    /**
     * Nullable so a layout may have no main button; when it is null the base class attaches no
     * click handler and shows no progress states.
     */
    abstract val signUpButton: CircularProgressButton?

    private val signUpEmailLayout: TextInputLayout by view(R.id.sign_up_email_layout)
    private val signUpEmailEdit: EditText by view(R.id.sign_up_email_edit)

    private val signUpPasswordLayout: TextInputLayout by view(R.id.sign_up_password_layout)
    private val signUpPasswordEdit: EditText by view(R.id.sign_up_password_edit)

    private val confirmPasswordLayout: TextInputLayout by view(R.id.confirm_password_layout)
    private val confirmPasswordEt: EditText by view(R.id.confirm_password_edit)

    private val termsTv: TextView by view(R.id.terms_tv)

    protected lateinit var menuController: MenuController
    private lateinit var loginNavigationController: LoginNavigationController

    private lateinit var presenter: SignUpContract.Presenter
    private lateinit var validationHelper: BaseValidator

    private lateinit var onLoginCompletedListener: OnLoginCompletedListener
    /**
     * One executor serves both register callbacks, so their follow-up UI work is queued the same
     * way.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    // Drops inserted text that contains whitespace
    var filter = InputFilter { source, start, end, dest, dstart, dend ->
        for (i in start until end) {
            if (Character.isWhitespace(source[i])) {
                // The whole inserted chunk is rejected, not just the whitespace: pasting "ab c"
                // inserts nothing, while typing "a" is kept.
                return@InputFilter ""
            }
        }
        // Null tells the framework to accept the source unchanged.
        null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        activity?.let {
            // Set only when an activity is attached; onViewCreated and the subclass read it, and a
            // lateinit that was never set throws on read.
            menuController = it.castActivity(MenuController::class.java)
        }
        // A fragment the system recreated has lost the listener that newInstance set: it is the
        // account screen above the login screens, or else the private app's login activity.
        if (!::onLoginCompletedListener.isInitialized) {
            onLoginCompletedListener = parentFragment?.parentFragment as? OnLoginCompletedListener ?: context.castActivity(OnLoginCompletedListener::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The !! throws if this fragment has no parent fragment, so it must be hosted inside one
        // that provides login navigation.
        loginNavigationController = parentFragment!!.castFragment(LoginNavigationController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    internal abstract fun layoutRes(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Needs the context and the menu controller from onAttach; getPresenter relies on this
        // lateinit field, so it must not be called before this line.
        presenter = SignUpPresenter(this, context!!, menuController)

        // Built from the bound views, so it has to come after view creation; onMainButtonClicked
        // gates registration on its isValid.
        validationHelper = ValidationHelper()
            .add(EmailValidator(signUpEmailEdit, signUpEmailLayout))
            .add(PasswordValidator(signUpPasswordEdit, signUpPasswordLayout))
            .add(ConfirmPasswordValidator(signUpPasswordLayout, signUpPasswordEdit, confirmPasswordEt))

        // Must be assigned before the button styling below, which reads brandColor for the text
        // colour.
        brandColor = menuController.brandColor

        initSignInLoginButtons()

        signUpButton?.apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
        }

        showInputsLayoutAsMandatory(signUpEmailLayout, confirmPasswordLayout, signUpPasswordLayout)
        activity?.let {
            val termsOfUse = menuController.appConfigStorage.termsOfUse
            setPrivacySpannable(
                termsTv, it.supportFragmentManager,
                ContextCompat.getColor(context!!, R.color.text_business_terms),
                termsOfUse.fileName,
                termsOfUse?.text ?: "",
                menuController.navigationController
            )
        }
        initClickListeners()

        // Assigning a new array replaces any filters the layout set on these two fields; the email
        // field is left unfiltered.
        signUpPasswordEdit.filters = arrayOf(filter)
        confirmPasswordEt.filters = arrayOf(filter)
    }

    private fun initClickListeners() {
        signUpButton?.setOnClickListener { onMainButtonClicked() }
        // The layout from layoutRes must contain goToSignInBtn, or the call on the null lookup
        // throws.
        view!!.findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { onAdditionalButtonClicked() }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.hideKeyboard()
    }

    /**
     * Valid only once onViewCreated has assigned the lateinit presenter.
     */
    override fun getPresenter(): BasePresenter = presenter

    private fun initSignInLoginButtons() {
        val prefix = view!!.findViewById<TextView>(R.id.goToSignInBtnPrefix)
        prefix.text = getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX)

        val suffix = view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix)
        suffix.text = getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX)

        // Subclasses set suffixPaintFlag here, so this call must come before the flag is applied
        // on the next line.
        initSuffixStyle()

        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    abstract fun initSuffixStyle()

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        if (validationHelper.isValid()) {
            // Nothing happens when any validator fails.
            registerUser()
        }
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goLogin()
    }

    private fun registerUser() {
        activity?.hideKeyboard()
        val email = signUpEmailEdit.text.toString()
        val password = signUpPasswordEdit.text.toString()
        // The confirmation field is not sent; it only takes part in validation.
        val deviceId = getDeviceId(context!!)
        // Progress starts before the request, so the button shows it until a register callback
        // replaces it.
        signUpButton?.setProgressStart()
        presenter.registerUser(email, password, deviceId)
    }

    override fun onRegisterSuccess() {
        Timber.d("onRegisterSuccess")
        // The success state is shown at once, while the listener call waits on the executor.
        signUpButton?.setProgressSuccess()
        afterMorphingExecutor.runPending { onLoginCompletedListener.onLoginCompleted() }
    }

    override fun onRegisterError(errorId: Int?, errorMsg: String) {
        Timber.e("onRegisterError")
        // Unlike success, the error state itself is deferred together with the toast.
        afterMorphingExecutor.runPending {
            signUpButton?.setProgressError()
            context!!.showErrorToast(errorId, errorMsg)
        }
    }

    /**
     * The listener is lateinit and is set here, or in onAttach for a fragment the system
     * recreated.
     */
    protected fun setOnLoginCompletedListener(listener: OnLoginCompletedListener) {
        onLoginCompletedListener = listener
    }
}
