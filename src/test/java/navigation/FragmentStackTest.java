/*
 * Checks how FragmentStack.getNextFragment picks the step after a given screen, using the selected
 * target and the availability flags kept in Preferences. The flags change one by one between
 * assertions, so each expectation depends on the flags set before it.
 */
package navigation;

import static org.junit.Assert.assertEquals;

import app.media.Preferences;
import app.ui.NavigationListener;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.fragments.CustomerMessageFragment;
import com.talneNex.VIDEO1st.fragments.ImportantInformationFragment;
import com.talneNex.VIDEO1st.fragments.MediaFragment;
import com.talneNex.VIDEO1st.fragments.SummaryFragment;
import com.talneNex.VIDEO1st.fragments.VehicleLookupFragment;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;

import org.junit.Test;

public class FragmentStackTest extends AppTest {
    private static Class<?> next(Class<? extends BaseTargetFragment> current) {
        // Compares classes rather than the fragment instance that getNextFragment returns.
        return FragmentStack.getNextFragment(current).getClass();
    }

    @Test
    public void nextStepFollowsCentreFlagsAndTarget() {
        signIn();
        Preferences.putString("selected_target", "Customer");
        assertEquals(ImportantInformationFragment.class, next(CustomerMessageFragment.class));
        Preferences.putBoolean("vehicle_available", false);
        Preferences.putBoolean("customer_available", false);
        // With the vehicle and customer steps off, the media screen is followed by the customer
        // message.
        assertEquals(CustomerMessageFragment.class, next(MediaFragment.class));
        Preferences.putBoolean("message_available", false);
        Preferences.putBoolean("note_available", false);
        // With the message and note steps also off, the flow goes straight from media to the
        // summary.
        assertEquals(SummaryFragment.class, next(MediaFragment.class));
        // Only the customer target has the customer steps.
        Preferences.putBoolean("vehicle_available", true);
        Preferences.putBoolean("note_available", true);
        assertEquals(ImportantInformationFragment.class, next(VehicleLookupFragment.class));
        Preferences.putString("selected_target", "Stock");
        // Under Stock the flow still reaches the summary even though note is on, and media is
        // followed by the vehicle lookup.
        assertEquals(SummaryFragment.class, next(VehicleLookupFragment.class));
        assertEquals(VehicleLookupFragment.class, next(MediaFragment.class));
        // A second stack leaves the steps as they were: the summary is still the last.
        new FragmentStack(new NavigationListener() {});
        assertEquals(SummaryFragment.class, next(SummaryFragment.class));
    }
}
