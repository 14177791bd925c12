/*
 * Checks the drafts tab: how unsent events are grouped by target, deleted with their files,
 * reopened to continue, and kept when a new event starts before the stored drafts are read. The
 * draft helper starts an event at a home-screen tile, adds photos and goes back Home, which is
 * what keeps the event as a draft. The drafts screen is then opened from the bottom navigation,
 * and results are checked against the rows shown, the draft counter and the files on disk.
 */
package com.talneNex.VIDEO1st.fragments;

import static com.talneNex.VIDEO1st.fragments.MediaUploadFragmentTest.drafts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.activity.AppUtils;

import app.main.AppState;
import app.media.Preferences;
import app.ui.dialog.InputDialog;
import app.ui.rows.DraftView;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.MainActivity;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.model_layouts.BoxWithCounter;

import java.io.File;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DraftsFragmentTest extends AppTest {
    /** Starts an event at a home-screen tile, puts photos in it and goes back Home, which keeps it as a draft. */
    private static File draft(MainActivity main, int tile, String... photos) throws Exception {
        ((BoxWithCounter) main.findViewById(tile)).mainWrapper.performClick();
        at(MediaFragment.class);
        // Returns the last file added, or null when no names are given.
        File file = null;
        for (String name : photos) {
            file = addMedia(name, 1, 1000);
        }
        // Tab 0 is Home and tab 2 is Drafts in the bottom navigation.
        AppState.bottomNavigationMenu.tabs.get(0).performClick();
        at(TargetFragment.class);
        return file;
    }

    private static DraftsFragment openDrafts() {
        AppState.bottomNavigationMenu.tabs.get(2).performClick();
        // Waits for rows in the customer section, so callers must have made at least one customer
        // draft first.
        waitFor(() -> shown() instanceof DraftsFragment && ((DraftsFragment) shown()).customerSection.list.getChildCount() > 0);
        return (DraftsFragment) shown();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersDraftsBySection() throws Exception {
        MainActivity main = signIn();
        AppState.bottomNavigationMenu.tabs.get(2).performClick();
        // With no drafts the tab shows a toast and does not leave the home screen.
        assertEquals(MainLabels.getNoDraftsAvailable(), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof TargetFragment);

        draft(main, R.id.boxWithCounterTargetPublishMedia, "a.jpg");
        draft(main, R.id.boxWithCounterTargetSendToCustomer, "b.jpg", "c.jpg");
        assertEquals("2", AppState.bottomNavigationMenu.draftsCounter.getText().toString());
        DraftsFragment drafts = openDrafts();
        assertEquals(MainLabels.getSendToCustomer(), drafts.customerSection.title.getText().toString());
        assertEquals(1, drafts.customerSection.list.getChildCount());
        View customer = drafts.customerSection.list.getChildAt(0);
        assertEquals("2 " + MainLabels.getFiles(), text(customer, R.id.textViewDraftRowFiles));
        // drafts().get(1) is the customer draft, the second one made; its creation time is shown
        // to the minute.
        assertEquals(new SimpleDateFormat("dd/MM/yy HH:mm").format(drafts().get(1).DateCreated), text(customer, R.id.textViewDraftRowDate));
        assertEquals(MainLabels.getSendToPublish(), drafts.publishSection.title.getText().toString());
        assertEquals("1 " + MainLabels.getFile(), text(drafts.publishSection.list.getChildAt(0), R.id.textViewDraftRowFiles));
        // With no stock draft, that section is hidden.
        assertEquals(View.GONE, drafts.stockMasterSection.getVisibility());

        // The same screen with its view made again lists each draft once.
        main.getSupportFragmentManager().beginTransaction().detach(drafts).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(drafts).commitNow();
        waitFor(() -> drafts.customerSection.list.getChildCount() > 0);
        assertEquals(1, drafts.customerSection.list.getChildCount());
        assertEquals(1, drafts.publishSection.list.getChildCount());
    }

    @Test
    public void newEventAfterARestartKeepsTheStoredDrafts() throws Exception {
        MainActivity main = signIn();
        draft(main, R.id.boxWithCounterTargetPublishMedia, "a.jpg");
        // A new process has not read the stored drafts yet when a photo starts the next event.
        AppUtils.offlineEvents = null;
        addMedia("b.jpg", 1, 1000);
        assertEquals(2, drafts().size());
    }

    @Test
    public void deletesADraftWithItsFiles() throws Exception {
        MainActivity main = signIn();
        File publishPhoto = draft(main, R.id.boxWithCounterTargetPublishMedia, "a.jpg");
        File customerPhoto = draft(main, R.id.boxWithCounterTargetSendToCustomer, "b.jpg");
        DraftsFragment drafts = openDrafts();
        View publish = drafts.publishSection.list.getChildAt(0);
        publish.findViewById(R.id.relativeLayoutDraftRowDelete).performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        assertEquals(MainLabels.getDeleteDraftDialog(), dialog.messageView.getText().toString());
        // Cancelling keeps both the file and the draft.
        dialog.negativeButton.performClick();
        assertTrue(publishPhoto.exists());
        assertEquals(2, drafts().size());

        publish.findViewById(R.id.relativeLayoutDraftRowDelete).performClick();
        ((InputDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        // Deleting the only publish draft hides its whole section.
        waitFor(() -> drafts.publishSection.getVisibility() == View.GONE);
        assertFalse(publishPhoto.exists());
        assertEquals(1, drafts().size());
        assertEquals("1", AppState.bottomNavigationMenu.draftsCounter.getText().toString());

        drafts.customerSection.list.getChildAt(0).findViewById(R.id.relativeLayoutDraftRowDelete).performClick();
        ((InputDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        // Deleting the last draft leaves the tab and returns to the home screen.
        at(TargetFragment.class);
        assertFalse(customerPhoto.exists());
        assertTrue(drafts().isEmpty());
        // With no drafts left, the counter badge is hidden, not shown as 0.
        assertEquals(View.GONE, AppState.bottomNavigationMenu.draftsCounterBackground.getVisibility());
    }

    @Test
    public void opensADraftToContinueIt() throws Exception {
        MainActivity main = signIn();
        draft(main, R.id.boxWithCounterTargetPublishMedia, "a.jpg", "b.jpg");
        draft(main, R.id.boxWithCounterTargetSendToCustomer, "c.jpg");
        DraftView publish = (DraftView) openDrafts().publishSection.list.getChildAt(0);
        publish.findViewById(R.id.relativeLayoutDraftRowMainWrapper).performClick();
        at(MediaFragment.class);
        // Opening a row makes its own event the current one, not a copy, and restores the draft's
        // target.
        assertSame(publish.provider.event, AppUtils.currentEvent);
        assertEquals("Publish", Preferences.getString("selected_target"));

        addMedia("d.jpg", 1, 1000);
        AppState.bottomNavigationMenu.tabs.get(0).performClick();
        at(TargetFragment.class);
        // The reopened draft is still one draft, now holding three photos, instead of a new draft
        // being added.
        assertEquals(2, drafts().size());
        assertEquals(3, drafts().get(0).mediaList.size());
    }
}
