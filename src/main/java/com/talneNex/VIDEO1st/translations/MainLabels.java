/*
 * Supplies the app's user-facing text, one static getter per string. Each getter pairs a built-in
 * English default with the value Preferences.getString returns for a string key. It passes both to
 * returnCorrectValue, which keeps the looked-up value unless it is null or whitespace-only and
 * otherwise falls back to the default. Nothing is cached: every call repeats the lookup, so text
 * stored under a key shows up the next time its getter runs, with no reload step. The class holds
 * no mutable state and needs no initialisation of its own.
 */
package com.talneNex.VIDEO1st.translations;

import app.media.Preferences;

/**
 * All fields and methods are static, so callers use the class directly and never need an instance.
 * The defaults are private and reachable only through their getters. A getter's result therefore
 * can't show whether it came from the default or from a stored value; returnCorrectValue and
 * isEmpty are the only public helpers for making that choice elsewhere.
 */
public class MainLabels {
    /**
     * Each constant below is the fallback returned by its matching getter further down. Most
     * getters look up a key spelled exactly like the field name, but four do not: getReturnText,
     * getAugmentedOptionsLabel, getAutoCue and getCameraControlsDescription. Check the getter's
     * literal key before storing replacement text, because text stored under the field name would
     * be ignored for those four.
     */
    private static final String registration = "Registration";
    private static final String vehicle = "Vehicle";
    private static final String customer = "Customer";
    private static final String search = "Search";
    private static final String scan = "Scan";
    private static final String logIn = "Log In";
    /**
     * Named continueLabel because continue is a reserved word in Java and can't be used as a field
     * name. The getter reads the key "continueLabel", so stored text must use that spelling.
     */
    private static final String continueLabel = "Continue";
    private static final String done = "Done";
    /**
     * Both "No" here and "Yes" further down are separate keys. Overriding one leaves the other at
     * its default, so a dialog can end up showing two different languages unless both keys are
     * stored.
     */
    private static final String no = "No";
    private static final String addNewVehicleOption = "Add a new vehicle option";
    private static final String importantInformationDescription = "Add a new important information bullet point for the customer";
    private static final String email = "Email";
    private static final String selectYourDealership = "Select your dealership";
    private static final String selectYourName = "Select your name";
    /**
     * Fixed text with no placeholder. Whatever text is stored under
     * "invalidUserNameOrPasswordDialog" replaces the whole sentence as written.
     */
    private static final String invalidUserNameOrPasswordDialog = "Invalid Login. Check your details and try again.";
    /**
     * This and turnDevice further down carry near-identical English wording but are separate keys
     * with separate getters. Storing text under one leaves the other at its default.
     */
    private static final String pleaseRotateYourDevice = "Please rotate your device and ensure the device is in landscape mode";
    private static final String notSupportedResolution = "Your second camera does not support the main camera's resolution. Please contact Support to change your resolution.";
    private static final String notCompatibleWithAugmentedReality = "Your device is not compatible with Augmented Reality";
    private static final String installAndEnableGooglePlayServices = "In order to use Augmented Concerns, please install and enable Google Play Services for AR from Google Play";
    /**
     * The sentence has no slot for a version number. Compare newVersion below, which is only a
     * fragment and needs text joined in front of it.
     */
    private static final String majorVersionDialog = "There is a new VIDEO1st major version available on Google Play. Please install.";
    private static final String isThisTheCorrectRegistration = "Is this the correct registration?";
    private static final String registrationNotExisting = "The registration does not exist but still, you may proceed";
    private static final String mobileNo = "Mobile No.";
    private static final String password = "Password";
    private static final String importantInformation = "Important Information";
    private static final String importantInformationTextDescription = "Enter any important information about the vehicle that you think the customer should be aware of. These will appear as highlighted bullet points when customer receives their personalised media.";
    private static final String enterImportantInformation = "Enter important information";
    private static final String deleteKeyInformationDialog = "Are you sure you want to delete this information?";
    private static final String drafts = "Drafts";
    private static final String reRecord = "Re-record";
    private static final String highlights = "Highlights";
    private static final String viewGallery = "View Gallery";
    private static final String firstName = "First Name";
    private static final String lastName = "Last Name";
    private static final String lastEdited = "Last Edited";
    private static final String emailAddress = "Email Address";
    /**
     * The field and key are both named "title", but the default is the prompt "Select a title"
     * rather than a heading. Any text stored under "title" replaces this prompt wherever getTitle
     * is used.
     */
    private static final String title = "Select a title";
    private static final String userDoNotHaveAccess = "This user has not been granted access to the system.";
    private static final String back = "Back";
    private static final String saveUnsavedChanges = "Would you like to save your unsaved changes?";
    private static final String videoEditor = "Video Editor";
    private static final String areYouSureYouWouldLikeToCancelTheUpload = "Are you sure you would like to cancel the upload?";
    private static final String areYouSureYouWantToLogOut = "Are you sure you want to sign out?";
    /**
     * retry ("Retry") and tryAgain ("Try again") are two distinct keys. Translating one does not
     * affect the other, even though they read alike in English.
     */
    private static final String retry = "Retry";
    private static final String thereWasAnErrorContactSupport = "There was an error. Please contact support.";
    private static final String sendInformationToSupport = "Are you sure you would like to send information to Support?";
    /**
     * A shorter form of importantInformation above. It sits under its own key, so both need stored
     * text to be replaced everywhere.
     */
    private static final String importantInfo = "Important Info";
    private static final String yes = "Yes";
    /**
     * The default shows three full-stop characters, not a single ellipsis character. A stored
     * value is returned exactly as stored, apart from the blank check.
     */
    private static final String waitingForUpload = "Waiting...";
    private static final String uploadHasFailedPleaseRetry = "The upload failed. Please retry.";
    private static final String attachingPleaseWait = "Attaching, Please wait!";
    private static final String averageUploadSpeed = "Average upload speed";
    private static final String tryAgain = "Try again";
    private static final String mediaUploadedSuccessfully = "Media uploaded successfully";
    private static final String mediaUploadFailed = "The media upload failed";
    private static final String file = "File";
    private static final String fileAttachedSuccessfully = "File(s) have been attached successfully.";
    private static final String cancel = "Cancel";
    private static final String noInternetConnection = "No internet connection.";
    private static final String noSuchEnvironment = "There is no such environment.";
    private static final String addSpecificationsDialog = "Would you like to add vehicle specifications to the photos?";
    private static final String addSpecificationsOrRemoveBackground = "Would you like to add vehicle specifications or remove the background on some of your photos?";
    private static final String save = "Save";
    private static final String skip = "Skip";
    /**
     * The only default that starts with a lowercase letter. A stored replacement is returned
     * untouched, so its case is kept as given.
     */
    private static final String more = "more";
    private static final String ok = "OK";
    private static final String sendToPublish = "Send to Publish";
    private static final String stockMaster = "Stock Master";
    private static final String sendToStockMaster = "Send to Stock Master";
    /**
     * The field and key say "publishToWebsite", but the default label is just "Publish".
     */
    private static final String publishToWebsite = "Publish";
    private static final String sendToCustomer = "Send to Customer";
    private static final String undo = "Undo";
    private static final String deleteAugmentedOption = "Are you sure you want to delete this item?";
    private static final String delete = "Delete";
    private static final String next = "Next";
    private static final String doNotHaveDealers = "This account does not have access to any dealers. Please contact support.";
    private static final String doNotHaveUsers = "This account does not have any associated users. Please contact support.";
    /**
     * Max, Mid and Min each have their own key ("max", "mid", "min"). A partial set of stored
     * values mixes stored and default labels in the same group.
     */
    private static final String max = "Max";
    private static final String mid = "Mid";
    private static final String min = "Min";
    private static final String wouldYouLikeToPreviewTheMedia = "Would you like to preview the media?";
    /**
     * The default embeds literal <b> and </b> markup around part of the sentence. Stored text
     * under "completeMedia" replaces the whole string, markup included, and nothing in this class
     * adds or strips tags.
     */
    private static final String completeMedia = "You are about to complete the media which will then <b>make it unavailable for editing</b>, are you sure you would like to continue?";
    private static final String customerMessage = "Customer Message";
    private static final String enterYourMessage = "Enter your message here";
    /**
     * This sentence uses a typographic apostrophe, while the similar descriptions for Stock Master
     * and publishing below use a straight one. Each is returned character for character.
     */
    private static final String customerMediaFragmentDescription = "You can shoot a video to send to a customer, add one with Augmented Options or take some photographs. Once you’ve added media you can view this in the gallery.";
    private static final String messageForTheCustomer = "Enter a message for the customer which will be included with your media";
    private static final String enterCustomerDetails = "If you know the customer details please enter them below";
    private static final String media = "Media";
    private static final String upload = "Upload";
    private static final String customerDetails = "Customer Details";
    private static final String gallery = "Gallery";
    private static final String stockMasterMediaFragmentDescription = "You can shoot a video to publish to your Stock Master. You can add one with Augmented Options or take some photographs. Once you've added the media you can view this in the gallery.";
    private static final String stockMasterDoNotHaveAccess = "You currently have no access to this functionality. For further information please contact your Account Manager.";
    private static final String video = "Video";
    /**
     * Starts with a space and has no subject. It is a fragment that reads correctly only after
     * other text, for example "Version 2" + this gives "Version 2 of the VIDEO1st app is now
     * available." A stored value is returned untrimmed, so a replacement keeps its own leading
     * space or lack of one.
     */
    private static final String newVersion = " of the VIDEO1st app is now available.";
    private static final String updateNow = "Update Now";
    private static final String recordAlreadyExist = "Record already exists!";
    private static final String deleteEntireVideo = "Are you sure you want to delete the entire video?";
    private static final String deleteThisPartOfTheVideo = "Are you sure you want to delete this part of the video?";
    private static final String colour = "Colour";
    private static final String shape = "Shape";
    /**
     * Named returnn because return is a reserved word in Java. The getter for it is getReturnText,
     * and it reads the key "return", not "returnn".
     */
    private static final String returnn = "Return";
    private static final String registrationErrorMessageForStock = "The registration does not exist.";
    /**
     * The field is augmentedOptionsLabel, but its getter reads the key "augmentedOptions". Text
     * stored under "augmentedOptionsLabel" would have no effect.
     */
    private static final String augmentedOptionsLabel = "Augmented Options";
    private static final String vehicleOptionsLabel = "Vehicle Options";
    private static final String voiceRecord = "Do you want to record your voice?";
    private static final String model = "Model";
    private static final String make = "Make";
    private static final String modelVariant = "Model Variant";
    private static final String summary = "Summary";
    private static final String country = "Country";
    private static final String librarySavedToDrafts = "This media library has been saved to Drafts";
    private static final String deleteMediaDialog = "Are you sure you want to delete this media?";
    private static final String target = "Target";
    private static final String publishMediaFragmentDescription = "You can shoot a video to publish to your website, AutoTrader and other 3rd party websites. You can add one with Augmented Options or take some photographs. Once you've added the media you can view this in the gallery.";
    /**
     * The count 50 is part of the literal text. This getter can't report any other remaining
     * number, unlike secondsRemaining just below.
     */
    private static final String fiftyCharactersRemaining = "50 characters remaining";
    /**
     * Carries no number. The count has to be joined on by whoever displays it, e.g. "12 " +
     * "seconds remaining".
     */
    private static final String secondsRemaining = "seconds remaining";
    private static final String turnDevice = "Please turn your device to landscape mode";
    /**
     * The getter for this field reads the key "autoCueOptions", not "autoCue".
     */
    private static final String autoCue = "Autocue";
    private static final String speed = "Speed";
    private static final String deleteDraftDialog = "Are you sure you want to delete this draft?";
    private static final String newVersionLabel = "New Version";
    private static final String version = "Version";
    private static final String noDraftsAvailable = "There are no drafts available.";
    private static final String deleteAugmentedOptions = "Are you sure you want to delete these items?";
    private static final String add = "Add";
    private static final String deviceLowOnStorage = "The application detects that your device is low on storage. Please free some space.";
    private static final String targetFragmentMessage = "To start creating media first you must choose what the destination is. Are you creating personalised media to send directly to a customer? Would you like to publish to your Web Master website? Or are you taking photographs and videos for a Stock Master record?";
    private static final String vehicleAugmentedOptionDescription = "The options you add will appear as Augmented Options when shooting a video";
    private static final String shootVideo = "Shoot Video";
    private static final String takePhoto = "Take Photo";
    private static final String vehicleLookupSearchDescription = "Manually search for a vehicle record by entering the registration number in the box below and clicking Next";
    private static final String vehicleLookupScanDescription = "Scan a vehicle registration plate by pointing the camera square on to the front or back plates";
    private static final String vehicleDetailsFragmentMessage = "The following data has been returned from the DVLA database for the selected registration";
    private static final String vehicleInformation = "Vehicle Information";
    private static final String settings = "Settings";
    private static final String signOut = "Sign Out";
    private static final String cameraControls = "Camera Controls";
    private static final String sound = "Sound";
    private static final String timestampLabel = "Photo Timestamp";
    private static final String moveLeft = "Move left";
    private static final String moveRight = "Move right";
    private static final String left = "Left";
    private static final String right = "Right";
    /**
     * The getter for this field reads the key "cameraControlDescription", singular, while the
     * field and getter names say "Controls".
     */
    private static final String cameraControlsDescription = "Choose the preferred orientation of your camera controls when you're shooting videos";
    private static final String photoTimestampText = "Include the date and timestamp on your photos";
    private static final String autocueTextSizeAndSpeedDescription = "Using this option, you can control the size and speed of your autocue text";
    private static final String textSize = "Text Size";
    private static final String borderThickness = "Border Thickness";
    private static final String close = "Close";
    /**
     * "Photograph(s)" here and "Photographs" on the next line are separate keys ("photographs" and
     * "photographsLabels"), each with its own default.
     */
    private static final String photographs = "Photograph(s)";
    private static final String photographsLabels = "Photographs";
    private static final String videos = "Videos";
    private static final String files = "Files";
    private static final String vehicleSpecifications = "Vehicle Specifications";
    private static final String removeBackground = "Remove Background";

