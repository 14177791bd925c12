/*
 * Receives both the menu that changed and the index of the new tab, as BottomNavigationMenu
 * numbers its tabs.
 */
package callbacks;

import com.talneNex.VIDEO1st.navigation.BottomNavigationMenu;

/**
 * Told by the bottom menu when another tab is picked, so the main screen can show that tab's screen.
 */
public interface TabChangedCallback {
    void onTabChanged(BottomNavigationMenu menu, int tabIndex);
}
