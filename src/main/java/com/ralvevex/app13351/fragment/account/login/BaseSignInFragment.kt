/*
 * Runs the sign-in form shared by concrete sign-in screens: it checks email and password, sends
 * them to a LoginPresenter and reacts to the presenter's callbacks by moving the login button
 * through its progress, success and error states. Alongside, it asks the presenter for the
 * available login types and shows them in a horizontal list. Tapping an active type opens a dialog
 * with the terms of use, and agreeing starts the social login for that provider. The presenter and
 * validator are created in onViewCreated, so no callback or click may arrive before that.
 */
package com.ralvevex.app13351.fragment.account.login

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.account.BaseLoginFragment
import com.ralvevex.app13351.fragment.account.LoginNavigationController
import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13351.model.network.LoginTypeModel
import com.ralvevex.app13351.recycler.adapter.login.LoginTypesAdapter
import com.ralvevex.app13351.util.checkConfiguration
import com.ralvevex.app13351.util.dp2px
import com.ralvevex.app13351.util.PendingUIExecutor
import com.ralvevex.app13351.util.setPrivacySpannable
import com.ralvevex.app13351.util.showInputsLayoutAsMandatory
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.toast.showToast
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.validation.BaseValidator
import com.ralvevex.app13351.util.validation.EmailValidator
import com.ralvevex.app13351.util.validation.PasswordValidator
import com.ralvevex.app13351.util.validation.ValidationHelper
import com.ralvevex.app13351.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout

import timber.log.Timber

/**
 * Subclasses supply the layout, the optional login button and the styling of the sign-up suffix.
 * This class passes itself to the presenter as the LoginContract.View that receives results.
 */
abstract class BaseSignInFragment : BaseLoginFragment(), LoginContract.View {

    /**
     * Set in onCreate by an unchecked cast of the host context, so a host that is not a
     * MenuController makes onCreate throw.
     */
    protected lateinit var menuController: MenuController
    /**
     * Taken from parentFragment, so this fragment must be a child of a LoginNavigationController
     * fragment.
     */
    protected lateinit var loginNavigationController: LoginNavigationController
    protected var onLoginCompletedListener : OnLoginCompletedListener? = null

    /**
     * Created in onViewCreated rather than onCreate, so calling getPresenter before the view
     * exists throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: LoginContract.Presenter
    private lateinit var loginTypesAdapter : LoginTypesAdapter
    /**
     * Kept so that onPause can dismiss it. Each tap on an active login type replaces it with a new
     * dialog.
     */
    private var privacyDialog : AlertDialog? = null

    private val emailTi : TextInputLayout by view(R.id.email_layout)
    private val emailEt : EditText by view(R.id.email_edit)
    private val passwordEt : EditText by view(R.id.password_edit)
    private val passwordTi : TextInputLayout by view(R.id.password_layout)
    private val forgotPasswordTv : TextView by view(R.id.forgot_password_tv)
    private val orLoginViaTv : TextView by view(R.id.login_or_text)
    private val goToSignUpBtn : LinearLayout by view(R.id.goToSignUpBtn)
    private val socialLoginRv : RecyclerView by view(R.id.rv_login_types)

    private lateinit var validationHelper: BaseValidator

    /**
     * Login success, login error and login-types error all route their work through runPending on
     * this executor.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    protected val rootViewLl : LinearLayout by view(R.id.sign_in_root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = context as MenuController
        loginNavigationController = parentFragment as LoginNavigationController
        // A fragment the system recreated has lost the listener that newInstance set: it is the
        // account screen above the login screens, or else the private app's login activity.
        onLoginCompletedListener = onLoginCompletedListener
                ?: parentFragment?.parentFragment as? OnLoginCompletedListener ?: context as? OnLoginCompletedListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    /**
     * Order matters here. brandColor is set before initLoginBtn reads it, and the adapter is
     * created before requestLoginTypes, so an answer that arrives at once still finds
     * loginTypesAdapter initialized.
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = LoginPresenter(this, context!!, menuController)
        brandColor = menuController.brandColor
        showInputsLayoutAsMandatory(emailTi, passwordTi)

        initValidator()

        initGoToSignInUpBtn()
        initLoginBtn()
        initConfigurationData()
        initClickListeners()
        initRecycler()
        presenter.requestLoginTypes()
    }

    /**
     * onMainButtonClicked only logs in when isValid() on this helper returns true. The helper
     * covers both the email field and the password field.
     */
    private fun initValidator() {
        validationHelper = ValidationHelper()
                .add(EmailValidator(emailEt, emailTi))
                .add(PasswordValidator(passwordEt, passwordTi))
    }