    /**
     * Every getter follows this shape. Preferences.getString runs first with the literal key, and
     * returnCorrectValue then picks between its result and the default. For example, a stored
     * "Kenteken" under "registration" is returned as "Kenteken". If the lookup gives null, "" or "
     * ", the result is "Registration".
     */
    public static String getRegistration() {
        return returnCorrectValue(registration, Preferences.getString("registration"));
    }

    public static String getVehicle() {
        return returnCorrectValue(vehicle, Preferences.getString("vehicle"));
    }

    public static String getCustomer() {
        return returnCorrectValue(customer, Preferences.getString("customer"));
    }

    public static String getSearch() {
        return returnCorrectValue(search, Preferences.getString("search"));
    }

    public static String getScan() {
        return returnCorrectValue(scan, Preferences.getString("scan"));
    }

    public static String getLogIn() {
        // Key "logIn" keeps the camel-case spelling of the field. Key matching depends on that
        // exact case.
        return returnCorrectValue(logIn, Preferences.getString("logIn"));
    }

    public static String getContinueLabel() {
        return returnCorrectValue(continueLabel, Preferences.getString("continueLabel"));
    }

    public static String getDone() {
        return returnCorrectValue(done, Preferences.getString("done"));
    }

    public static String getNo() {
        // The key here is the plain word "no", so stored text for it must be saved under exactly
        // that short key.
        return returnCorrectValue(no, Preferences.getString("no"));
    }

