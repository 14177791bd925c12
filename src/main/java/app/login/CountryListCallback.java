/*
 * Handles the country list reply on the login screen. It marks the activity ready for login,
 * parses the JSON into a CountryList, saves the subdomain and culture of the entry flagged as
 * current, and fills the country spinner. The spinner's selection listener then stores the chosen
 * country's settings and updates the flag image and name label, so Preferences follow the last
 * choice. A nonnegative selectedPosition given at construction wins over the current country. A
 * null or empty list leaves the spinner untouched.
 */
package app.login;

import android.view.View;
import android.widget.AdapterView;

import androidx.activity.AppUtils;

import com.android.volley.toolbox.ImageLoader;
import app.main.AppState;
import app.media.Preferences;
import app.network.ImageLoaderProvider;
import network.RequestCallbacks;

import com.talneNex.VIDEO1st.activities.LoginActivity;
import com.talneNex.VIDEO1st.models.Country;
import com.talneNex.VIDEO1st.models.collections.CountryList;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.google.gson.GsonBuilder;

import java.util.Iterator;
import java.util.Objects;

public final class CountryListCallback implements RequestCallbacks.SuccessCallback {
    public final LoginActivity activity;
    public final int selectedPosition;

    @Override
    public final void onSuccess(final Object response) {
        // Set before parsing, so login is allowed even when the list comes back empty;
        // LoginResponseCallback drops replies until this is true.
        this.activity.loginReady = true;
        final CountryList list = new GsonBuilder().create().fromJson(response.toString(), CountryList.class);
        // The app-wide Volley image loader, used later for the flag of each selected country.
        final ImageLoader loader = ImageLoaderProvider.getInstance(AppState.context.getApplicationContext()).imageLoader;
        if (list != null && list.size() > 0) {
            final Iterator<Country> iterator = list.iterator();
            // position counts the entries passed. found stays true only if some entry has
            // IsCurrentCountry; for example, a current third entry leaves position at 2.
            boolean found = true;
            int position = 0;
            // Store the current country's settings and remember its position
            while (true) {
                if (!iterator.hasNext()) {
                    found = false;
                    break;
                }
                if (iterator.next().IsCurrentCountry) {
                    Preferences.putString("country_subdomain", list.get(position).SubDomain);
                    Preferences.putString("country_culture", list.get(position).Culture);
                    break;
                }
                ++position;
            }
            this.activity.countrySpinner.setHint(MainLabels.getCountry());
            this.activity.countrySpinner.setData(list);
            // A caller-supplied position takes precedence; any negative value falls back to the
            // current country, and failing that no selection is set.
            if (this.selectedPosition >= 0) {
                this.activity.countrySpinner.setSelectedItemPosition(this.selectedPosition);
            }
            else if (found) {
                this.activity.countrySpinner.setSelectedItemPosition(position);
            }
            else {
                Objects.requireNonNull(this.activity.countrySpinner);
            }
            this.activity.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                    Objects.requireNonNull(CountryListCallback.this.activity.countrySpinner);
                    // The position indexes the same list the spinner shows, so these settings
                    // replace those saved during the scan.
                    Preferences.putString("country_subdomain", list.get(position).SubDomain);
                    Preferences.putString("country_culture", list.get(position).Culture);
                    CountryListCallback.this.activity.countrySpinner.setFlag(list.get(position).ImageUrl);
                    CountryListCallback.this.activity.countryFlag.setImageUrl(list.get(position).ImageUrl, loader);
                    AppUtils.setRegularFont(CountryListCallback.this.activity.countryNameText);
                    CountryListCallback.this.activity.countryNameText.setText(list.get(position).Name);
                }

                @Override
                public final void onNothingSelected(final AdapterView<?> adapterView) {
                }
            });
            return;
        }
    }

    public CountryListCallback(final LoginActivity activity, final int selectedPosition) {
        this.activity = activity;
        this.selectedPosition = selectedPosition;
    }
}
