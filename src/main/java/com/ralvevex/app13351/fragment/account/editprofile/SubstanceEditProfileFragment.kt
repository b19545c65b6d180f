/*
 * Runs the edit-profile screen's variant that adds birthday picking, gender highlighting, password
 * navigation and save-button locking on top of the base edit-profile flow. Tapping the month, day
 * or year field records the field in panelEntity and opens one shared bottom panel filled from the
 * presenter's list. The panel's click callback stores the chosen list position and writes its
 * label into the field. When the account object is updated, the stored positions are turned back
 * into values through the presenter and laid over the saved birthday, or over the current date if
 * there is none. The save button stops taking clicks while a request runs, and takes them again at
 * once on error or two seconds after success.
 */
package com.ralvevex.app13351.fragment.account.editprofile

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.account.acountmodel.Account
import com.ralvevex.app13351.model.account.acountmodel.Gender
import com.ralvevex.app13351.model.account.acountmodel.birthdayDate
import com.ralvevex.app13351.model.account.acountmodel.setBirthday
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.util.validation.AddressContainerValidator
import com.ralvevex.app13351.util.validation.CellPhoneValidator
import com.ralvevex.app13351.util.validation.EmptyEditTextValidator
import com.ralvevex.app13351.util.validation.ValidationHelper
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

import org.joda.time.DateTime

import timber.log.Timber

class SubstanceEditProfileFragment : BaseEditProfileFragment() {

    /**
     * Names the birthday field the shared panel is serving, so one click callback can route a
     * chosen position to the right field.
     */
    enum class PanelEntity {
        MONTH, DAY, YEAR
    }

    /**
     * A single panel instance is reused for all three fields; it is created in onViewCreated,
     * which must run before any field click handler can fire.
     */
    private lateinit var bottomPanel: SubstanceProfileEditBirthPanel

    private var panelEntity: PanelEntity? = null
    /**
     * Positions index into the presenter's lists and stay null until the user picks from the
     * panel; updateAccountObject overrides only the date parts whose position is non-null.
     */
    private var lastMonthPosition: Int? = null
    private var lastDayPosition: Int? = null
    private var lastYearPosition: Int? = null

    private val substanceTb by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val emailTv by view<TextView>(R.id.email_label)
    private val monthEt by view<EditText>(R.id.month)
    private val dayEt by view<EditText>(R.id.day)
    private val yearEt by view<EditText>(R.id.year)
    private val maleRadio by view<View>(R.id.male_radio)
    private val femaleRadio by view<View>(R.id.female_radio)
    private val changePasswordTv by view<View>(R.id.change_password_label)

