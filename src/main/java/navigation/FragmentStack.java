/*
 * Keeps the app's navigation history as a stack of BaseFragment and swaps fragments into the main
 * content area. Stack instances hold pushed screens, while static helpers choose the next step of
 * a fixed flow from saved preferences and run fragment transactions through AppState.context.
 * getNextFragment reads the order in fragmentClasses, which is filled only when a FragmentStack is
 * built; with an empty list it returns SummaryFragment. showTopFragment displays the navigator's
 * current top, while showFragment displays a given fragment directly.
 */
package navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.main.AppState;

import app.ui.NavigationListener;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.CustomerDetailsFragment;
import com.talneNex.VIDEO1st.fragments.CustomerMessageFragment;
import com.talneNex.VIDEO1st.fragments.ImportantInformationFragment;
import com.talneNex.VIDEO1st.fragments.MediaFragment;
import com.talneNex.VIDEO1st.fragments.SummaryFragment;
import com.talneNex.VIDEO1st.fragments.TargetFragment;
import com.talneNex.VIDEO1st.fragments.VehicleLookupFragment;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Stack;

import app.media.Preferences;

import app.base.BaseFragment;

public final class FragmentStack extends Stack<BaseFragment> {
    /**
     * pop and push check this for null after they have already changed the stack.
     */
    public final NavigationListener host;
    /**
     * Static list whose order sets the step sequence that getNextFragment walks; each constructor
     * fills it anew.
     */
    public static final ArrayList<Class<? extends BaseTargetFragment>> fragmentClasses = new ArrayList<>();
    public FragmentStack(NavigationListener host) {
        this.host = host;
        // Clearing first stops a second construction from appending the classes again and doubling
        // the sequence.
        fragmentClasses.clear();
        fragmentClasses.add(MediaFragment.class);
        fragmentClasses.add(VehicleLookupFragment.class);
        fragmentClasses.add(CustomerDetailsFragment.class);
        fragmentClasses.add(CustomerMessageFragment.class);
        fragmentClasses.add(ImportantInformationFragment.class);
        fragmentClasses.add(SummaryFragment.class);
    }
    public static BaseTargetFragment getNextFragment(Class<? extends BaseTargetFragment> current) {
        BaseTargetFragment next = null;
        // indexOf returns -1 for a class not in the list, so the walk then starts from the first
        // entry.
        int index = fragmentClasses.indexOf(current);
        String selectedTarget = Preferences.getString("selected_target");
        String customerId = Preferences.getString("event_target_customer");
        // Each later class is tried in order until one is enabled, and only the vehicle step
        // ignores whether selected_target equals event_target_customer. Example: from
        // VehicleLookupFragment, with customer_available false, message_available true and
        // matching ids, the result is CustomerMessageFragment.
        while (index + 1 < fragmentClasses.size() && next == null) {
            index++;
            Class<? extends BaseTargetFragment> nextClazz = fragmentClasses.get(index);
            if(nextClazz == VehicleLookupFragment.class && Preferences.getBoolean("vehicle_available")) {
                next = new VehicleLookupFragment();
            } else if(nextClazz == CustomerDetailsFragment.class && Preferences.getBoolean("customer_available") && selectedTarget.equals(customerId)) {
                next = new CustomerDetailsFragment();
            } else if(nextClazz == CustomerMessageFragment.class && Preferences.getBoolean("message_available") && selectedTarget.equals(customerId)) {
                next = new CustomerMessageFragment();
            } else if(nextClazz == ImportantInformationFragment.class && Preferences.getBoolean("note_available") && selectedTarget.equals(customerId)) {
                next = new ImportantInformationFragment();
            }
        }
        // MediaFragment and SummaryFragment have no branch in the loop, so reaching the end with
        // no match falls back to SummaryFragment.
        if (next == null) {
            next = new SummaryFragment();
        }
        return next;
    }
    public static boolean hasTopFragmentWithTag(String tag) {
        Fragment topStack;
        FragmentManager fm = AppState.context.getSupportFragmentManager();
        // Returns false when no fragment is added.
        if(fm.getFragments().isEmpty()){
            return false;
        } else {
            // getFragments lists added fragments in order, so the last entry is taken as the top.
            topStack = fm.getFragments().get((fm.getFragments().size() - 1));
        }
        if (topStack == null) {
            return false;
        }
        return topStack.getTag() != null && topStack.getTag().equals(tag);
    }
    public static void showTopFragment() {
        FragmentManager manager = AppState.context.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.disallowAddToBackStack();
        // fade transition
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        BaseFragment fragment = AppState.getNavigator().peek();
        // replace the main content
        transaction.replace(R.id.relativeLayoutMainContent, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }
    public static void showFragment(BaseFragment fragment) {
        FragmentManager manager = AppState.context.getSupportFragmentManager();
        // A fragment not yet added has a null tag, and the check then returns false, so the
        // replace goes ahead.
        if(!hasTopFragmentWithTag(fragment.getTag())) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.disallowAddToBackStack();
            // open transition
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // replace the main content
            transaction.replace(R.id.relativeLayoutMainContent, fragment, fragment.getClass().getSimpleName());
            transaction.commit();
        }
    }
    @Override
    public final synchronized BaseFragment pop() {
        // Stack.pop throws EmptyStackException when the stack is empty.
        BaseFragment popped = super.pop();
        Objects.requireNonNull(host);
        return popped;
    }
    @Override
    public final BaseFragment push(BaseFragment fragment) {
        // A fragment of the same class as the top is returned without being pushed, so consecutive
        // duplicates never stack.
        if(!isEmpty() && peek().getClass() == fragment.getClass()) return fragment;
        // A TargetFragment empties the history and is not itself pushed; the argument is returned
        // in every case.
        if(fragment instanceof TargetFragment) {
            clear();
        } else {
            super.push(fragment);
        }
        Objects.requireNonNull(host);
        return fragment;
    }
}
