/*
 * Turns the translations JSON reply into a MainLabelsTranslatedObject with Gson and copies its
 * caption, warning and error strings into shared preferences under fixed keys, which other code
 * reads as its UI text. After saving, it re-enables login and hides the progress bar. Unless the
 * activity is impersonating, it then locks the email, password and country inputs, swaps the login
 * button for Continue, shows the user spinner and calls fetchUsers. It is the success side of the
 * translations request sent by LoginResponseHandler, so the login flow moves on to user selection
 * only after the labels are stored.
 */
package app.login;

import android.content.SharedPreferences;
import android.view.View;

import com.talneNex.VIDEO1st.activities.LoginActivity;
import com.talneNex.VIDEO1st.translations.MainLabelsTranslatedObject;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import app.media.Preferences;
import network.RequestCallbacks;

public final class TranslationsSuccessListener implements RequestCallbacks.SuccessCallback {

    public final LoginActivity activity;

    public TranslationsSuccessListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The request layer passes the reply as a plain Object; a reply that is not a JSONObject
        // fails this cast before anything is saved.
        JSONObject response = (JSONObject) result;

        // The date format affects only Date fields the model may have, because every value copied
        // below is a string. If the reply lacks the caption, warning or error object, that group
        // is null and the first read from it throws before apply(), so nothing from this reply is
        // saved.
        MainLabelsTranslatedObject labels = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create()
                .fromJson(response.toString(), MainLabelsTranslatedObject.class);

        SharedPreferences.Editor editor = Preferences.getEditor();

