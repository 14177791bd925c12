/*
 * Declares the single Retrofit call that posts one media file as a multipart part and returns the
 * raw response body.
 */
package app.upload;

import retrofit2.Call;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

public interface UploadApi {

    @Multipart
    @POST("/video1stmediauploadwithauth/uploadmedia")
    Call<ResponseBody> uploadMedia(@Part MultipartBody.Part file);

}
