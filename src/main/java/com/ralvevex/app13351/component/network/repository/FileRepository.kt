/*
 * Uploads local files as multipart form parts and downloads stored files by name, reporting each
 * outcome through the caller's onSuccess and onFailed callbacks. Uploads go through
 * createMultipartBody, which wraps the file under a form field name that differs per media kind.
 * Downloads first turn a name into an address with the imageUrl, videoUrl or fileUrl extension,
 * then call the single downloadFile endpoint. All requests share one tokenErrorHandler and run in
 * the coroutine context the caller passes.
 */
package com.ralvevex.app13351.component.network.repository

import android.net.Uri
import com.ralvevex.app13351.component.network.TokenErrorHandler
import com.ralvevex.app13351.component.network.api.FileApi
import com.ralvevex.app13351.model.file.UploadedFileModel
import com.ralvevex.app13351.util.extension.runAsync
import com.ralvevex.app13351.util.fileUrl
import com.ralvevex.app13351.util.imageUrl
import com.ralvevex.app13351.util.videoUrl
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

class FileRepository(
        private val fileApi: FileApi,
        private val tokenErrorHandler: TokenErrorHandler
) {
    /**
     * Only the Uri's path is read, so the Uri must name a file on the local file system. For
     * example, a path ending in photo.jpg with formDataName "picture" yields a part named picture
     * whose filename is photo.jpg.
     */
    private fun createMultipartBody(fileUri: Uri, formDataName: String): MultipartBody.Part {
        val file = File(fileUri.path ?: "")
        // The file is not read here; OkHttp streams its bytes when the request is written, so the
        // file must still exist at that point.
        val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())

        return MultipartBody.Part.createFormData(formDataName, file.name, requestFile)
    }

    /**
     * The four upload methods differ only in the endpoint and the form field name (picture, video,
     * audio or file); the server receives the file under that name.
     */
    fun uploadImage(
            imageFile: Uri,
            coroutineContext: CoroutineContext,
            onSuccess: (data: List<UploadedFileModel>) -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        runAsync(
                fileApi.uploadImage(createMultipartBody(imageFile, "picture")),
                coroutineContext,
                onSuccess,
                onFailed,
                tokenErrorHandler
        )
    }

    fun uploadVideo(
            videoFile: Uri,
            coroutineContext: CoroutineContext,
            onSuccess: (data: List<UploadedFileModel>) -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        runAsync(
                fileApi.uploadVideo(createMultipartBody(videoFile, "video")),
                coroutineContext,
                onSuccess,
                onFailed,
                tokenErrorHandler
        )
    }

    fun uploadAudio(
            audioFile: Uri,
            coroutineContext: CoroutineContext,
            onSuccess: (data: List<UploadedFileModel>) -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        runAsync(
                fileApi.uploadAudio(createMultipartBody(audioFile, "audio")),
                coroutineContext,
                onSuccess,
                onFailed,
                tokenErrorHandler
        )
    }

    fun uploadFile(
            file: Uri,
            coroutineContext: CoroutineContext,
            onSuccess: (data: List<UploadedFileModel>) -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        runAsync(
                fileApi.uploadFile(createMultipartBody(file, "file")),
                coroutineContext,
                onSuccess,
                onFailed,
                tokenErrorHandler
        )
    }


    /**
     * The !! throws in the calling thread, before any request starts, when imageUrl() gives null,
     * so that case never reaches onFailed. The returned Job can be cancelled to stop the download.
     */
    fun downloadImage(
            imageName: String,
            coroutineContext: CoroutineContext,
            onSuccess: (responseBody: ResponseBody) -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ): Job = runAsync(fileApi.downloadFile(imageName.imageUrl()!!), coroutineContext,
            onSuccess, onFailed, tokenErrorHandler)

    fun downloadVideo(
            videoName: String,
            coroutineContext: CoroutineContext,
            onSuccess: (responseBody: ResponseBody) -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ): Job = runAsync(fileApi.downloadFile(videoName.videoUrl()!!), coroutineContext,
            onSuccess, onFailed, tokenErrorHandler)

    /**
     * Follows the same flow as downloadImage, with fileUrl building the address; all three
     * download methods call fileApi.downloadFile.
     */
    fun downloadFile(
            fileName: String,
            coroutineContext: CoroutineContext,
            onSuccess: (responseBody: ResponseBody) -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ): Job = runAsync(fileApi.downloadFile(fileName.fileUrl()!!), coroutineContext,
            onSuccess, onFailed, tokenErrorHandler)
}
