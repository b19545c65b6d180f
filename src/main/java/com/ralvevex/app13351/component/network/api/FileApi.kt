/*
 * Declares Retrofit multipart uploads for images, audio, video and other files. Each upload takes
 * one prebuilt MultipartBody.Part and returns the uploaded file models, and a download can be made
 * from any URL.
 */
package com.ralvevex.app13351.component.network.api

import com.ralvevex.app13351.model.file.UploadedFileModel
import kotlinx.coroutines.Deferred
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface FileApi {
    @Multipart
    @POST("Upload")
    fun uploadImage(@Part file: MultipartBody.Part): Deferred<List<UploadedFileModel>>

    @Multipart
    @POST("Upload/Sound")
    fun uploadAudio(@Part file: MultipartBody.Part): Deferred<List<UploadedFileModel>>

    /**
     * The convert=true query is fixed in the relative URL, so every video upload sends it.
     */
    @Multipart
    @POST("Upload/Video?convert=true")
    fun uploadVideo(@Part file: MultipartBody.Part): Deferred<List<UploadedFileModel>>

    @Multipart
    @POST("Upload/File")
    fun uploadFile(@Part file: MultipartBody.Part): Deferred<List<UploadedFileModel>>

    @GET
    fun downloadFile(@Url fileUrl: String): Deferred<ResponseBody>
}
