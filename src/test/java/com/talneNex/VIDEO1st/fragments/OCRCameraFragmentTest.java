package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.media.Preferences;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(shadows = AppTest.DeviceCamera.class)
public class OCRCameraFragmentTest extends AppTest {
    @Test
    public void scanRegistrationIntoLookup() throws Exception {
        MainActivity main = signIn();
        tap(openMedia(main, R.id.boxWithCounterTargetSendToCustomer).takePhotoBox);
        CaptureMediaFragment capture = CaptureMediaFragmentTest.cameraScreen();
        DeviceCamera.jpeg = picture(1600, 1200, "");
        tap(capture.retryButton);
        tap(capture.cameraDoneButton);
        MediaFragment media = at(MediaFragment.class);
        tap(media.nextButton);
        tap(media.specifications_dialog.negativeButton);
        at(VehicleLookupFragment.class);
        tap(main.findViewById(R.id.relativeLayoutVehicleLookupScanOCRWrapper));
        OCRCameraFragment ocr = at(OCRCameraFragment.class);

        tap(ocr.rightCaptureButton); // a blank picture: nothing read, try again
        assertTrue(ocr.rightCaptureButton.isShown());
        assertFalse(ocr.confirmZone.isShown());
        DeviceCamera.jpeg = picture(1600, 1200, "ab12 cd34xy");
        tap(ocr.rightCaptureButton);
        assertEquals("AB12CD34", ocr.resultEdit.getText().toString());
        assertFalse(ocr.rightCaptureButton.isShown());
        tap(ocr.confirmZone);
        assertEquals("AB12CD34", at(VehicleLookupFragment.class).registrationInput.getEditTextField().getText().toString());
        assertFalse(Preferences.getBoolean("should_go_to_ocr_capture_media"));
    }
}