    /**
     * initSuffixStyle runs before suffixPaintFlag and suffixColor are read, so a subclass can set
     * those values inside it.
     */
    private fun initGoToSignInUpBtn() {
        this.requireView().findViewById<TextView>(R.id.goToSignUpBtnPrefix).setText(getString(R.string.DONT_HAVE_ACCOUNT_PREFIX))
        this.requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).setText(getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX))
        initSuffixStyle()
        this.requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).setPaintFlags(suffixPaintFlag)
        this.requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).setTextColor(suffixColor)
    }

    /**
     * loginBtn may be null. Without a button, this styling is skipped and no main click listener
     * is set.
     */
    private fun initLoginBtn() {
        loginBtn?.apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
            setIdleText(getString(R.string.SIGN_IN))
        }
    }

    /**
     * Passes the performer declared at the end of the class, which fills the email and password
     * fields with fixed demo values.
     */
    private fun initConfigurationData() {
        checkConfiguration(false, onUseMockedDataPerformer)
    }

    private fun initClickListeners() {
        loginBtn?.setOnClickListener { onMainButtonClicked() }
        goToSignUpBtn.setOnClickListener { onAdditionalButtonClicked() }
        forgotPasswordTv.setOnClickListener { onForgetPasswordClicked() }
    }

    /**
     * Protected so that subclasses can start a login from their own controls. When validation
     * fails, nothing is sent.
     */
    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        if (validationHelper.isValid()) {
            login()
        }
    }

    /**
     * The field text is read at the moment of the call. The result comes back through
     * onLoginSuccess or onLoginError, which end the button's progress state.
     */
    private fun login() {
        Timber.d("login")
        activity?.hideKeyboard()

        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()

        loginBtn?.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onForgetPasswordClicked() {
        Timber.d("onForgetPasswordClicked")
        loginNavigationController.goForgetPassword()
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goSignIn()
    }

    /**
     * Items arrive later through onGetLoginTypesSuccess. Nested scrolling is turned off so the
     * list does not take part in the parent's nested scrolling.
     */
    private fun initRecycler() {
        loginTypesAdapter = LoginTypesAdapter(menuController, socialClickHandler())
        socialLoginRv.setHasFixedSize(true)
        val gridLayoutManager = LinearLayoutManager(socialLoginRv.context, RecyclerView.HORIZONTAL, false)
        socialLoginRv.layoutManager = gridLayoutManager
        socialLoginRv.adapter = loginTypesAdapter
        socialLoginRv.setNestedScrollingEnabled(false)
    }

    /**
     * Active types open the terms dialog; inactive ones only show a coming-soon toast. context!!
     * throws if the fragment is detached when the item is tapped.
     */
    private fun socialClickHandler(): (LoginTypeModel) -> Unit = { loginType: LoginTypeModel ->
        if (loginType.isActive()) {
            initRedirectDialog(loginType.getProvider())
        } else {
            showToast(context!!, R.string.COMING_SOON, ToastType.INFO)
        }
    }

    /**
     * Builds a new dialog on each call, with the terms text from appConfigStorage as its message;
     * a null text is shown as empty. Only the Agree button navigates, passing the chosen provider.
     */
    private fun initRedirectDialog(provider: String) {
        val builder = AlertDialog.Builder(activity!!)
        val messageTv = TextView(context)
        // The same 20dp padding, converted to pixels, is applied to every side of the message.
        val padding = resources.dp2px(20f)
        messageTv.setPadding(padding,padding,padding,padding)
        builder.setView(messageTv)
        builder.setPositiveButton(getString(R.string.AGREE)) { _, _ -> loginNavigationController.goSocialLogin(provider) }
        privacyDialog = builder.create()

        val terms = menuController.appConfigStorage.termsOfUse
        setPrivacySpannable(messageTv,
            (activity as FragmentActivity).supportFragmentManager,
            ContextCompat.getColor(context!!, R.color.text_business_terms),
            terms.fileName,
            terms.text ?: "",
            menuController.navigationController)
        privacyDialog!!.show()
    }

    /**
     * Dismisses a terms dialog that is still showing, so it is not left open when the fragment
     * pauses.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.hideKeyboard()
        privacyDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    abstract fun initSuffixStyle()

    abstract fun getLayoutRes(): Int

    abstract val loginBtn : CircularProgressButton?

    override fun getPresenter(): LoginContract.Presenter = presenter

    /**
     * The button changes to success at once. The listener is notified only through runPending, and
     * if no listener was found in onCreate, nothing is notified.
     */
    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        loginBtn?.setProgressSuccess()
        afterMorphingExecutor.runPending {
            onLoginCompletedListener?.onLoginCompleted()
        }
    }

    /**
     * Unlike success, both the error state of the button and the toast wait for runPending.
     * context!! throws if the fragment has been detached by the time it runs.
     */
    override fun onLoginError(errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        afterMorphingExecutor.runPending {
            loginBtn?.setProgressError()
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    /**
     * Shows the "or login via" text, then hands the types to the adapter.
     */
    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {
        Timber.d(": LoginTypes = %s", loginTypes)
        orLoginViaTv.visible()
        loginTypesAdapter.addAll(loginTypes)
    }

    /**
     * Hides the "or login via" text, so the empty list has no label; the error toast goes through
     * runPending.
     */
    override fun onGetLoginTypesError(errorId: Int?, errorMsg: String?) {
        Timber.e("onGetLoginTypesError %s", errorMsg)
        orLoginViaTv.gone()
        afterMorphingExecutor.runPending {
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    companion object {
        /**
         * Uses the class literal of BaseSignInFragment, so every subclass shares this same TAG
         * value rather than its own name.
         */
        @JvmStatic
        val TAG: String = BaseSignInFragment::class.java.simpleName
    }

    // Fills the form with demo credentials when mocked data is enabled
    private val onUseMockedDataPerformer = {
        emailEt.setText("demo.user@mail.example")
        passwordEt.setText("PASSWORD_PLACEHOLDER")
    }
}