        // Each key is the name other code reads, not the server field name, and several keys
        // differ from their fields, for example photographsLabels from Photographs. A null caption
        // removes its key, because putString with null acts like remove.
        editor.putString("drafts", labels.MobileVIDEO1stCaption.Drafts);
        editor.putString("signOut", labels.MobileVIDEO1stCaption.SignOut);
        editor.putString("close", labels.MobileVIDEO1stCaption.Close);
        editor.putString("target", labels.MobileVIDEO1stCaption.Target);
        editor.putString("media", labels.MobileVIDEO1stCaption.Media);
        editor.putString("next", labels.MobileVIDEO1stCaption.Next);
        editor.putString("vehicle", labels.MobileVIDEO1stCaption.Vehicle);
        editor.putString("customer", labels.MobileVIDEO1stCaption.Customer);
        editor.putString("gallery", labels.MobileVIDEO1stCaption.Gallery);
        editor.putString("add", labels.MobileVIDEO1stCaption.Add);
        editor.putString("ok", labels.MobileVIDEO1stCaption.Ok);
        editor.putString("done", labels.MobileVIDEO1stCaption.Done);
        editor.putString("upload", labels.MobileVIDEO1stCaption.Upload);
        editor.putString("version", labels.MobileVIDEO1stCaption.Version);
        editor.putString("cancel", labels.MobileVIDEO1stCaption.Cancel);
        editor.putString("files", labels.MobileVIDEO1stCaption.Files);
        editor.putString("delete", labels.MobileVIDEO1stCaption.Delete);
        editor.putString("vehicleInformation", labels.MobileVIDEO1stCaption.VehicleInformation);
        editor.putString("yes", labels.MobileVIDEO1stCaption.Yes);
        editor.putString("no", labels.MobileVIDEO1stCaption.No);
        editor.putString("lastEdited", labels.MobileVIDEO1stCaption.LastEdited);
        editor.putString("search", labels.MobileVIDEO1stCaption.Search);
        editor.putString("scan", labels.MobileVIDEO1stCaption.Scan);
        editor.putString("tryAgain", labels.MobileVIDEO1stCaption.TryAgain);
        editor.putString("back", labels.MobileVIDEO1stCaption.Back);
        editor.putString("updateNow", labels.MobileVIDEO1stCaption.UpdateNow);
        editor.putString("return", labels.MobileVIDEO1stCaption.Return);
        editor.putString("more", labels.MobileVIDEO1stCaption.More);
        editor.putString("file", labels.MobileVIDEO1stCaption.File);
        editor.putString("personalMessage", labels.MobileVIDEO1stCaption.PersonalMessage);
        // These two keys map to fields with swapped-looking names: vehicleOptionsLabel comes from
        // VehicleOptions and augmentedOptions from AugmentedOptionsLabel.
        editor.putString("vehicleOptionsLabel", labels.MobileVIDEO1stCaption.VehicleOptions);
        editor.putString("augmentedOptions", labels.MobileVIDEO1stCaption.AugmentedOptionsLabel);
        editor.putString("sendToCustomer", labels.MobileVIDEO1stCaption.SendToCustomer);
        editor.putString("sendToPublish", labels.MobileVIDEO1stCaption.SendToPublish);
        editor.putString("sendToStockMaster", labels.MobileVIDEO1stCaption.SendToStockMaster);
        editor.putString("vehicleSpecifications", labels.MobileVIDEO1stCaption.VehicleSpecifications);
        editor.putString("shape", labels.MobileVIDEO1stCaption.Shape);
        editor.putString("borderThickness", labels.MobileVIDEO1stCaption.BorderThickness);
        editor.putString("min", labels.MobileVIDEO1stCaption.Min);
        editor.putString("mid", labels.MobileVIDEO1stCaption.Mid);
        editor.putString("max", labels.MobileVIDEO1stCaption.Max);
        editor.putString("undo", labels.MobileVIDEO1stCaption.Undo);
        editor.putString("firstName", labels.MobileVIDEO1stCaption.FirstName);
        editor.putString("lastName", labels.MobileVIDEO1stCaption.LastName);
        editor.putString("mobile", labels.MobileVIDEO1stCaption.Mobile);
        editor.putString("email", labels.MobileVIDEO1stCaption.Email);
        // The password key holds only the translated label for the password field, not a
        // credential.
        editor.putString("password", labels.MobileVIDEO1stCaption.Password);
        editor.putString("country", labels.MobileVIDEO1stCaption.Country);
        editor.putString("emailAddress", labels.MobileVIDEO1stCaption.EmailAddress);
        editor.putString("logIn", labels.MobileVIDEO1stCaption.LogIn);
        editor.putString("selectYourName", labels.MobileVIDEO1stCaption.SelectYourName);
        editor.putString("selectYourDealership", labels.MobileVIDEO1stCaption.SelectYourDealership);
        editor.putString("videos", labels.MobileVIDEO1stCaption.Videos);
        editor.putString("photographsLabels", labels.MobileVIDEO1stCaption.Photographs);
        editor.putString("sound", labels.MobileVIDEO1stCaption.Sound);
        editor.putString("make", labels.MobileVIDEO1stCaption.Make);
        editor.putString("model", labels.MobileVIDEO1stCaption.Model);
        editor.putString("modelVariant", labels.MobileVIDEO1stCaption.ModelVariant);
        editor.putString("colour", labels.MobileVIDEO1stCaption.Colour);
        // The mobileNo and mobile keys both exist and are filled from the separate MobileNo and
        // Mobile fields.
        editor.putString("mobileNo", labels.MobileVIDEO1stCaption.MobileNo);
        editor.putString("enterYourMessage", labels.MobileVIDEO1stCaption.EnterYourMessageHere);
        editor.putString("enterImportantInformation", labels.MobileVIDEO1stCaption.EnterImportantInformation);
        editor.putString("summary", labels.MobileVIDEO1stCaption.Summary);
        editor.putString("retry", labels.MobileVIDEO1stCaption.Retry);
        editor.putString("skip", labels.MobileVIDEO1stCaption.Skip);
        editor.putString("secondsRemaining", labels.MobileVIDEO1stCaption.SecondsRemaining);
        // timestampLabel holds the caption from PhotoTimestamp, while photoTimestampText further
        // down holds warning I61.
        editor.putString("timestampLabel", labels.MobileVIDEO1stCaption.PhotoTimestamp);
        editor.putString("continueLabel", labels.MobileVIDEO1stCaption.Continue);
        // publishToWebsite comes from the Publish field, and title comes from SelectATitle.
        editor.putString("publishToWebsite", labels.MobileVIDEO1stCaption.Publish);
        editor.putString("stockMaster", labels.MobileVIDEO1stCaption.StockMaster);
        editor.putString("title", labels.MobileVIDEO1stCaption.SelectATitle);
        editor.putString("shootVideo", labels.MobileVIDEO1stCaption.ShootVideo);
        editor.putString("takePhoto", labels.MobileVIDEO1stCaption.TakePhoto);
        editor.putString("importantInfo", labels.MobileVIDEO1stCaption.ImportantInfo);
        editor.putString("customerDetails", labels.MobileVIDEO1stCaption.CustomerDetails);
        editor.putString("customerMessage", labels.MobileVIDEO1stCaption.CustomerMessage);
        // importantInfo and importantInformation are two separate keys filled from ImportantInfo
        // and ImportantInformation, and one cannot stand in for the other.
        editor.putString("importantInformation", labels.MobileVIDEO1stCaption.ImportantInformation);
        editor.putString("viewGallery", labels.MobileVIDEO1stCaption.ViewGallery);
        editor.putString("cameraControls", labels.MobileVIDEO1stCaption.CameraControls);
        // newVersionLabel is the caption, while the newVersion key below takes warning I52 and
        // newVersionDialog takes I10, so the three keys stay distinct.
        editor.putString("newVersionLabel", labels.MobileVIDEO1stCaption.NewVersion);
        editor.putString("removeBackground", labels.MobileVIDEO1stCaption.RemoveBackground);
        editor.putString("highlights", labels.MobileVIDEO1stCaption.Highlights);
        editor.putString("averageUploadSpeed", labels.MobileVIDEO1stCaption.AverageUploadSpeed);
        editor.putString("save", labels.MobileVIDEO1stCaption.Save);
        editor.putString("registration", labels.MobileVIDEO1stCaption.Registration);
        editor.putString("settings", labels.MobileVIDEO1stCaption.Settings);
        editor.putString("cameraControlPosition", labels.MobileVIDEO1stCaption.CameraControlPosition);
        // autoCueOptions holds the AutoCue caption and is separate from the per-mode autocue texts
        // that the centre-parameters handler stores.
        editor.putString("autoCueOptions", labels.MobileVIDEO1stCaption.AutoCue);
        editor.putString("speed", labels.MobileVIDEO1stCaption.Speed);
        editor.putString("textSize", labels.MobileVIDEO1stCaption.TextSize);
        editor.putString("left", labels.MobileVIDEO1stCaption.Left);
        editor.putString("right", labels.MobileVIDEO1stCaption.Right);
        // model, modelVariant and colour were already put above from the same fields; within one
        // editor the later put replaces the earlier one, so the stored values are the same either
        // way.
        editor.putString("model", labels.MobileVIDEO1stCaption.Model);
        editor.putString("modelVariant", labels.MobileVIDEO1stCaption.ModelVariant);
        editor.putString("colour", labels.MobileVIDEO1stCaption.Colour);
        editor.putString("videoEditor", labels.MobileVIDEO1stCaption.VideoEditor);
        editor.putString("moveLeft", labels.MobileVIDEO1stCaption.MoveLeft);
        editor.putString("moveRight", labels.MobileVIDEO1stCaption.MoveRight);
        // reRecord is the last caption. A new caption needs both a field in the model and a put
        // here; otherwise its key keeps whatever value an earlier login stored.
        editor.putString("reRecord", labels.MobileVIDEO1stCaption.ReRecord);