    public static String getAddNewVehicleOption() {
        return returnCorrectValue(addNewVehicleOption, Preferences.getString("addNewVehicleOption"));
    }

    public static String getImportantInformationDescription() {
        // Like every getter here, the Preferences lookup runs on each call. Calling it in a loop
        // repeats the lookup rather than reusing a cached string.
        return returnCorrectValue(importantInformationDescription, Preferences.getString("importantInformationDescription"));
    }

    public static String getEmail() {
        return returnCorrectValue(email, Preferences.getString("email"));
    }

    public static String getSelectYourDealership() {
        return returnCorrectValue(selectYourDealership, Preferences.getString("selectYourDealership"));
    }

    public static String getSelectYourName() {
        return returnCorrectValue(selectYourName, Preferences.getString("selectYourName"));
    }

    public static String getInvalidUserNameOrPasswordDialog() {
        // Returns the whole dialog sentence. A stored override made only of spaces or tabs is
        // treated as absent, so the English sentence appears instead of blank text.
        return returnCorrectValue(invalidUserNameOrPasswordDialog, Preferences.getString("invalidUserNameOrPasswordDialog"));
    }

    public static String getPleaseRotateYourDevice() {
        return returnCorrectValue(pleaseRotateYourDevice, Preferences.getString("pleaseRotateYourDevice"));
    }

