/*
 * Scans a registration from the vehicle lookup screen with the OCR camera. RecognizerData wraps
 * the text recognizer so the test can switch its readiness off and on. DeviceCamera.jpeg sets the
 * picture each capture produces, so a blank picture and a picture with text give the no-read and
 * read paths. The read value must reach the lookup's registration field and clear the flag for
 * going to OCR from capture.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.media.Preferences;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.MainActivity;

import com.google.android.gms.vision.text.TextRecognizer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

@Config(shadows = AppTest.DeviceCamera.class)
public class OCRCameraFragmentTest extends AppTest {
    /** The recognizer, which can read nothing while the device has not fetched its text data. */
    @Implements(value = TextRecognizer.class, isInAndroidSdk = false)
    public static class RecognizerData {
        /**
         * Static, so it is shared by every recognizer instance and by every test that installs
         * this shadow.
         */
        static boolean missing;
        @RealObject
        TextRecognizer recognizer;

        @Implementation
        protected boolean isOperational() {
            // While missing is false, this calls the real isOperational on the wrapped recognizer,
            // so the flag is the only change in behaviour.
            return !missing && Shadow.<Boolean, TextRecognizer>directlyOn(recognizer, TextRecognizer.class, "isOperational");
        }
    }

    @Test
    @Config(shadows = RecognizerData.class, instrumentedPackages = "com.google.android.gms.vision")
    public void scanRegistrationIntoLookup() throws Exception {
        MainActivity main = signIn();
        tap(openMedia(main, R.id.boxWithCounterTargetSendToCustomer).takePhotoBox);
        CaptureMediaFragment capture = CaptureMediaFragmentTest.cameraScreen();
        DeviceCamera.jpeg = picture(1600, 1200, "");
        tap(capture.capturePhotoButton);
        tap(capture.cameraDoneButton);
        MediaFragment media = at(MediaFragment.class);
        tap(media.nextButton);
        tap(media.specifications_dialog.negativeButton);
        at(VehicleLookupFragment.class);
        tap(main.findViewById(R.id.relativeLayoutVehicleLookupScanOCRWrapper));
        OCRCameraFragment ocr = at(OCRCameraFragment.class);

        RecognizerData.missing = true;
        // With no text data, the capture button stays shown and the camera is still previewing,
        // ready for another try.
        tap(ocr.rightCaptureButton); // nothing can be read yet: try again
        RecognizerData.missing = false;
        assertTrue(ocr.rightCaptureButton.isShown());
        assertTrue(shadowOf(ocr.camera).isPreviewing());
        // A picture with no text reads nothing: the capture button stays and the confirm zone
        // stays hidden.
        tap(ocr.rightCaptureButton); // a blank picture: nothing read, try again
        assertTrue(ocr.rightCaptureButton.isShown());
        assertFalse(ocr.confirmZone.isShown());
        DeviceCamera.jpeg = picture(1600, 1200, "ab12 cd34xy");
        tap(ocr.rightCaptureButton);
        // "ab12 cd34xy" comes out as "AB12CD34": upper case, the space gone and the trailing
        // letters dropped.
        assertEquals("AB12CD34", ocr.resultEdit.getText().toString());
        assertFalse(ocr.rightCaptureButton.isShown());
        tap(ocr.confirmZone);
        // Confirming returns to lookup with the read value in the registration field.
        assertEquals("AB12CD34", at(VehicleLookupFragment.class).registrationInput.getEditTextField().getText().toString());
        assertFalse(Preferences.getBoolean("should_go_to_ocr_capture_media"));
    }
}