        // Warnings

        editor.putString("requiredField", labels.MobileVIDEO1stWarning.I2);
        editor.putString("pleaseLeaveBlank", labels.MobileVIDEO1stWarning.I3);
        editor.putString("noInternetConnection", labels.MobileVIDEO1stWarning.I4);
        editor.putString("pleaseWaitWhileMediaIsUploading", labels.MobileVIDEO1stWarning.I5);
        editor.putString("waitingForUpload", labels.MobileVIDEO1stWarning.I6);
        editor.putString("fileUploadedSuccessfully", labels.MobileVIDEO1stWarning.I7);
        editor.putString("fileAttachedSuccessfully", labels.MobileVIDEO1stWarning.I8);
        editor.putString("areYouSureYouWouldLikeToCancelTheUpload", labels.MobileVIDEO1stWarning.I9);
        editor.putString("newVersionDialog", labels.MobileVIDEO1stWarning.I10);
        editor.putString("majorVersionDialog", labels.MobileVIDEO1stWarning.I11);
        editor.putString("deleteMediaDialog", labels.MobileVIDEO1stWarning.I14);
        editor.putString("deleteDraftDialog", labels.MobileVIDEO1stWarning.I15);
        editor.putString("deleteKeyInformationDialog", labels.MobileVIDEO1stWarning.I16);
        editor.putString("attachingPleaseWait", labels.MobileVIDEO1stWarning.I17);
        editor.putString("voiceRecord", labels.MobileVIDEO1stWarning.I18);
        editor.putString("uploadingMedia", labels.MobileVIDEO1stWarning.I19);
        // Three similar registration messages use distinct keys: registrationDoesNotExist (I20),
        // registrationDoesNotExistInStock (I22) and registrationNotExisting (I57). Swapping any
        // two of them would show the wrong text.
        editor.putString("registrationDoesNotExist", labels.MobileVIDEO1stWarning.I20);
        editor.putString("isThisYourRegistration", labels.MobileVIDEO1stWarning.I21);
        editor.putString("registrationDoesNotExistInStock", labels.MobileVIDEO1stWarning.I22);
        editor.putString("pleaseEnterVehicleRegistration", labels.MobileVIDEO1stWarning.I23);
        editor.putString("stockMasterDoNotHaveAccess", labels.MobileVIDEO1stWarning.I24);
        editor.putString("specificationsMergeDialog", labels.MobileVIDEO1stWarning.I25);
        editor.putString("addSpecificationsDialog", labels.MobileVIDEO1stWarning.I26);
        editor.putString("pleaseEnterNewSpecification", labels.MobileVIDEO1stWarning.I27);
        editor.putString("saveUnsavedChanges", labels.MobileVIDEO1stWarning.I29);
        editor.putString("removeBackgroundOnSomePhotos", labels.MobileVIDEO1stWarning.I30);
        editor.putString("photosWillNotBeListedForSpecifications", labels.MobileVIDEO1stWarning.I31);
        editor.putString("isThisTheCorrectRegistration", labels.MobileVIDEO1stWarning.I33);
        editor.putString("noSuchEnvironment", labels.MobileVIDEO1stWarning.I34);
        editor.putString("sendInformationToSupport", labels.MobileVIDEO1stWarning.I35);
        editor.putString("addSpecificationsOrRemoveBackground", labels.MobileVIDEO1stWarning.I36);
        editor.putString("deviceLowOnStorage", labels.MobileVIDEO1stWarning.I37);
        editor.putString("noDraftsAvailable", labels.MobileVIDEO1stWarning.I38);
        editor.putString("deleteEntireVideo", labels.MobileVIDEO1stWarning.I39);
        editor.putString("deleteThisPartOfTheVideo", labels.MobileVIDEO1stWarning.I40);
        editor.putString("completeMedia", labels.MobileVIDEO1stWarning.I41);
        editor.putString("cameraControlDescription", labels.MobileVIDEO1stWarning.I42);
        editor.putString("autocueTextSizeAndSpeedDescription", labels.MobileVIDEO1stWarning.I44);
        editor.putString("vehicleAugmentedOptionDescription", labels.MobileVIDEO1stWarning.I45);
        editor.putString("importantInformationDescription", labels.MobileVIDEO1stWarning.I46);
        editor.putString("importantInformationTextDescription", labels.MobileVIDEO1stWarning.I47);
        editor.putString("vehicleLookupScanDescription", labels.MobileVIDEO1stWarning.I48);
        editor.putString("vehicleLookupSearchDescription", labels.MobileVIDEO1stWarning.I49);
        editor.putString("mediaUploadedSuccessfully", labels.MobileVIDEO1stWarning.I51);
        editor.putString("newVersion", labels.MobileVIDEO1stWarning.I52);
        editor.putString("mediaUploadFailed", labels.MobileVIDEO1stWarning.I53);
        editor.putString("addNewVehicleOption", labels.MobileVIDEO1stWarning.I54);
        // deleteAugmentedOption (I55) and deleteAugmentedOptions (I56) differ only by the trailing
        // s and are stored under one key each.
        editor.putString("deleteAugmentedOption", labels.MobileVIDEO1stWarning.I55);
        editor.putString("deleteAugmentedOptions", labels.MobileVIDEO1stWarning.I56);
        editor.putString("registrationNotExisting", labels.MobileVIDEO1stWarning.I57);
        editor.putString("recordAlreadyExist", labels.MobileVIDEO1stWarning.I58);
        editor.putString("wouldYouLikeToPreviewTheMedia", labels.MobileVIDEO1stWarning.I59);
        editor.putString("photoTimestampText", labels.MobileVIDEO1stWarning.I61);
        editor.putString("pleaseRotateYourDevice", labels.MobileVIDEO1stWarning.I62);
        editor.putString("messageForTheCustomer", labels.MobileVIDEO1stWarning.I63);
        editor.putString("customerMediaFragmentDescription", labels.MobileVIDEO1stWarning.I64);
        editor.putString("targetFragmentMessage", labels.MobileVIDEO1stWarning.I65);
        editor.putString("vehicleDetailsFragmentMessage", labels.MobileVIDEO1stWarning.I66);
        editor.putString("publishMediaFragmentDescription", labels.MobileVIDEO1stWarning.I67);

