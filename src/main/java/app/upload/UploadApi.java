package app.upload;

import d5.b_2;

import f5.l_2;
import f5.o;
import f5.q_2;

import o4.f0_2;
import o4.v_2;

public interface UploadApi {

    /**
     * The path is relative to the base URL, and each call sends one part.
     */
    @l_2
    @o("/video1stmediauploadwithauth/uploadmedia")
    b_2<f0_2> uploadMedia(@q_2 v_2.b_2 file);

}
