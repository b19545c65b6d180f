/*
 * Runs an edit-profile screen that checks the profile fields and an optional password change,
 * fills three birthday spinners, manages a cover photo, and shrinks the profile photo as the app
 * bar collapses. onViewCreated builds two validators. saveChanges needs the profile validator to
 * pass, and also the password validator when the checkbox is ticked. When the save is reported
 * through onAccountSaved, the password request is chained only if the change is still wanted and
 * valid. Each birthday spinner has a "nothing selected" item at position 0, so every presenter
 * position is shifted by one in both directions.
 */
package com.ralvevex.app13351.fragment.account.editprofile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app13351.model.account.acountmodel.Account
import com.ralvevex.app13351.model.account.acountmodel.Gender
import com.ralvevex.app13351.model.account.acountmodel.birthdayDate
import com.ralvevex.app13351.model.account.acountmodel.setBirthday
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.util.extension.android.showSuccessToast
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.initCollapsingToolbar
import com.ralvevex.app13351.util.stylefactory.roundCheckbox
import com.ralvevex.app13351.util.validation.AddressContainerValidator
import com.ralvevex.app13351.util.validation.BaseValidator
import com.ralvevex.app13351.util.validation.CellPhoneValidator
import com.ralvevex.app13351.util.validation.ConfirmPasswordValidator
import com.ralvevex.app13351.util.validation.EmptyEditTextValidator
import com.ralvevex.app13351.util.validation.NothingSelectedSpinnerValidator
import com.ralvevex.app13351.util.validation.PasswordValidator
import com.ralvevex.app13351.util.validation.ValidationHelper
import com.ralvevex.app13351.view.cpb.CircularProgressButton
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout

import org.joda.time.DateTime

import timber.log.Timber

/**
 * Fills in the hooks of BaseEditProfileFragment with this layout's views, spinners, cover photo
 * handling and progress-button states.
 */
class BlueberryEditProfileFragment : BaseEditProfileFragment() {

    private val appBar: AppBarLayout by view(R.id.appbar)
    private val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val photoFl: FrameLayout by view(R.id.photo_holder)
    private val photoBtn: ImageView by view(R.id.photo_button)
    private val coverPhotoIv: ImageView by view(R.id.cover_photo)
    private val coverCancelIv: ImageView by view(R.id.cover_cancel)
    private val captureCoverIv: ImageView by view(R.id.capture_cover)
    private val firstNameTi: TextInputLayout by view(R.id.first_name_layout)
    private val lastNameTi: TextInputLayout by view(R.id.last_name_layout)
    private val emailTi: TextInputLayout by view(R.id.email_layout)
    private val phoneTi: TextInputLayout by view(R.id.phone_layout)
    private val monthSpn: AppCompatSpinner by view(R.id.month_spinner)
    private val daySpn: AppCompatSpinner by view(R.id.day_spinner)
    private val yearSpn: AppCompatSpinner by view(R.id.year_spinner)
    private val changePasswordChk: AppCompatCheckBox by view(R.id.change_password_check)
    private val currentPasswordTi: TextInputLayout by view(R.id.current_password_layout)
    private val newPasswordTi: TextInputLayout by view(R.id.new_password_layout)
    private val confirmNewPasswordTi: TextInputLayout by view(R.id.confirm_new_password_layout)
    private val changePasswordContainer: View by view(R.id.change_password_container)
    private val currentPasswordEt: EditText by view(R.id.current_password)
    private val newPasswordEt: EditText by view(R.id.new_password)
    private val confirmNewPasswordEt: EditText by view(R.id.confirm_new_password)

    /**
     * Consulted only while the change-password checkbox is ticked. It is assigned in
     * onViewCreated, so any read before that throws.
     */
    private lateinit var changePasswordValidationHelper: BaseValidator
    /**
     * Records whether the photo has been shrunk, so the offset listener starts an animation only
     * when the state flips rather than on every scroll event.
     */
    private var isPhotoHidden = false