    override fun getLayoutRes(): Int {
        return R.layout.fragment_edit_profile_substance
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        saveAccountBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        // Validators are added in this order: first name, last name, month, day, year, phone and
        // address container.
        userInfoValidator = ValidationHelper()
                .add(EmptyEditTextValidator(null, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, monthEt, R.string.WRONG_MONTH_VALIDATION))
                .add(EmptyEditTextValidator(null, dayEt, R.string.WRONG_DAY_VALIDATION))
                .add(EmptyEditTextValidator(null, yearEt, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(null, phoneNumberEt))
                .add(AddressContainerValidator(addressContainer))
        bottomPanel = SubstanceProfileEditBirthPanel.newInstance()
        bottomPanel.setOnPanelItemClickListener { position: Int ->
            onPanelItemClick(position)
        }
        changePasswordTv.setOnClickListener {
            onChangePasswordClicked(it)
        }
        dayEt.setOnClickListener {
            onDayEditClicked(it)
        }
        monthEt.setOnClickListener {
            onMonthEditClicked(it)
        }
        yearEt.setOnClickListener {
            onYearEditClicked(it)
        }
    }

    private fun onChangePasswordClicked(view: View) {
        Timber.d("onChangePasswordClicked $view")
        menuController.navigationController.goChangePassword()
    }

    private fun onDayEditClicked(view: View) {
        Timber.d("bottomPanel<${this}> fragmentManager<${fragmentManager}> $view")
        panelEntity = PanelEntity.DAY
        // panelEntity is set before the panel opens, so that a click in the panel is applied to
        // the day field.
        showDialog(presenter.getDayList())
    }

    private fun onMonthEditClicked(view: View) {
        Timber.d("bottomPanel<${this}> fragmentManager<${fragmentManager}> $view")
        panelEntity = PanelEntity.MONTH
        showDialog(presenter.getMonthList())
    }

    private fun onYearEditClicked(view: View) {
        Timber.d("bottomPanel<${this}> fragmentManager<${fragmentManager}> $view")
        panelEntity = PanelEntity.YEAR
        showDialog(presenter.getYearList())
    }

    /**
     * If fragmentManager is null, no data is set and nothing is shown. setData runs even when the
     * panel is already added, so an open panel gets the new list. executePendingTransactions
     * commits the show at once, so isAdded is already true if the user taps again quickly.
     */
    private fun showDialog(dateList: List<CharSequence>) {
        fragmentManager?.let {
            bottomPanel.setData(dateList)
            if (!bottomPanel.isAdded) {
                bottomPanel.show(it, SubstanceProfileEditBirthPanel.TAG)
                it.executePendingTransactions()
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceTb.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceTb, toolbar)
    }

    /**
     * Both views are first reset to transparent fill and stroke. The selected one then gets the
     * brand gradient and the other a grey stroke. Any other Gender value leaves both transparent.
     */
    override fun setGender(gender: Gender) {
        selectedGender = gender

        maleRadio.colorizeBackgroundShape(Color.TRANSPARENT)
        maleRadio.colorizeBackgroundStroke(Color.TRANSPARENT)

        femaleRadio.colorizeBackgroundStroke(Color.TRANSPARENT)
        femaleRadio.colorizeBackgroundShape(Color.TRANSPARENT)

        when (gender) {
            Gender.MALE -> {
                maleRadio.colorizeBackgroundGradientView(menuController.brandGradient)
                femaleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
            Gender.FEMALE -> {
                femaleRadio.colorizeBackgroundGradientView(menuController.brandGradient)
                maleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
            else -> {
            }
        }
    }

    /**
     * Left empty, so a cover photo bitmap is ignored here.
     */
    override fun setCoverPhoto(bitmap: Bitmap) {
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoIv.setImageResource(R.color.image_placeholder)
    }

    override fun hideEmailLayout() {
        emailEt.gone()
        emailTv.gone()
    }

    /**
     * Fills the three fields from the saved birthday. If the account has none, the fields keep
     * their current text.
     */
    override fun onListsFilledSuccess() {
        account.birthdayDate()?.let { date ->
            monthEt.setText(date.monthOfYear().asShortText)
            dayEt.setText(date.dayOfMonth().asText)
            yearEt.setText(date.year().asText)
        }
    }

    /**
     * The birthday is rebuilt only when all three fields have text. Year and month are applied
     * before day, so the day limit comes from the final month and year. Example: saved 2000-01-15,
     * picks February and 31, giving 2000-02-15 and then day 29, because February 2000 has 29 days.
     */
    override fun updateAccountObject() {
        super.updateAccountObject()

        if (monthEt.text.isNotEmpty() && dayEt.text.isNotEmpty() && yearEt.text.isNotEmpty()) {
            // Date parts the user did not pick come from this base, so a new birthday built on the
            // current date keeps today's values for any unpicked part.
            var date = account.birthdayDate() ?: DateTime.now()

            lastYearPosition?.let {
                date = date.withYear(presenter.getYearByPosition(it))
            }

            lastMonthPosition?.let {
                date = date.withMonthOfYear(presenter.getMonthByPosition(it))
            }

            lastDayPosition?.let {
                val day = presenter.getDayByPosition(it)
                val dayOfMonth = date.dayOfMonth()
                // Clamp the day to the length of the selected month
                date = date.withDayOfMonth(
                        if (day > dayOfMonth.maximumValue) dayOfMonth.maximumValue else day)
            }
            account.setBirthday(date)
        }
    }

    /**
     * A click that arrives while panelEntity is null is ignored.
     */
    private fun onPanelItemClick(position: Int) {
        panelEntity?.let {
            when (it) {
                PanelEntity.MONTH -> {
                    lastMonthPosition = position
                    val monthOfYear = presenter.getMonthByPosition(position)
                    // The month number is attached to the current date only to get its short month
                    // name for display; the date itself is discarded.
                    val month = DateTime.now().withMonthOfYear(monthOfYear).monthOfYear()
                    monthEt.setText(month.asShortText)
                }
                PanelEntity.DAY -> {
                    lastDayPosition = position
                    val day = presenter.getDayByPosition(position)
                    dayEt.setText(day.toString())
                }
                PanelEntity.YEAR -> {
                    lastYearPosition = position
                    val year = presenter.getYearByPosition(position)
                    yearEt.setText(year.toString())
                }
            }
        }
    }

    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")

        onSaveAccountSuccess(account)
    }

    override fun startRequestAction() {
        // Blocks repeated save taps while the request is in flight.
        saveAccountBtn.isClickable = false
    }

    override fun successRequestAction() {
        // Re-enabling is delayed by 2000 ms after success, unlike the error path, which re-enables
        // at once.
        saveAccountBtn.postDelayed({
            saveAccountBtn.isClickable = true
        }, 2000)
    }

    override fun errorRequestAction() {
        saveAccountBtn.isClickable = true
    }

    companion object {
        /**
         * Builds the fragment with no arguments.
         */
        fun newInstance() = SubstanceEditProfileFragment()
    }
}
