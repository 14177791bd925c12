/*
 * Runs the impersonation flow from the login screen. A click flags the activity as impersonating
 * and runs the normal login. Only if that leaves a login in progress does it show an input dialog
 * for another user's email. OK looks that user up with GET /User, then posts the current and found
 * user IDs to /User/Impersonate. A true reply marks the session logged in with the found user's
 * IDs and opens MainActivity, while Return cancels and clears both flags.
 */
package app.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import api.ApiRequest;
import network.NetworkUtils;
import app.main.AppState;
import app.media.Preferences;
import network.RequestCallbacks;
import app.ui.dialog.ButtonEnablingTextWatcher;
import app.ui.dialog.InputDialog;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.LoginActivity;
import com.talneNex.VIDEO1st.activities.MainActivity;
import com.talneNex.VIDEO1st.models.UserBase;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImpersonateClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    @Override
    public final void onClick(final View view) {
        // Raised before the login call; only the Return button resets it, together with
        // loginInProgress.
        this.activity.impersonating = true;
        LoginActivity.onLoginButtonClicked(this.activity);
        // The dialog opens only if onLoginButtonClicked left loginInProgress true; otherwise the
        // click ends after the login attempt.
        if (this.activity.loginInProgress) {
            this.activity.getLayoutInflater().inflate(R.layout.dialog_basic, null);
            final InputDialog inputDialog = new InputDialog(AppState.context);
            inputDialog.inputField.setVisibility(View.VISIBLE);
            inputDialog.inputField.setText("");
            inputDialog.inputField.setHint("");
            inputDialog.inputField.addTextChangedListener(new ButtonEnablingTextWatcher(inputDialog));
            inputDialog.setNegativeText(MainLabels.getReturnText());
            inputDialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    inputDialog.dismiss();
                    // Clearing both flags lets a later login or impersonation click start over.
                    ImpersonateClickListener.this.activity.loginInProgress = false;
                    ImpersonateClickListener.this.activity.impersonating = false;
                }
            });
            inputDialog.setPositiveText(MainLabels.getOk());
            // With no network the OK tap is ignored and the dialog stays open. Otherwise the two
            // requests run in sequence, each started from the previous one's success callback.
            inputDialog.setPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check if the network is available
                    if (NetworkUtils.isConnected()) {
                        // Create a SuccessCallback for handling the response
                        RequestCallbacks.SuccessCallback successCallback = new RequestCallbacks.SuccessCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                // Create a Gson instance with a specific date format
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                // Dates in the UserBase reply must match this zoneless,
                                // seconds-precision pattern for Gson to parse them.
                                gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                Gson gson = gsonBuilder.create();

                                // Deserialize the UserBase object from the response
                                final UserBase base = gson.fromJson(response.toString(), UserBase.class);

                                // Create a SuccessCallback for handling the impersonation response
                                RequestCallbacks.SuccessCallback impersonateCallback = new RequestCallbacks.SuccessCallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        // The reply is read as a Boolean; false leaves the dialog
                                        // open and nothing is stored.
                                        if ((Boolean) result) {
                                            // Set the logged in state and store user data in preferences
                                            Preferences.putBoolean("is_logged", true);
                                            // The stored IDs become the found user's, overwriting
                                            // the earlier login's IDs that were sent as UserID.
                                            Preferences.putInt("login_user_id", base.UserID);
                                            Preferences.putInt("login_dealer_id", base.DealerID);

                                            // Start the main activity and finish the current activity
                                            activity.startActivity(new Intent(activity, MainActivity.class));
                                            // Finishing LoginActivity takes it off the back stack,
                                            // so Back from MainActivity does not return to the
                                            // login screen.
                                            activity.finish();
                                            inputDialog.dismiss();
                                        }
                                    }
                                };

                                // Create an ErrorCallback for handling impersonation request errors
                                RequestCallbacks.ErrorCallback errorCallback = new ImpersonateErrorCallback();

                                // Get the user ID from preferences
                                int currentUserId = Preferences.getInt("login_user_id");

                                // Create a JSON object with the impersonation request data
                                JSONObject requestData = new JSONObject();
                                try {
                                    // UserID is whatever the earlier login stored in
                                    // login_user_id, and ImpersonateUserID is the found user's. A
                                    // JSONException is only printed, and the request is still
                                    // sent.
                                    requestData.put("UserID", currentUserId);
                                    requestData.put("ImpersonateUserID", base.UserID);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Create an API request and send the impersonation request
                                new ApiRequest(AppState.context).send("POST", "/User/Impersonate", impersonateCallback, errorCallback, requestData, true);
                            }
                        };

                        // Create an ErrorCallback for handling find user request errors
                        RequestCallbacks.ErrorCallback findErrorCallback = new FindUserErrorCallback();

                        // Get the user email from the input field
                        String userEmail = inputDialog.inputField.getText().toString();
                        // Uri.encode percent-escapes the typed text so it survives in the query;
                        // for example, 'a+b' becomes 'a%2Bb'.
                        String url = "/User?userEmail=" + Uri.encode(userEmail);

                        // Create an API request and send the find user request
                        new ApiRequest(AppState.context).send("GET", url, successCallback, findErrorCallback, null, true);
                    }
                }
            });
            inputDialog.show();
        }
    }

    public ImpersonateClickListener(final LoginActivity activity) {
        this.activity = activity;
    }
}
