package com.ralvevex.app13351.fragment.account.editprofile

import android.net.Uri
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.db.model.feed.REditOwnerModel
import com.ralvevex.app13351.db.repository.feed.EditOwnerRepository
import com.ralvevex.app13351.model.account.acountmodel.Account
import com.ralvevex.app13351.model.account.acountmodel.userName
import org.joda.time.DateTime

/**
 * Loads and saves the logged user's account and changes the password. Also holds the day, month
 * and year lists the birthday is picked from; list positions start at 0.
 */
class EditProfilePresenter(private val view: BaseEditProfileFragment,
                           menuController: MenuController) : BasePresenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val fileRepository = menuController.fileRepository
    private val accountManager = menuController.accountManager

    private val days = (1..31).toList()
    private val months = (1..12).toList()
    /**
     * The current year first, then the hundred years before it.
     */
    private val years = DateTime.now().year.let { (it downTo it - 100).toList() }
    private var isListsFilled = false

    fun fillBirthLists() {
        view.initBirthAdapters(getDayList(), getMonthList(), getYearList())
        isListsFilled = true
        view.onListsFilledSuccess()
    }

    fun isListsFilled() = isListsFilled

    fun getDayList(): List<CharSequence> = days.mapTo(ArrayList()) { it.toString() }

    fun getMonthList(): List<CharSequence> =
            months.mapTo(ArrayList()) { DateTime.now().withMonthOfYear(it).monthOfYear().asText }

    fun getYearList(): List<CharSequence> = years.mapTo(ArrayList()) { it.toString() }

    fun getPositionByDay(date: DateTime) = days.indexOf(date.dayOfMonth)

    fun getPositionByMonth(date: DateTime) = months.indexOf(date.monthOfYear)

    fun getPositionByYear(date: DateTime) = years.indexOf(date.year)

    fun getDayByPosition(position: Int) = days[position]

    fun getMonthByPosition(position: Int) = months[position]

    fun getYearByPosition(position: Int) = years[position]

    fun requestAccount() {
        myAccountRepository.getAccount(coroutineContext, view::onAccountReceived, view::onRequestError)
    }

    /**
     * Uploads the picked profile and cover photos first, one after the other, and puts their
     * uploaded names into the account; then saves the account.
     */
    fun saveAccount(account: Account, profilePhoto: Uri?, coverPhoto: Uri?) {
        when {
            profilePhoto != null -> fileRepository.uploadImage(profilePhoto, coroutineContext, { files ->
                files.firstOrNull()?.let { account.imageName = it.fileName }
                saveAccount(account, null, coverPhoto)
            }, view::onRequestError)
            coverPhoto != null -> fileRepository.uploadImage(coverPhoto, coroutineContext, { files ->
                files.firstOrNull()?.let { account.coverImageName = it.fileName }
                saveAccount(account, null, null)
            }, view::onRequestError)
            else -> myAccountRepository.saveAccount(account, coroutineContext, { savedAccount ->
                accountManager.storeAccount(savedAccount)
                storeEditedOwner(savedAccount)
                view.onAccountSaved(savedAccount)
            }, view::onRequestError)
        }
    }

    /**
     * The feed picks the new name and photo up from here, for the posts of this user.
     */
    private fun storeEditedOwner(account: Account) {
        EditOwnerRepository().also { addCloseable(it) }.add(REditOwnerModel().apply {
            id = account.id
            name = account.userName()
            photo = account.imageName
        })
    }

    fun requestChangePassword(currentPassword: String, newPassword: String) {
        myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext,
                view::onPasswordChanged, view::onRequestError)
    }
}
