package com.ralvevex.app13351.fragment.account.editprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.Configuration
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.account.AccountAddress
import com.ralvevex.app13351.model.account.acountmodel.Account
import com.ralvevex.app13351.model.account.acountmodel.Gender
import com.ralvevex.app13351.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.showSuccessToast
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13351.util.getCountryName
import com.ralvevex.app13351.util.getPhotoCameraFileUri
import com.ralvevex.app13351.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13351.util.picker.WriteStoragePermissionHelper
import com.ralvevex.app13351.util.picker.getCompressedImageFromResultEditProfile
import com.ralvevex.app13351.util.picker.getPickImageIntent
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.validation.BaseValidator
import com.ralvevex.app13351.view.deliveryaddress.BaseAddressContainer
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.io.File

/**
 * Edits the logged user's account: names, phone, birthday, gender, address, profile and cover
 * photos. It starts from the stored account and refreshes it from the server. Subclasses supply
 * the layout, the birthday inputs and the progress states of the save button.
 */
abstract class BaseEditProfileFragment : BaseFragment(), OnDrawerOptionEnabled {

    companion object {
        val TAG: String = BaseEditProfileFragment::class.java.simpleName

        private const val REQUEST_PICK_PHOTO = 20
    }

    protected lateinit var menuController: MenuController
    protected lateinit var presenter: EditProfilePresenter
    protected lateinit var account: Account
    protected lateinit var userInfoValidator: BaseValidator
    protected var selectedGender: Gender? = null
    /**
     * Picked photos wait here, as compressed files, until the account is saved.
     */
    protected var pendingProfilePhoto: Uri? = null
    protected var pendingCoverPhoto: Uri? = null
    private var isProfilePhotoPicking = true
    private var cameraPhotoUri: Uri? = null
    private val storagePermissionHelper = WriteStoragePermissionHelper()

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val photoIv: ImageView by view(R.id.photo)
    protected val firstNameEt: EditText by view(R.id.first_name_edit)
    protected val lastNameEt: EditText by view(R.id.last_name_edit)
    protected val emailEt: EditText by view(R.id.email_edit)
    protected val phoneNumberEt: EditText by view(R.id.phone_edit)
    protected val addressContainer: BaseAddressContainer by view(R.id.address_container)
    protected val maleBtn: View by view(R.id.male_button)
    protected val femaleBtn: View by view(R.id.female_button)
    /**
     * Kept from the view it was found in, so a delayed action after a save reaches that button
     * even once the screen is gone.
     */
    protected lateinit var saveAccountBtn: View

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false

    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)

    abstract fun initToolbar()

    abstract fun onListsFilledSuccess()

    abstract fun hideEmailLayout()

    abstract fun setGender(gender: Gender)

    abstract fun setCoverPhoto(bitmap: Bitmap)

    abstract fun startRequestAction()

    abstract fun successRequestAction()

    abstract fun errorRequestAction()

    /**
     * Called once the account is saved on the server; subclasses finish with onSaveAccountSuccess.
     */
    abstract fun onAccountSaved(account: Account)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = EditProfilePresenter(this, menuController)
        // This screen is only reached while logged in, so a stored account exists.
        account = menuController.accountManager.restoreAccount()!!
        initToolbar()
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener { presenter.requestAccount() }
        photoIv.setOnClickListener { attemptMakingPhoto(true) }
        maleBtn.setOnClickListener { setGender(Gender.MALE) }
        femaleBtn.setOnClickListener { setGender(Gender.FEMALE) }
        saveAccountBtn = view.findViewById(R.id.save_account)
        saveAccountBtn.setOnClickListener { saveChanges() }
        presenter.fillBirthLists()
        // The stored account fills the inputs; the server's copy replaces them only when the user
        // pulls to refresh, so nothing typed meanwhile is lost.
        onAccountReceived(account)
    }

    override fun onStart() {
        super.onStart()
        setToolbarTitle(menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_ACCOUNT)
                .takeIfNotNullNorEmpty() ?: getString(R.string.MY_ACCOUNT))
    }

    override fun onPause() {
        super.onPause()
        refreshLayout.isRefreshing = false
    }

    open fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>) {
        Timber.d("initBirthAdapters")
    }

    /**
     * Shows the account in the inputs. A photo picked but not saved yet stays on screen.
     */
    open fun onAccountReceived(serverAccount: Account) {
        refreshLayout.isRefreshing = false
        account = serverAccount
        firstNameEt.setText(serverAccount.firstName)
        lastNameEt.setText(serverAccount.lastName)
        phoneNumberEt.setText(serverAccount.phoneNumber)
        emailEt.setText(serverAccount.email)
        if (serverAccount.email.isNullOrEmpty()) {
            hideEmailLayout()
        }
        serverAccount.gender?.let { setGender(it) }
        serverAccount.accountAddress?.let {
            addressContainer.country = it.country.getCountryName()
            addressContainer.city = it.city
            addressContainer.address = it.address
            addressContainer.zipCode = it.zipCode
        }
        if (pendingProfilePhoto == null) {
            if (serverAccount.imageName.isNullOrEmpty()) showPhotoPlaceholder() else showProfilePhoto()
        }
    }

    open fun showProfilePhoto() {
        menuController.imageDownloader.downloadArtyGeekImage(photoIv, account.imageName, R.drawable.placeholder_user_image)
    }

    open fun showPhotoPlaceholder() {
        Timber.d("showPhotoPlaceholder")
    }

    /**
     * Writes the inputs back into the account before it is saved.
     */
    open fun updateAccountObject() {
        account.firstName = firstNameEt.text.toString()
        account.lastName = lastNameEt.text.toString()
        account.phoneNumber = phoneNumberEt.text.toString()
        account.gender = selectedGender
        account.accountAddress = AccountAddress(addressContainer.country, addressContainer.city,
                addressContainer.address, addressContainer.zipCode)
    }

    open fun saveChanges() {
        if (userInfoValidator.isValid()) {
            startRequestAction()
            updateAccountObject()
            presenter.saveAccount(account, pendingProfilePhoto, pendingCoverPhoto)
        }
    }

    open fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
    }

    /**
     * A null account means the account itself did not change, as after a password change.
     */
    protected fun onSaveAccountSuccess(account: Account?) {
        account?.let { this.account = it }
        pendingProfilePhoto = null
        pendingCoverPhoto = null
        successRequestAction()
        showSuccessToast(R.string.YOUR_SETTINGS_ARE_SAVED)
        EventBus.getDefault().post(ProfileEditEvent())
    }

    fun onRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        errorRequestAction()
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Offers the camera and the gallery, once storage may be written: the picked photo is
     * compressed into the project directory. True picks the profile photo, false the cover.
     */
    protected fun attemptMakingPhoto(isProfilePhoto: Boolean) {
        isProfilePhotoPicking = isProfilePhoto
        storagePermissionHelper.requestPermission(this, object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                cameraPhotoUri = getPhotoCameraFileUri()
                getPickImageIntent(context!!, cameraPhotoUri!!)?.let {
                    startActivityForResult(it, REQUEST_PICK_PHOTO)
                }
            }
        }, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        storagePermissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != Activity.RESULT_OK) {
            return
        }
        // A gallery pick returns its data; the camera wrote to cameraPhotoUri.
        val pickedPhoto = data?.data ?: cameraPhotoUri ?: return
        val outputPath = if (isProfilePhotoPicking) Configuration.PICKED_USER_PIC_PATH else Configuration.PICKED_USER_COVER_PATH
        getCompressedImageFromResultEditProfile(context!!, pickedPhoto.toString(), outputPath, null)
        val photo = BitmapFactory.decodeFile(outputPath)
        if (isProfilePhotoPicking) {
            pendingProfilePhoto = Uri.fromFile(File(outputPath))
            photoIv.setImageBitmap(photo)
        } else {
            pendingCoverPhoto = Uri.fromFile(File(outputPath))
            setCoverPhoto(photo)
        }
    }
}
