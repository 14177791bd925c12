/*
 * Drives a send-to-customer event through every screen from video capture to the summary, checks
 * what the summary shows, and checks that upload then opens the upload screen; a second case
 * checks the summary of a publish event whose video has no file. Each case walks the screens in
 * the order the app requires and reads each screen's widgets directly.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.MainActivity;
import com.talneNex.VIDEO1st.widgets.model_layouts.BoxWithCounter;
import com.talneNex.VIDEO1st.widgets.model_layouts.SummaryInfoRow;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

public class SummaryFragmentTest extends AppTest {
    /**
     * Returns the resource id the row's image drawable was built from, read through its
     * Robolectric shadow, so each row's tick or cross can be compared with the mipmap ids.
     */
    private static int mark(SummaryInfoRow row) {
        return shadowOf(row.image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsEventAndStartsUpload() {
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        // The frame is registered for the captured file's path, so the summary thumbnail can later
        // be compared with it pixel by pixel through sameAs.
        ShadowMediaMetadataRetriever.addFrame("/captured.mp4", 1000000, frame);
        startEvent(R.id.boxWithCounterTargetSendToCustomer).shootVideoBox.performClick();
        capture(2).nextButton.performClick();
        VehicleLookupFragment lookup = at(VehicleLookupFragment.class);
        lookup.registrationInput.getEditTextField().setText("AB12CDE");
        lookup.searchLayout.performClick();
        at(VehicleDetailsFragment.class).nextButton.performClick();
        CustomerDetailsFragment customer = at(CustomerDetailsFragment.class);
        customer.titleSpinner.setSelectedItemPosition(1);
        customer.firstNameField.getEditTextField().setText("Ann");
        customer.lastNameField.getEditTextField().setText("Lee");
        customer.mobileField.getEditTextField().setText("07700900999");
        customer.nextButton.performClick();
        at(CustomerMessageFragment.class).messageInput.setText("Ready for collection.");
        at(CustomerMessageFragment.class).nextButton.performClick();
        at(ImportantInformationFragment.class).nextButton.performClick();
        SummaryFragment summary = at(SummaryFragment.class);
        assertEquals("AB12CDE", summary.registrationText.getText().toString());
        // The customer line joins the title chosen at spinner position 1 with the first and last
        // name, one space apart.
        assertEquals("Mr Ann Lee", summary.customerText.getText().toString());
        // Only a video was shot and nothing was added on the important-information screen, so the
        // photo and important-information rows carry the cross while the video and message rows
        // carry the tick.
        assertEquals(R.mipmap.delete_sign, mark(summary.photosRow));
        assertEquals(R.mipmap.check_sign, mark(summary.videosRow));
        assertEquals(R.mipmap.check_sign, mark(summary.messageRow));
        assertEquals(R.mipmap.delete_sign, mark(summary.importantInfoRow));
        assertTrue(frame.sameAs(((BitmapDrawable) summary.photoView.getDrawable()).getBitmap()));
        summary.uploadButton.performClick();
        at(MediaUploadFragment.class);
    }

    @Test
    public void showsTheSummaryOfAVideoWithoutAFile() {
        MainActivity main = signIn();
        ((BoxWithCounter) main.findViewById(R.id.boxWithCounterTargetPublishMedia)).mainWrapper.performClick();
        MediaFragment media = at(MediaFragment.class);
        addVideo();
        media.nextButton.performClick();
        // With nothing typed, Next on the lookup leads a publish event straight to the summary,
        // and a video added without a file leaves the thumbnail empty.
        at(VehicleLookupFragment.class).nextButton.performClick();
        assertNull(at(SummaryFragment.class).photoView.getDrawable());
    }
}