    public static String getNotSupportedResolution() {
        return returnCorrectValue(notSupportedResolution, Preferences.getString("notSupportedResolution"));
    }

    public static String getNotCompatibleWithAugmentedReality() {
        return returnCorrectValue(notCompatibleWithAugmentedReality, Preferences.getString("notCompatibleWithAugmentedReality"));
    }

    public static String getInstallAndEnableGooglePlayServices() {
        return returnCorrectValue(installAndEnableGooglePlayServices, Preferences.getString("installAndEnableGooglePlayServices"));
    }

    public static String getMajorVersionDialog() {
        return returnCorrectValue(majorVersionDialog, Preferences.getString("majorVersionDialog"));
    }

    public static String getIsThisTheCorrectRegistration() {
        return returnCorrectValue(isThisTheCorrectRegistration, Preferences.getString("isThisTheCorrectRegistration"));
    }

    public static String getRegistrationNotExisting() {
        return returnCorrectValue(registrationNotExisting, Preferences.getString("registrationNotExisting"));
    }

    public static String getMobileNo() {
        return returnCorrectValue(mobileNo, Preferences.getString("mobileNo"));
    }

    public static String getPassword() {
        // Returns the field label for the password input, read under the key "password". The value
        // comes from Preferences like any other label.
        return returnCorrectValue(password, Preferences.getString("password"));
    }

    public static String getImportantInformation() {
        return returnCorrectValue(importantInformation, Preferences.getString("importantInformation"));
    }

    public static String getImportantInformationTextDescription() {
        return returnCorrectValue(importantInformationTextDescription, Preferences.getString("importantInformationTextDescription"));
    }

    public static String getEnterImportantInformation() {
        return returnCorrectValue(enterImportantInformation, Preferences.getString("enterImportantInformation"));
    }

    public static String getDeleteKeyInformationDialog() {
        return returnCorrectValue(deleteKeyInformationDialog, Preferences.getString("deleteKeyInformationDialog"));
    }

    public static String getDrafts() {
        return returnCorrectValue(drafts, Preferences.getString("drafts"));
    }

    public static String getReRecord() {
        return returnCorrectValue(reRecord, Preferences.getString("reRecord"));
    }

    public static String getHighlights() {
        return returnCorrectValue(highlights, Preferences.getString("highlights"));
    }

    public static String getViewGallery() {
        return returnCorrectValue(viewGallery, Preferences.getString("viewGallery"));
    }

    public static String getFirstName() {
        return returnCorrectValue(firstName, Preferences.getString("firstName"));
    }

    public static String getLastName() {
        return returnCorrectValue(lastName, Preferences.getString("lastName"));
    }

    public static String getLastEdited() {
        return returnCorrectValue(lastEdited, Preferences.getString("lastEdited"));
    }

