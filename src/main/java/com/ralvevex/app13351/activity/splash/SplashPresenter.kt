/*
 * Drives the splash flow from permissions to navigation. attemptRequestAppConfig asks for storage
 * and location permissions and, whether they are granted or denied, fetches the menu and app
 * configuration together. The results are checked and stored, then the brand image and watermark
 * are downloaded if missing on disk, and startNextActivity picks the private login or the menu.
 * Each step reports back through the SplashContract.View held in view. appConfigJob and
 * imageDownloaderJob hold the running requests, so a refresh or onDestroy can cancel them.
 */
package com.ralvevex.app13351.activity.splash

import android.Manifest
import android.app.Activity
import com.ralvevex.app13351.model.settings.appbrand.localImagePath
import com.ralvevex.app13351.model.settings.appbrand.localWatermark
import com.ralvevex.app13351.model.settings.appconfig.AppConfig
import com.ralvevex.app13351.model.settings.appconfig.isBrandValid
import com.ralvevex.app13351.model.settings.appconfig.isSettingsValid
import com.ralvevex.app13351.model.settings.menu.MenuConfig
import com.ralvevex.app13351.util.writeResponseBodyToDisk
import com.ralvevex.app13351.util.extension.zip
import com.ralvevex.app13351.util.permission.OnPermissionDeniedListener
import com.ralvevex.app13351.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13351.util.permission.PermissionHelper
import java.io.File
import kotlinx.coroutines.Job
import timber.log.Timber

class SplashPresenter(val activity: SplashActivity) : SplashContract.Presenter() {

    companion object {
        /**
         * Requested together; only WRITE_EXTERNAL_STORAGE is checked again later, before any image
         * download.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private val view: SplashContract.View = activity
    /**
     * Repositories and storages are read from the activity once, when the presenter is built in
     * onCreate.
     */
    private val fileRepository = activity.fileRepository
    private val appConfigRepository = activity.appConfigRepository
    private val appConfigStorage = activity.appConfigStorage
    private val menuConfigStorage = activity.menuConfigStorage
    private val appIdStorage = activity.appIdStorage
    private val accountManager = activity.accountManager

    /**
     * Kept so onRequestPermissionsResult reaches the helper made by the latest
     * attemptRequestAppConfig call.
     */
    private var permissionHelper: PermissionHelper? = null
    private var appConfigJob: Job? = null
    private var imageDownloaderJob: Job? = null

    override fun storeAppId(appId: Int) {
        appIdStorage.store(appId)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        if (imageDownloaderJob?.isCancelled == false) imageDownloaderJob?.cancel()
        if (appConfigJob?.isCancelled == false) appConfigJob?.cancel()
    }

    override fun attemptRequestAppConfig(activity: Activity, appId: Int) {
        Timber.d("attemptRequestAppConfig")
        // A new helper replaces the previous one on each attempt; either outcome loads the config,
        // and only a grant also starts the location service.
        permissionHelper =
            PermissionHelper(REQUIRED_PERMISSIONS, object : OnPermissionGrantedListener {
                override fun onPermissionGranted() {
                    view.startUserLocationService()
                    requestAppConfig(appId)
                }
            }, object : OnPermissionDeniedListener {
                override fun onPermissionDenied() {
                    requestAppConfig(appId)
                }
            })
        permissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun requestAppConfig(appId: Int) {
        Timber.d("requestAppConfig")
        // Cancels both earlier jobs so an older response from before a refresh cannot navigate or
        // write images.
        appConfigJob?.cancel()
        imageDownloaderJob?.cancel()
        // The success callback receives the menu config and app config together as a Pair; either
        // failure goes to the single error callback.
        appConfigJob = zip(coroutineContext,
            appConfigRepository.menuConfig,
            appConfigRepository.getAppConfig(appId),
            { response -> handleAppConfigResponse(response) },
            { serverErrorId, serverErrorMsg ->
                view.cancelRefreshing()
                view.showErrorMessage(serverErrorId, serverErrorMsg)
            }
        )
    }

    private fun handleAppConfigResponse(response: Pair<MenuConfig, AppConfig>) {
        val menuConfig = response.first
        Timber.d("handleAppConfigResponse $menuConfig!!")
        // A menu with no navigation items stops the flow with only a toast, leaving the user to
        // refresh.
        if (menuConfig.navigationItems.isEmpty()) {
            view.cancelRefreshing()
            view.showToastMessage("Menu config is wrong")
        } else {
            menuConfigStorage.store(menuConfig)
            view.updateColors(menuConfig)
            onAppConfigReceived(response.second)
        }
    }

    private fun onAppConfigReceived(appConfig: AppConfig?) {
        // A null config closes the splash, while the brand and settings checks below keep it open
        // for a refresh.
        if (appConfig == null) {
            view.showToastMessage("This application doesn't exist")
            view.closeView()
            return
        }
        view.cancelRefreshing()
        if (!appConfig.isBrandValid()) {
            view.showToastMessage("The application brand wasn't set up")
            return
        }
        if (!appConfig.isSettingsValid()) {
            view.showToastMessage("The application settings is invalid")
            return
        }
        // Stored before attemptImageDownloading, which reads appBrand back from appConfigStorage.
        appConfigStorage.store(appConfig)
        attemptImageDownloading()
    }

    private fun attemptImageDownloading() {
        Timber.d("attemptImageDownloading")
        val appBrand = appConfigStorage.appBrand
        // Downloads at most one image per call, the brand image before the watermark. A successful
        // download calls this method again, so the checks rerun against disk. Once neither image
        // is missing or named, the flow navigates.
        if (!appBrand.imageName.isNullOrEmpty() &&
            !isLocalImageExist(appBrand.localImagePath(activity))
        ) {
            downloadImage(appBrand.imageName)
        } else if (!appBrand.watermark.isNullOrEmpty() &&
            !isLocalImageExist(appBrand.localWatermark(activity))
        ) {
            downloadImage(appBrand.watermark)
        } else {
            startNextActivity()
        }
    }

    private fun startNextActivity() {
        // A private app with no account on the device goes to login; every other case goes to the
        // menu.
        if (appConfigStorage.isPrivateApp() && !accountManager.isAccountExist()) {
            view.startPrivateLoginActivity()
        } else {
            view.startMenuActivity()
        }
    }

    private fun isLocalImageExist(localPath: String?): Boolean {
        // A null or empty path counts as missing, so the image is downloaded.
        return !localPath.isNullOrEmpty() && File(localPath).exists()
    }

    private fun downloadImage(imageName: String?) {
        Timber.d("downloadImage <$imageName>")
        // Without storage permission the images are skipped and the flow moves on.
        if (PermissionHelper.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestImageDownloading(imageName)
        } else {
            startNextActivity()
        }
    }

    private fun requestImageDownloading(imageName: String?) {
        Timber.d("requestImageDownloading")
        val progressColor = menuConfigStorage.menuConfig.parsedColor()
        view.showProgress(progressColor)
        // imageName is non-empty here, since attemptImageDownloading only passes names that passed
        // isNullOrEmpty.
        imageDownloaderJob = fileRepository.downloadImage(imageName!!, coroutineContext,
            { response ->
                view.cancelRefreshing()
                writeResponseBodyToDisk(activity, imageName, response)
                attemptImageDownloading()
            },
            { serverErrorId, serverErrorMsg ->
                view.cancelRefreshing()
                view.showErrorMessage(serverErrorId, serverErrorMsg)
                // A failed download still ends in navigation, after the error is shown.
                startNextActivity()
            }
        )
    }
}