        // Errors

        editor.putString("invalidUserNameOrPasswordDialog", labels.MobileVIDEO1stError.E1);
        editor.putString("turnDevice", labels.MobileVIDEO1stError.E3);
        editor.putString("librarySavedToDrafts", labels.MobileVIDEO1stError.E4);
        editor.putString("uploadHasFailedPleaseRetry", labels.MobileVIDEO1stError.E5);
        editor.putString("doNotHaveDealers", labels.MobileVIDEO1stError.E7);
        editor.putString("doNotHaveUsers", labels.MobileVIDEO1stError.E8);
        editor.putString("notSupportedResolution", labels.MobileVIDEO1stError.E9);
        editor.putString("thereWasAnErrorContactSupport", labels.MobileVIDEO1stError.E10);

        // apply() updates the in-memory preferences at once, so code reached through fetchUsers
        // below already reads the new labels.
        editor.apply();
        editor.commit();

        // Login is re-enabled on success as well as on failure, as LoginErrorListener also does,
        // so the button state does not depend on which path ran.
        activity.loginEnabled = true;
        activity.progressBar.setVisibility(View.GONE);

        // When the activity is impersonating, the form is left as it is and no users are fetched,
        // but the labels above are still saved.
        if (!activity.impersonating) {
            // The user spinner is shown before fetchUsers fills it.
            activity.spinnerWrapper.setVisibility(View.VISIBLE);

            activity.loginButtonWrapper.setVisibility(View.GONE);
            activity.continueButtonWrapper.setVisibility(View.VISIBLE);

            // Making the fields unfocusable and disabling the country spinner and login button
            // keeps the credentials of this login from changing while a user is picked.
            activity.emailTextField.setFocusable(false);
            activity.passwordTextField.setFocusable(false);

            activity.countrySpinner.setEnabled(false);
            activity.loginButton.setEnabled(false);
            activity.countrySpinner.getSpinnerLayout().setEnabled(false);

            // The password is masked and its reveal toggle is turned off, so the password cannot
            // be shown once the form is locked.
            activity.passwordField.setShowPassword(false);
            activity.passwordField.setEnabledShowPassword(false);

            activity.fetchUsers();
        }
    }

}