    public static String getEmailAddress() {
        return returnCorrectValue(emailAddress, Preferences.getString("emailAddress"));
    }

    public static String getTitle() {
        // Reads key "title" but returns the prompt "Select a title" by default. The getter name
        // doesn't match what the text says.
        return returnCorrectValue(title, Preferences.getString("title"));
    }

    public static String getUserDoNotHaveAccess() {
        return returnCorrectValue(userDoNotHaveAccess, Preferences.getString("userDoNotHaveAccess"));
    }

    public static String getBack() {
        return returnCorrectValue(back, Preferences.getString("back"));
    }

    public static String getSaveUnsavedChanges() {
        return returnCorrectValue(saveUnsavedChanges, Preferences.getString("saveUnsavedChanges"));
    }

    public static String getVideoEditor() {
        return returnCorrectValue(videoEditor, Preferences.getString("videoEditor"));
    }

    public static String getAreYouSureYouWouldLikeToCancelTheUpload() {
        return returnCorrectValue(areYouSureYouWouldLikeToCancelTheUpload, Preferences.getString("areYouSureYouWouldLikeToCancelTheUpload"));
    }

    public static String getAreYouSureYouWantToLogOut() {
        return returnCorrectValue(areYouSureYouWantToLogOut, Preferences.getString("areYouSureYouWantToLogOut"));
    }

    public static String getTryAgain() {
        // Reads "tryAgain" and falls back to "Try again". This is independent of getRetry below,
        // which reads "retry".
        return returnCorrectValue(tryAgain, Preferences.getString("tryAgain"));
    }

    public static String getThereWasAnErrorContactSupport() {
        return returnCorrectValue(thereWasAnErrorContactSupport, Preferences.getString("thereWasAnErrorContactSupport"));
    }

    public static String getSendInformationToSupport() {
        return returnCorrectValue(sendInformationToSupport, Preferences.getString("sendInformationToSupport"));
    }

    public static String getImportantInfo() {
        return returnCorrectValue(importantInfo, Preferences.getString("importantInfo"));
    }

    public static String getYes() {
        // Pairs with getNo. The two keys are stored and checked independently, so one can fall
        // back while the other does not.
        return returnCorrectValue(yes, Preferences.getString("yes"));
    }

    public static String getWaitingForUpload() {
        return returnCorrectValue(waitingForUpload, Preferences.getString("waitingForUpload"));
    }

    public static String getUploadHasFailedPleaseRetry() {
        return returnCorrectValue(uploadHasFailedPleaseRetry, Preferences.getString("uploadHasFailedPleaseRetry"));
    }

    public static String getAttachingPleaseWait() {
        return returnCorrectValue(attachingPleaseWait, Preferences.getString("attachingPleaseWait"));
    }

    public static String getAverageUploadSpeed() {
        return returnCorrectValue(averageUploadSpeed, Preferences.getString("averageUploadSpeed"));
    }

    public static String getRetry() {
        // Reads key "retry". Its default "Retry" differs in wording from getTryAgain's default.
        return returnCorrectValue(retry, Preferences.getString("retry"));
    }

    public static String getMediaUploadedSuccessfully() {
        return returnCorrectValue(mediaUploadedSuccessfully, Preferences.getString("mediaUploadedSuccessfully"));
    }

    public static String getMediaUploadFailed() {
        return returnCorrectValue(mediaUploadFailed, Preferences.getString("mediaUploadFailed"));
    }

    public static String getFile() {
        return returnCorrectValue(file, Preferences.getString("file"));
    }

    public static String getFileAttachedSuccessfully() {
        return returnCorrectValue(fileAttachedSuccessfully, Preferences.getString("fileAttachedSuccessfully"));
    }

    public static String getCancel() {
        return returnCorrectValue(cancel, Preferences.getString("cancel"));
    }

    public static String getNoInternetConnection() {
        return returnCorrectValue(noInternetConnection, Preferences.getString("noInternetConnection"));
    }

    public static String getNoSuchEnvironment() {
        return returnCorrectValue(noSuchEnvironment, Preferences.getString("noSuchEnvironment"));
    }

    public static String getAddSpecificationsDialog() {
        return returnCorrectValue(addSpecificationsDialog, Preferences.getString("addSpecificationsDialog"));
    }

    public static String getAddSpecificationsOrRemoveBackground() {
        return returnCorrectValue(addSpecificationsOrRemoveBackground, Preferences.getString("addSpecificationsOrRemoveBackground"));
    }

    public static String getSave() {
        return returnCorrectValue(save, Preferences.getString("save"));
    }

    public static String getSkip() {
        return returnCorrectValue(skip, Preferences.getString("skip"));
    }

    public static String getMore() {
        // Returns the lowercase "more" by default. A stored value comes back exactly as stored,
        // with its own case and spacing.
        return returnCorrectValue(more, Preferences.getString("more"));
    }

    public static String getOk() {
        // The key is "ok", lowercase, though the default text is the uppercase "OK".
        return returnCorrectValue(ok, Preferences.getString("ok"));
    }

