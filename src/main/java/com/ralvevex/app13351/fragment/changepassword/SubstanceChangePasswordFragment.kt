/*
 * Shows a screen where the user enters the current password and the new one twice, checks the
 * fields locally, and asks the presenter to change the password. onAttach takes the host as
 * MenuController, and onViewCreated builds the presenter and the validators from it, so neither
 * exists before the view does. The reply comes back through onPasswordChanged or onRequestError.
 */
package com.ralvevex.app13351.fragment.changepassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.showSuccessToast
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.listener.OnBackPressListener
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.validation.BaseValidator
import com.ralvevex.app13351.util.validation.ConfirmPasswordValidator
import com.ralvevex.app13351.util.validation.PasswordValidator
import com.ralvevex.app13351.util.validation.ValidationHelper
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceChangePasswordFragment : BaseFragment(), ChangePasswordContract.View, OnBackPressListener {

    companion object {

        val TAG: String = SubstanceChangePasswordFragment::class.java.simpleName

        fun newInstance(): SubstanceChangePasswordFragment {
            return SubstanceChangePasswordFragment()
        }
    }

    /**
     * These fields are resolved through the view delegate, so they are only read after
     * onCreateView has inflated the layout.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)
    private val currentPasswordEt: EditText by view(R.id.current_password)
    private val newPasswordEt: EditText by view(R.id.new_password)
    private val newPasswordConfirmEt: EditText by view(R.id.confirm_new_password)
    private val updateBtn: Button by view(R.id.update_account)

    private lateinit var presenterInstance: ChangePasswordContract.Presenter
    private lateinit var menuController: MenuController
    private lateinit var changePasswordValidator: BaseValidator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController; any other host throws
        // ClassCastException here.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_change_password_substance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        menuController.initSubstanceToolbar(substanceToolbar, toolbar)
        // The presenter is created only here, so calling getPresenter before onViewCreated throws
        // UninitializedPropertyAccessException.
        presenterInstance = ChangePasswordPresenter(this, menuController)

        updateBtn.background = resources.substanceButtonBg(menuController.brandGradient)

        // Each field gets its own password check, and the last rule compares the new password with
        // its confirmation, so a mismatch stops the request before it reaches the network.
        changePasswordValidator = ValidationHelper()
                .add(PasswordValidator(currentPasswordEt))
                .add(PasswordValidator(newPasswordEt))
                .add(PasswordValidator(newPasswordConfirmEt))
                .add(ConfirmPasswordValidator(null, newPasswordEt, newPasswordConfirmEt))

        initPasswordsFields()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        substanceToolbar.setTitle(getString(R.string.CHANGE_PASSWORD))
    }

    /**
     * Returning false keeps the navigation drawer closed off while this screen is shown.
     */
    override fun isDrawerEnabled() = false

    /**
     * Back is not handled here, so it pops the back stack as usual.
     */
    override fun onBackPressed() = false

    private fun initPasswordsFields() {
        context?.let {
            // If there is no context the fields keep their default typeface; getFont may also
            // return null, which falls back to the default.
            val typeface = ResourcesCompat.getFont(it, R.font.avenir_roman)

            currentPasswordEt.typeface = typeface
            newPasswordEt.typeface = typeface
            newPasswordConfirmEt.typeface = typeface
        }
    }

    private fun initListeners() {
        updateBtn.setOnClickListener {
            Timber.d("onUpdateButtonClicked")

            // The request is sent only when every validator passes; otherwise nothing happens on
            // the tap.
            if (changePasswordValidator.isValid()) {
                requestChangePassword()
            }
        }
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        val currentPassword = currentPasswordEt.text.toString()
        // The confirmation field is not sent; it is only compared locally by the validator.
        val newPassword = newPasswordEt.text.toString()
        presenterInstance.requestChangePassword(currentPassword, newPassword)
    }

    override fun getPresenter(): ChangePasswordContract.Presenter {
        return presenterInstance
    }

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // After success the screen closes itself, returning the user to the previous screen.
        menuController.navigationController.goBack()
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        // The !! throws if the error arrives after the fragment has been detached from its
        // context.
        showErrorToast(context!!, errorId, errorMsg)
    }
}
