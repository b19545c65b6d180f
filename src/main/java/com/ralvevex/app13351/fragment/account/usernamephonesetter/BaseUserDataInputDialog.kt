/*
 * A dialog that collects a first name, last name and phone number, checks them locally and passes
 * them to UserNamePhonePresenter. onAttach gets the MenuController and restores the account.
 * onCreateDialog inflates the subclass layout into an AlertDialog, onCreateView returns that same
 * root, and onViewCreated builds the presenter and wires the buttons. A ViewFlipper tracks
 * progress: a valid submit moves it one page forward, success jumps to the last page, and an error
 * steps back one page. Subclasses supply the layout and decide how each validation error is shown.
 */
package com.ralvevex.app13351.fragment.account.usernamephonesetter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.app.AlertDialog

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment
import com.ralvevex.app13351.model.account.acountmodel.Account
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.validation.isValidCellPhone
import com.ralvevex.app13351.view.AnimatedDialogFragment

abstract class BaseUserDataInputDialog : AnimatedDialogFragment(), UserNamePhoneContract.View {

	protected val updateUserDataBtn by view<Button>(R.id.update_user_data_button)
	protected val userNameEt by view<EditText>(R.id.user_name_et)
	protected val userSecondNameEt by view<EditText>(R.id.user_second_name_et)
	protected val userPhoneEt by view<EditText>(R.id.user_phone_et)
	protected val doneBtn by view<Button>(R.id.doneBtn)
	protected val skipBtn by view<TextView>(R.id.skipButton)

	/**
	 * Page order matters: the form must come before the page shown during submit, and the result
	 * page must be the last child.
	 */
	protected val viewFlipper: ViewFlipper by view(R.id.user_data_fields_view_flipper)
	private lateinit var presenter: UserNamePhonePresenter
	protected lateinit var menuController: MenuController
	private var account: Account? = null
	/**
	 * These fields are filled from the account in initViews and overwritten from the edit texts on
	 * each submit.
	 */
	private var userName: String? = null
	private var userSecondName: String? = null
	private var userPhone: String? = null

	protected lateinit var root: View
	private lateinit var alertDialog: AlertDialog

	abstract val layoutId: Int

	override fun onAttach(context: Context) {
		super.onAttach(context)
		menuController = context.castActivity(MenuController::class.java)
		account = menuController.accountManager.restoreAccount()
	}

	/**
	 * root is lateinit, so this relies on onCreateDialog running first; DialogFragment does this
	 * when it builds its layout inflater.
	 */
	override fun onCreateView(inflater: LayoutInflater,
							  container: ViewGroup?,
							  savedInstanceState: Bundle?): View {
		return root
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		root = activity!!.layoutInflater.inflate(layoutId, null)
		alertDialog = AlertDialog.Builder(activity!!).apply {
			setView(root)
		}.create()
		// requestFeature must run before the window content is installed, which is why it runs
		// right after create().
		alertDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
		return alertDialog
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// This runs after onAttach, so menuController is already set when the presenter receives
		// it.
		presenter = UserNamePhonePresenter(this, menuController)
		initViews()
	}

	private fun initViews() {
		if (account != null) {
			val account = this.account
			userName = account!!.firstName
			userPhone = account.phoneNumber
			userSecondName = account.lastName
		}
		// Skip and Done both only close the dialog; neither sends anything.
		arrayOf(skipBtn, doneBtn).forEach {
			it.setOnClickListener { dismiss() }
		}
		updateUserDataBtn.setOnClickListener {
			onUpdateUserDataClicked()
		}
		setupViewFlipper()
	}

	private fun setupViewFlipper() {
		viewFlipper.inAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
	}

	private fun onUpdateUserDataClicked() {
		// The names are trimmed but the phone is not. A name of "  " becomes "" and fails the
		// empty check.
		userName = userNameEt.text.toString().trim()
		userSecondName = userSecondNameEt.text.toString().trim()
		userPhone = userPhoneEt.text.toString()
		// Because && short-circuits, the phone is checked only after both names pass, so at most
		// one error shows per tap.
		if (areNameFieldsValid() && isPhoneValid()) {
			updateData()
		}
	}

	private fun updateData() {
		// The flipper moves forward one page before the presenter is called; showErrorToast moves
		// it back by the same step.
		viewFlipper.displayedChild = viewFlipper.displayedChild + 1
		presenter.attemptSetInfo(userName, userSecondName, userPhone)
	}

	/**
	 * The first name is checked before the last name, and only the first failing field reports an
	 * error.
	 */
	private fun areNameFieldsValid(): Boolean {
		if (userName.isNullOrEmpty()) {
			showFirstNameInvalidError()
			return false
		}
		if (userSecondName.isNullOrEmpty()) {
			showSecondNameInvalidError()
			return false
		}
		return true
	}

	private fun isPhoneValid(): Boolean {
		if (!isValidCellPhone(userPhone)) {
			showPhoneInvalidError()
			return false
		}
		return true
	}

	override fun onChangeContactInfoSuccess() {
		// This jumps to the last page whatever page is showing.
		viewFlipper.displayedChild = viewFlipper.childCount - 1
	}

	override fun showErrorToast(errorId: Int?, errorMsg: String?) {
		// This returns to the form page so the user can correct the data and submit again.
		viewFlipper.displayedChild = viewFlipper.displayedChild - 1
		showErrorToast(context!!, errorId, errorMsg)
	}

	protected abstract fun showPhoneInvalidError()

	protected abstract fun showSecondNameInvalidError()

	protected abstract fun showFirstNameInvalidError()

	override fun getPresenter(): BasePresenter {
		return presenter
	}

	/**
	 * TAG is the simple name of PersonalInfoSetterDialogFragment. UserDataPopupHelper uses it as
	 * the fragment tag.
	 */
	companion object {
		@JvmStatic
		val TAG: String = PersonalInfoSetterDialogFragment::class.java.simpleName
	}
}