    public static String getSendToPublish() {
        return returnCorrectValue(sendToPublish, Preferences.getString("sendToPublish"));
    }

    public static String getStockMaster() {
        return returnCorrectValue(stockMaster, Preferences.getString("stockMaster"));
    }

    public static String getSendToStockMaster() {
        return returnCorrectValue(sendToStockMaster, Preferences.getString("sendToStockMaster"));
    }

    public static String getPublishToWebsite() {
        // Key "publishToWebsite", default "Publish". The method name describes the key, not the
        // displayed word.
        return returnCorrectValue(publishToWebsite, Preferences.getString("publishToWebsite"));
    }

    public static String getSendToCustomer() {
        return returnCorrectValue(sendToCustomer, Preferences.getString("sendToCustomer"));
    }

    public static String getUndo() {
        return returnCorrectValue(undo, Preferences.getString("undo"));
    }

    public static String getDeleteAugmentedOption() {
        return returnCorrectValue(deleteAugmentedOption, Preferences.getString("deleteAugmentedOption"));
    }

    public static String getDelete() {
        return returnCorrectValue(delete, Preferences.getString("delete"));
    }

    public static String getNext() {
        return returnCorrectValue(next, Preferences.getString("next"));
    }

    public static String getDoNotHaveDealers() {
        return returnCorrectValue(doNotHaveDealers, Preferences.getString("doNotHaveDealers"));
    }

    public static String getDoNotHaveUsers() {
        return returnCorrectValue(doNotHaveUsers, Preferences.getString("doNotHaveUsers"));
    }

    public static String getMax() {
        return returnCorrectValue(max, Preferences.getString("max"));
    }

    public static String getMid() {
        return returnCorrectValue(mid, Preferences.getString("mid"));
    }

    public static String getMin() {
        return returnCorrectValue(min, Preferences.getString("min"));
    }

    public static String getWouldYouLikeToPreviewTheMedia() {
        return returnCorrectValue(wouldYouLikeToPreviewTheMedia, Preferences.getString("wouldYouLikeToPreviewTheMedia"));
    }

    public static String getCompleteMedia() {
        // The result may contain <b> markup, both from the default and from any stored
        // replacement. This method passes it through unchanged.
        return returnCorrectValue(completeMedia, Preferences.getString("completeMedia"));
    }

    public static String getCustomerMessage() {
        return returnCorrectValue(customerMessage, Preferences.getString("customerMessage"));
    }

    public static String getEnterYourMessage() {
        return returnCorrectValue(enterYourMessage, Preferences.getString("enterYourMessage"));
    }

    public static String getCustomerMediaFragmentDescription() {
        return returnCorrectValue(customerMediaFragmentDescription, Preferences.getString("customerMediaFragmentDescription"));
    }

    public static String getMessageForTheCustomer() {
        return returnCorrectValue(messageForTheCustomer, Preferences.getString("messageForTheCustomer"));
    }

    public static String getEnterCustomerDetails() {
        return returnCorrectValue(enterCustomerDetails, Preferences.getString("enterCustomerDetails"));
    }

    public static String getMedia() {
        return returnCorrectValue(media, Preferences.getString("media"));
    }

    public static String getUpload() {
        return returnCorrectValue(upload, Preferences.getString("upload"));
    }

    public static String getCustomerDetails() {
        return returnCorrectValue(customerDetails, Preferences.getString("customerDetails"));
    }

    public static String getGallery() {
        return returnCorrectValue(gallery, Preferences.getString("gallery"));
    }

    public static String getStockMasterMediaFragmentDescription() {
        return returnCorrectValue(stockMasterMediaFragmentDescription, Preferences.getString("stockMasterMediaFragmentDescription"));
    }

    public static String getStockMasterDoNotHaveAccess() {
        return returnCorrectValue(stockMasterDoNotHaveAccess, Preferences.getString("stockMasterDoNotHaveAccess"));
    }

    public static String getVideo() {
        return returnCorrectValue(video, Preferences.getString("video"));
    }

    public static String getNewVersion() {
        // Returns a fragment that begins with a space, by default " of the VIDEO1st app is now
        // available.". The caller is expected to put the version text in front of it. A stored
        // value of " " alone counts as blank, so the default comes back instead.
        return returnCorrectValue(newVersion, Preferences.getString("newVersion"));
    }

    public static String getUpdateNow() {
        return returnCorrectValue(updateNow, Preferences.getString("updateNow"));
    }

    public static String getRecordAlreadyExist() {
        return returnCorrectValue(recordAlreadyExist, Preferences.getString("recordAlreadyExist"));
    }

    public static String getDeleteEntireVideo() {
        return returnCorrectValue(deleteEntireVideo, Preferences.getString("deleteEntireVideo"));
    }

    public static String getDeleteThisPartOfTheVideo() {
        return returnCorrectValue(deleteThisPartOfTheVideo, Preferences.getString("deleteThisPartOfTheVideo"));
    }

