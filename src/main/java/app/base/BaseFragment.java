package app.base;

import androidx.fragment.app.Fragment;

/**
 * Common type of every screen the navigator stacks and FragmentStack shows in the main content.
 */
public abstract class BaseFragment extends Fragment {
}
