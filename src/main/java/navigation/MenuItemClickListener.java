/*
 * Click handler for bottom menu items: it does nothing until both the user_id and centre_id
 * preferences are nonzero, then selects the tab whose id is stored as the view's tag.
 */
package navigation;

import android.view.View;

import com.talneNex.VIDEO1st.navigation.BottomNavigationMenu;

import app.media.Preferences;

public final class MenuItemClickListener implements View.OnClickListener {
    public final BottomNavigationMenu menu;
    public MenuItemClickListener(BottomNavigationMenu menu) {
        this.menu = menu;
    }
    @Override
    public final void onClick(final View view) {
        if(Preferences.getInt("user_id") == 0 || Preferences.getInt("centre_id") == 0) return;
        // The cast unboxes the tag, so each item view must carry an Integer tag.
        int id = (int) view.getTag();
        menu.selectTab(id);
    }
}