    public static String getColour() {
        return returnCorrectValue(colour, Preferences.getString("colour"));
    }

    public static String getShape() {
        return returnCorrectValue(shape, Preferences.getString("shape"));
    }

    public static String getReturnText() {
        // The getter name, field name and key all differ here: the method is getReturnText, the
        // field is returnn and the key is "return".
        return returnCorrectValue(returnn, Preferences.getString("return"));
    }

    public static String getRegistrationErrorMessageForStock() {
        return returnCorrectValue(registrationErrorMessageForStock, Preferences.getString("registrationErrorMessageForStock"));
    }

    public static String getAugmentedOptionsLabel() {
        // Looks up "augmentedOptions" rather than "augmentedOptionsLabel". That lookup key is the
        // one stored text must use.
        return returnCorrectValue(augmentedOptionsLabel, Preferences.getString("augmentedOptions"));
    }

    public static String getVehicleOptionsLabel() {
        // Unlike the Augmented Options getter above, this key matches the field name,
        // "vehicleOptionsLabel".
        return returnCorrectValue(vehicleOptionsLabel, Preferences.getString("vehicleOptionsLabel"));
    }

    public static String getVoiceRecord() {
        return returnCorrectValue(voiceRecord, Preferences.getString("voiceRecord"));
    }

    public static String getModel() {
        return returnCorrectValue(model, Preferences.getString("model"));
    }

    public static String getMake() {
        return returnCorrectValue(make, Preferences.getString("make"));
    }

    public static String getModelVariant() {
        return returnCorrectValue(modelVariant, Preferences.getString("modelVariant"));
    }

    public static String getSummary() {
        return returnCorrectValue(summary, Preferences.getString("summary"));
    }

    public static String getCountry() {
        return returnCorrectValue(country, Preferences.getString("country"));
    }

    public static String getLibrarySavedToDrafts() {
        return returnCorrectValue(librarySavedToDrafts, Preferences.getString("librarySavedToDrafts"));
    }

    public static String getDeleteMediaDialog() {
        return returnCorrectValue(deleteMediaDialog, Preferences.getString("deleteMediaDialog"));
    }

    public static String getTarget() {
        return returnCorrectValue(target, Preferences.getString("target"));
    }

    public static String getPublishMediaFragmentDescription() {
        return returnCorrectValue(publishMediaFragmentDescription, Preferences.getString("publishMediaFragmentDescription"));
    }

    public static String getFiftyCharactersRemaining() {
        // Always describes exactly 50 characters, whether the text comes from the default or a
        // stored value. No number is substituted here.
        return returnCorrectValue(fiftyCharactersRemaining, Preferences.getString("fiftyCharactersRemaining"));
    }

    public static String getSecondsRemaining() {
        // Returns only "seconds remaining", or the stored equivalent. Any count must be
        // concatenated by the caller.
        return returnCorrectValue(secondsRemaining, Preferences.getString("secondsRemaining"));
    }

    public static String getTurnDevice() {
        return returnCorrectValue(turnDevice, Preferences.getString("turnDevice"));
    }

    public static String getAutoCue() {
        // Reads the key "autoCueOptions" while returning the single word "Autocue" by default.
        return returnCorrectValue(autoCue, Preferences.getString("autoCueOptions"));
    }

    public static String getSpeed() {
        return returnCorrectValue(speed, Preferences.getString("speed"));
    }

    public static String getDeleteDraftDialog() {
        return returnCorrectValue(deleteDraftDialog, Preferences.getString("deleteDraftDialog"));
    }

    public static String getNewVersionLabel() {
        return returnCorrectValue(newVersionLabel, Preferences.getString("newVersionLabel"));
    }

    public static String getVersion() {
        return returnCorrectValue(version, Preferences.getString("version"));
    }

    public static String getNoDraftsAvailable() {
        return returnCorrectValue(noDraftsAvailable, Preferences.getString("noDraftsAvailable"));
    }

    public static String getDeleteAugmentedOptions() {
        return returnCorrectValue(deleteAugmentedOptions, Preferences.getString("deleteAugmentedOptions"));
    }

    public static String getAdd() {
        return returnCorrectValue(add, Preferences.getString("add"));
    }

    public static String getDeviceLowOnStorage() {
        // Returns a fixed warning sentence. This method does not itself check the device's
        // storage.
        return returnCorrectValue(deviceLowOnStorage, Preferences.getString("deviceLowOnStorage"));
    }

    public static String getTargetFragmentMessage() {
        return returnCorrectValue(targetFragmentMessage, Preferences.getString("targetFragmentMessage"));
    }

    public static String getVehicleAugmentedOptionDescription() {
        return returnCorrectValue(vehicleAugmentedOptionDescription, Preferences.getString("vehicleAugmentedOptionDescription"));
    }

    public static String getShootVideo() {
        return returnCorrectValue(shootVideo, Preferences.getString("shootVideo"));
    }

    public static String getTakePhoto() {
        return returnCorrectValue(takePhoto, Preferences.getString("takePhoto"));
    }