    /**
     * Holds the same button as saveAccountBtn, cast once in onViewCreated so its progress states
     * can be driven.
     */
    private lateinit var saveAccountCircularButton: CircularProgressButton

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Each spinner validator fails while its spinner still shows the position-0 "nothing
        // selected" item.
        userInfoValidator = ValidationHelper()
                .add(EmptyEditTextValidator(firstNameTi, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameTi, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(NothingSelectedSpinnerValidator(monthSpn, R.string.WRONG_MONTH_VALIDATION))
                .add(NothingSelectedSpinnerValidator(daySpn, R.string.WRONG_DAY_VALIDATION))
                .add(NothingSelectedSpinnerValidator(yearSpn, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(phoneTi, phoneNumberEt))
                .add(AddressContainerValidator(addressContainer))
        // Checks each of the three password fields on its own, then checks that the new and
        // confirm fields match.
        changePasswordValidationHelper = ValidationHelper()
                .add(PasswordValidator(currentPasswordEt, currentPasswordTi))
                .add(PasswordValidator(newPasswordEt, newPasswordTi))
                .add(PasswordValidator(confirmNewPasswordEt, confirmNewPasswordTi))
                .add(ConfirmPasswordValidator(newPasswordTi, newPasswordEt, confirmNewPasswordEt))
        // Clears both the stored cover name and any pending cover bitmap, so neither is saved
        // after the user removes the cover.
        coverCancelIv.setOnClickListener {
            account.coverImageName = null
            pendingCoverPhoto = null
            showCoverPlaceholder()
        }
        captureCoverIv.setOnClickListener {
            attemptMakingPhoto(false)
        }
        val context: Context = changePasswordChk.context
        // Draws the checkbox and, below, the photo and gender buttons in the menu controller's
        // brand color.
        changePasswordChk.setButtonDrawable(roundCheckbox(context, menuController.brandColor))
        changePasswordChk.setOnCheckedChangeListener { _, isChecked ->
            toggleChangePasswordInputs(isChecked)
        }
        photoBtn.background.colorizeDrawable(menuController.brandColor)
        // Throws ClassCastException if the layout's save button is not a CircularProgressButton.
        saveAccountCircularButton = saveAccountBtn as CircularProgressButton
        // Indeterminate mode keeps the button spinning until startRequestAction is followed by
        // successRequestAction or errorRequestAction.
        saveAccountCircularButton.setIndeterminateProgressMode(true)
        saveAccountCircularButton.setFilledStyle(menuController.brandColor)
        maleBtn.background.colorizeDrawable(menuController.brandColor)
        femaleBtn.background.colorizeDrawable(menuController.brandColor)
        initPasswordsFields()
    }

    override fun onStart() {
        super.onStart()
        // Resets the flag, so the next offset below -100 starts a shrink animation again.
        isPhotoHidden = false
    }

    private fun toggleChangePasswordInputs(show: Boolean) {
        Timber.d("toggleChangePasswordInputs $show")
        // Hides the keyboard before the container changes visibility, so it is not left open for a
        // field that has just disappeared.
        activity?.hideKeyboard()
        changePasswordContainer.visibleIf(show)
    }

    private fun initPasswordsFields() {
        // Is null when the fragment has no context, and that null is passed on to all six views.
        val typeface: Typeface? = context?.let { ResourcesCompat.getFont(it, R.font.montserrat_regular) }
        currentPasswordEt.typeface = (typeface)
        newPasswordEt.typeface = (typeface)
        confirmNewPasswordEt.typeface = (typeface)
        currentPasswordTi.typeface = (typeface)
        newPasswordTi.typeface = (typeface)
        confirmNewPasswordTi.typeface = (typeface)
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        // Only the current and new passwords are sent; the confirm field is used only by
        // ConfirmPasswordValidator.
        val currentPassword: String = currentPasswordEt.text.toString()
        val newPassword: String = newPasswordEt.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
        initAppBarListener()
    }

    private fun initAppBarListener() {
        // verticalOffset is 0 when fully expanded and grows more negative as the bar collapses.
        // Pull-to-refresh is enabled only at 0. For example, -150 shrinks the photo to scale 0,
        // and a later -50 grows it back to 1.
        appBar.addOnOffsetChangedListener { _: AppBarLayout, verticalOffset: Int ->
            refreshLayout.isEnabled = (verticalOffset == 0)
            if (verticalOffset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
                photoFl.run {
                    animate()
                            .scaleX(0f)
                            .scaleY(0f)
                            .start()
                }
                isPhotoHidden = true
            } else if (verticalOffset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
                photoFl.run {
                    animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .start()
                }
                isPhotoHidden = false
            }
        }
    }

    override fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>) {
        Timber.d("initBirthAdapters $days $months $years")
        // Each spinner gets a hint item from its own string, shown at position 0.
        daySpn.adapter = createSpinnerAdapter(days, R.string.DAY)
        monthSpn.adapter = createSpinnerAdapter(months, R.string.MONTH)
        yearSpn.adapter = createSpinnerAdapter(years, R.string.YEAR)
    }

    /**
     * Returns null when the fragment is detached, which leaves the spinner without an adapter.
     */
    private fun createSpinnerAdapter(data: List<CharSequence>, @StringRes nothingItemStringId: Int): NothingSelectedSpinnerAdapter? {
        context?.also {
            val spinnerDataAdapter: ArrayAdapter<CharSequence> = ArrayAdapter(it, android.R.layout.simple_list_item_1, data)
            spinnerDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            // Wraps the plain adapter, so position 0 becomes the hint and real data starts at 1.
            return NothingSelectedSpinnerAdapter(spinnerDataAdapter, R.layout.country_spinner_item,
                    it, getString(nothingItemStringId))
        }
        return null
    }

    override fun onAccountReceived(serverAccount: Account) {
        super.onAccountReceived(serverAccount)
        val coverName: String? = serverAccount.coverImageName
        // A null or empty cover name shows the placeholder with the capture button; otherwise the
        // image is downloaded and the cancel button is shown.
        if (coverName.isNullOrEmpty()) {
            showCoverPlaceholder()
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(coverPhotoIv, coverName, R.drawable.image_placeholder)
            showCoverPhoto()
        }

        // Spinners can be selected only once the presenter's day, month and year lists exist. If
        // the account arrives first, onListsFilledSuccess does the selection later.
        if (presenter.isListsFilled() && serverAccount.birthday != null) {
            selectSpinnerItems(serverAccount)
        }
    }

    private fun selectSpinnerItems(account: Account) {
        // Nothing is selected when birthdayDate yields null.
        account.birthdayDate()?.let {
            monthSpn.setSelection((presenter.getPositionByMonth(it) + 1)) // Offset 1 -> NothingSelectedItem
            daySpn.setSelection((presenter.getPositionByDay(it) + 1))
            yearSpn.setSelection((presenter.getPositionByYear(it) + 1))
        }
    }

    override fun onListsFilledSuccess() {
        // Uses the account already held by the fragment, since the lists may finish after
        // onAccountReceived.
        account.birthday?.let { selectSpinnerItems(account) }
    }

    override fun hideEmailLayout() {
        emailTi.gone()
    }

    private fun showCoverPlaceholder() {
        coverPhotoIv.setImageResource(R.drawable.background_profile_toolbar)
        captureCoverIv.visible()
        coverCancelIv.gone()
    }

    private fun showCoverPhoto() {
        captureCoverIv.gone()
        coverCancelIv.visible()
    }

    override fun updateAccountObject() {
        // Copies a birthday into the account only when all three spinners are past the hint item.
        // Otherwise the account's birthday is left as it was.
        super.updateAccountObject()
        // Position 0 is the "nothing selected" item
        if (monthSpn.selectedItemPosition != 0
                && daySpn.selectedItemPosition != 0
                && yearSpn.selectedItemPosition != 0
        ) {
            // Starts from the current moment, so only year, month and day are replaced and the
            // time of day is kept.
            var birth: DateTime = DateTime.now()
            // Subtracting 1 undoes the hint-item offset before asking the presenter for the value.
            val year: Int = presenter.getYearByPosition(yearSpn.selectedItemPosition - 1)
            val month: Int = presenter.getMonthByPosition(monthSpn.selectedItemPosition - 1)
            var day: Int = presenter.getDayByPosition(daySpn.selectedItemPosition - 1)
            // Year and month are set before the day, so the day's allowed range comes from the
            // chosen month.
            birth = birth
                    .withYear(year)
                    .withMonthOfYear(month)
            // Clamps the day, because withDayOfMonth throws for a day the month lacks. For
            // example, 31 with February 2021 gives a maximum of 28, so 28 is used.
            day = when {
                day > birth.dayOfMonth().maximumValue -> birth.dayOfMonth().maximumValue
                else -> day
            }
            birth = birth.withDayOfMonth(day)
            account.setBirthday(birth)
        }
    }

    override fun setGender(gender: Gender) {
        // The selected gender is stored even for values other than MALE and FEMALE, but then both
        // button alphas stay unchanged.
        selectedGender = gender
        when (gender) {
            Gender.MALE -> {
                // The chosen button is fully opaque and the other is dimmed to half.
                maleBtn.alpha = 1f
                femaleBtn.alpha = 0.5f
            }
            Gender.FEMALE -> {
                maleBtn.alpha = 0.5f
                femaleBtn.alpha = 1f
            }
            else -> {
            }
        }
    }

    private fun shouldChangePassword(): Boolean {
        return changePasswordChk.isChecked
    }

    override fun showProfilePhoto() {
        super.showProfilePhoto()
        // The button over the photo is hidden while a real photo is shown, and shown again with
        // the placeholder.
        photoBtn.gone()
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoBtn.visible()
        photoIv.setImageResource(R.drawable.placeholder_user_image)
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
        coverPhotoIv.setImageBitmap(bitmap)
        // A newly picked cover replaces the capture button with the cancel button.
        showCoverPhoto()
    }

    override fun startRequestAction() {
        saveAccountCircularButton.setProgressStart()
    }

    override fun successRequestAction() {
        saveAccountCircularButton.setProgressSuccess()
    }

    override fun errorRequestAction() {
        saveAccountCircularButton.setProgressError()
    }

    override fun saveChanges() {
        // The password validator runs, and can show its errors, only when the checkbox is ticked,
        // because || short-circuits.
        if (userInfoValidator.isValid() && (!shouldChangePassword() || changePasswordValidationHelper.isValid())) {
            super.saveChanges()
        }
    }

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // Clears all three password fields and unticks the box. That hides the container through
        // the checkbox listener, so the next save does not resend the password.
        currentPasswordEt.text.clear()
        newPasswordEt.text.clear()
        confirmNewPasswordEt.text.clear()
        changePasswordChk.isChecked = false
        // Ends the flow through the same success path as a plain profile save, passing null
        // because no account object comes with a password change.
        onSaveAccountSuccess(null)
    }

    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        // Checks the checkbox and password validity again when the save returns. Only when both
        // hold is the password request sent; otherwise the save completes at once.
        if (!shouldChangePassword() || !changePasswordValidationHelper.isValid()) {
            this.onSaveAccountSuccess(account)
        } else {
            requestChangePassword()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_edit_profile_blueberry
    }

    companion object {

        /**
         * Offset in pixels below which the profile photo is shrunk.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance(): BlueberryEditProfileFragment {
            return BlueberryEditProfileFragment()
        }
    }
}