    public static String getVehicleLookupSearchDescription() {
        return returnCorrectValue(vehicleLookupSearchDescription, Preferences.getString("vehicleLookupSearchDescription"));
    }

    public static String getVehicleLookupScanDescription() {
        return returnCorrectValue(vehicleLookupScanDescription, Preferences.getString("vehicleLookupScanDescription"));
    }

    public static String getVehicleDetailsFragmentMessage() {
        return returnCorrectValue(vehicleDetailsFragmentMessage, Preferences.getString("vehicleDetailsFragmentMessage"));
    }

    public static String getVehicleInformation() {
        return returnCorrectValue(vehicleInformation, Preferences.getString("vehicleInformation"));
    }

    public static String getSettings() {
        return returnCorrectValue(settings, Preferences.getString("settings"));
    }

    public static String getSignOut() {
        return returnCorrectValue(signOut, Preferences.getString("signOut"));
    }

    public static String getCameraControls() {
        return returnCorrectValue(cameraControls, Preferences.getString("cameraControls"));
    }

    public static String getSound() {
        return returnCorrectValue(sound, Preferences.getString("sound"));
    }

    public static String getTimestampLabel() {
        return returnCorrectValue(timestampLabel, Preferences.getString("timestampLabel"));
    }

    public static String getMoveLeft() {
        return returnCorrectValue(moveLeft, Preferences.getString("moveLeft"));
    }

    public static String getMoveRight() {
        return returnCorrectValue(moveRight, Preferences.getString("moveRight"));
    }

    public static String getLeft() {
        return returnCorrectValue(left, Preferences.getString("left"));
    }

    public static String getRight() {
        return returnCorrectValue(right, Preferences.getString("right"));
    }

    public static String getCameraControlsDescription() {
        // The lookup key "cameraControlDescription" is singular, while the field name
        // cameraControlsDescription and the method name are plural.
        return returnCorrectValue(cameraControlsDescription, Preferences.getString("cameraControlDescription"));
    }

    public static String getPhotoTimestampText() {
        return returnCorrectValue(photoTimestampText, Preferences.getString("photoTimestampText"));
    }

    public static String getAutocueTextSizeAndSpeedDescription() {
        return returnCorrectValue(autocueTextSizeAndSpeedDescription, Preferences.getString("autocueTextSizeAndSpeedDescription"));
    }

    public static String getTextSize() {
        return returnCorrectValue(textSize, Preferences.getString("textSize"));
    }

    public static String getBorderThickness() {
        return returnCorrectValue(borderThickness, Preferences.getString("borderThickness"));
    }

    public static String getClose() {
        return returnCorrectValue(close, Preferences.getString("close"));
    }

    public static String getPhotographs() {
        // Reads "photographs" and defaults to "Photograph(s)". The next getter reads
        // "photographsLabels" and defaults to "Photographs".
        return returnCorrectValue(photographs, Preferences.getString("photographs"));
    }

    public static String getPhotographsLabels() {
        return returnCorrectValue(photographsLabels, Preferences.getString("photographsLabels"));
    }

    public static String getVideos() {
        return returnCorrectValue(videos, Preferences.getString("videos"));
    }

    public static String getFiles() {
        return returnCorrectValue(files, Preferences.getString("files"));
    }

    public static String getVehicleSpecifications() {
        return returnCorrectValue(vehicleSpecifications, Preferences.getString("vehicleSpecifications"));
    }

    public static String getRemoveBackground() {
        // The last label getter. It follows the same pattern of a lookup under key
        // "removeBackground" with the blank-value fallback.
        return returnCorrectValue(removeBackground, Preferences.getString("removeBackground"));
    }

    /**
     * Returns storedValue when it has at least one non-whitespace character, else defaultValue.
     * storedValue comes back untrimmed, so " Reg. " keeps its spaces, while null or "   " falls back
     * to defaultValue. defaultValue itself is never checked, so a null default with nothing stored
     * would give null.
     */
    public static String returnCorrectValue(String defaultValue, String storedValue) {
        // Both arguments are evaluated by the caller before this runs, so the Preferences lookup
        // happens on every getter call whichever value wins. The method does no lookup itself and
        // can be called directly with any pair. For example, returnCorrectValue("Save", "\t")
        // gives "Save", and returnCorrectValue("Save", "Sauver") gives "Sauver".
        return isEmpty(storedValue) ? defaultValue : storedValue;
    }

    /**
     * Counts a string as empty when it is null or String.trim leaves nothing. trim removes only
     * characters at or below U+0020, so "\t\n " is empty. A value made only of non-breaking spaces
     * (U+00A0) survives trim, counts as non-empty, and would be returned by returnCorrectValue as
     * blank-looking text.
     */
    public static boolean isEmpty(String str) {
        // The null test must come first. The || operator short-circuits, so trim() is never called
        // on null; with the order reversed, a missing value would throw NullPointerException
        // instead of falling back.
        return str == null || str.trim().isEmpty();
    }
}
