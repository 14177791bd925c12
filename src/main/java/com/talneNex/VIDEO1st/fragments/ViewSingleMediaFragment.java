/*
 * Shows one item of the current media list full-screen in landscape and lets the user edit it.
 * Images get specification overlays that can be toggled, dragged and resized, plus drawn highlight
 * shapes and a background line, while videos only play. onCreateView binds the views, builds one
 * row for each specification of the current event, wires the listener objects and calls showMedia
 * for the static currentIndex. Edits stay in the fragment's fields until saveMediaEdits writes
 * them into the Media at currentIndex; in its third branch it also exports the captured image.
 * navigateToMedia reloads those fields from another item and then calls showMedia.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import app.main.AppUtils;
import app.main.AppState;
import app.main.SupportInfo;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.models.HighlightShape;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.models.Specification;
import com.talneNex.VIDEO1st.models.SpecificationSide;
import com.talneNex.VIDEO1st.models.collections.HighlightShapeList;
import com.talneNex.VIDEO1st.models.collections.MediaList;
import com.talneNex.VIDEO1st.models.collections.SpecificationList;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;
import com.talneNex.VIDEO1st.widgets.model_layouts.SummaryInfoRow;
import com.talneNex.VIDEO1st.widgets.shapes.ArrowShapeView;
import com.talneNex.VIDEO1st.widgets.shapes.LineShapeView;
import com.talneNex.VIDEO1st.widgets.shapes.OvalShapeView;
import com.talneNex.VIDEO1st.widgets.shapes.RectangleShapeView;

import constants.NavigationDirection;

import app.ui.listeners.DismissMenuClickListener;
import app.ui.listeners.SpecificationMenuClickListener;
import app.ui.listeners.MediaSliderSetup;
import app.ui.listeners.AddSpecificationClickListener;
import app.ui.listeners.ShapeSelectClickListener;
import app.ui.listeners.BorderWidthSelectClickListener;
import app.ui.listeners.ColorPaletteClickListener;
import app.ui.listeners.HighlightToggleClickListener;
import app.ui.listeners.ShapeResetRunnable;
import app.ui.listeners.ViewSingleMediaUndoListener;
import app.ui.listeners.ViewSingleMediaBackClickListener;
import app.ui.listeners.ViewSingleMediaSaveNextClickListener;
import app.ui.listeners.ViewSingleMediaDeleteClickListener;
import app.ui.listeners.ViewSingleMediaNoOpClickListener;
import app.ui.listeners.RemoveBackgroundToggleListener;

import callbacks.OnSpecificationAddedListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.media.BitmapUtils;
import app.media.DeviceInfo;
import app.media.Preferences;
import app.media.ViewSizer;

import app.view.DraggableLayout;
import app.view.RangeMarkerView;
import app.view.ThumbnailToggleListener;
import app.view.ScaleTouchListener;

import drawing.BaseShapeView;

/**
 * Listener objects built in onCreateView are given this fragment, and the editor state they work
 * with is kept in public fields.
 */
public class ViewSingleMediaFragment extends BaseTargetFragment {

    public boolean specificationsMenuDismissed = false;
    /**
     * Starts at borderWidthMid in onCreateView and holds a pixel value, not dp.
     */
    public int selectedBorderWidth;
    /**
     * Defaults to 0, the value restoreHighlightShapes maps to a line, which matches the line
     * button being the only one highlighted at start.
     */
    public int selectedShapeType;
    public boolean specificationMode = false;
    /**
     * Static, so it selects the item across fragment instances. It must be set before
     * onCreateView, and hasUnsavedChanges, saveMediaEdits and restoreHighlightShapes all read it
     * instead of taking an index.
     */
    public static int currentIndex;
    /**
     * Compared with the Media's removeBackgroundLinePercent in hasUnsavedChanges, and written back
     * by saveMediaEdits only while backgroundLineActive is true.
     */
    public float backgroundLinePercent;
    /**
     * When true, saveMediaEdits keeps the background line and clears the item's specifications and
     * shapes instead of storing them.
     */
    public boolean backgroundLineActive = false;
    public MediaList mediaList;
    public boolean removeBackgroundEnabled;
    public boolean specificationsFeatureEnabled;
    public boolean specificationExists = false;
    public RelativeLayout shapesFormsPanel;
    public TextView addSpecificationLabel;
    public RelativeLayout undoPanel;
    public RelativeLayout coloursPanel;
    public RelativeLayout thicknessPanel;
    public boolean specificationEditing = false;
    public CustomButton backButton;
    public CustomButton saveWrapperButton;
    public RelativeLayout mediaWrapper;
    public ImageView deleteIcon;
    public ScrollView specificationScroll;
    public LinearLayout specificationsContainer;
    /**
     * Replaced from the shown item's specificationList in onCreateView and navigateToMedia. Row
     * clicks add and remove entries here, hasUnsavedChanges compares it with the item's list, and
     * saveMediaEdits stores it only in its third branch.
     */
    public SpecificationList selectedSpecifications = new SpecificationList();
    public RelativeLayout rootLayout;
    public RelativeLayout specificationCanvas;
    public ImageView imageContainer;
    public CustomButton saveSpecificationButton;
    public CustomButton cancelSpecificationButton;
    public RelativeLayout removeBackgroundLayout;
    public EditText textInput;
    public RelativeLayout addSpecificationsLayout;
    public RelativeLayout dismissMenuLayout;
    public RelativeLayout addHighlightLayout;
    public VideoView videoView;
    /**
     * Set by an overlay's callback, and one of the flags that sends saveMediaEdits into its
     * storing branch.
     */
    public boolean specificationsAdded = false;
    public boolean highlightMode = false;
    /**
     * Pixel widths for the three thickness buttons, set in onCreateView; tablets get thicker
     * strokes.
     */
    public static int borderWidthMin;
    public static int borderWidthMid;
    public static int borderWidthMax;
    /**
     * Compared with the Media's isMediaCheckedForShapes in hasUnsavedChanges; any mismatch counts
     * as a change.
     */
    public boolean mediaCheckedForShapes = false;
    /**
     * Resolved when the fragment is constructed, so AppState.context must already be set by then.
     * Red is the starting colour.
     */
    public int selectedColour = AppState.context.getResources().getColor(R.color.red);
    public RelativeLayout addSpecificationsMenu;
    /**
     * Null until one is created; navigateToMedia resets it to null, so every use here checks for
     * null first.
     */
    public RangeMarkerView backgroundLineGuide;
    /**
     * Holds the shape views in the order they were added; collectHighlightShapes reads them in
     * that order and saveMediaEdits empties the list.
     */
    public ArrayList<BaseShapeView> drawnShapeViews = new ArrayList<>();
    public RelativeLayout editTextDivider;
    public CustomTextView borderMinLabel;
    public CustomTextView shapesLabel;
    public CustomTextView borderThicknessLabel;
    public CustomTextView borderMidLabel;
    public CustomTextView borderMaxLabel;
    public CustomTextView undoLabel;
    public ImageView removeBackgroundIcon;
    public ImageView addSpecificationsIcon;
    public ImageView addHighlightIcon;

    /**
     * Every view field is bound before any listener is created or showMedia runs, because those
     * read the fields. showMedia comes last, after selectedSpecifications and
     * specificationsFeatureEnabled have been taken from the item at currentIndex.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.hideStatusBar();
        AppState.getNavigator().push(this);
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_view_single_media, container, false);
        specificationCanvas = rootLayout.findViewById(R.id.relativeLayoutGalleryViewerFullScreen);
        imageContainer = rootLayout.findViewById(R.id.imageViewContainer);
        videoView = rootLayout.findViewById(R.id.videoViewPreviewMedia);
        specificationScroll = rootLayout.findViewById(R.id.scrollViewMediaSpecification);
        addSpecificationLabel = rootLayout.findViewById(R.id.textViewMediaAddNewSpecification);
        backButton = rootLayout.findViewById(R.id.buttonMediaGalleryBack);
        cancelSpecificationButton = rootLayout.findViewById(R.id.buttonMediaCancelSpecification);
        saveSpecificationButton = rootLayout.findViewById(R.id.buttonMediaSaveSpecification);
        saveWrapperButton = rootLayout.findViewById(R.id.buttonMediaSaveWrapper);
        specificationsContainer = rootLayout.findViewById(R.id.linearLayoutMediaSpecifications);
        mediaWrapper = rootLayout.findViewById(R.id.relativeLayoutGalleryMediaWrapper);
        removeBackgroundLayout = rootLayout.findViewById(R.id.relativeLayoutGalleryViewerRemoveBackground);
        addSpecificationsLayout = rootLayout.findViewById(R.id.relativeLayoutGalleryViewerAddSpecifications);
        dismissMenuLayout = rootLayout.findViewById(R.id.relativeLayoutMediaDismissMenuAr);
        addHighlightLayout = rootLayout.findViewById(R.id.relativeLayoutGalleryViewerAddHighlight);
        editTextDivider = rootLayout.findViewById(R.id.relativeLayoutEditTextDivider);
        addSpecificationsMenu = rootLayout.findViewById(R.id.relativeLayoutMediaAddSpecificationsMenu);
        removeBackgroundIcon = rootLayout.findViewById(R.id.imageViewGalleryViewerRemoveBackground);
        addSpecificationsIcon = rootLayout.findViewById(R.id.imageViewGalleryViewerAddSpecifications);
        addHighlightIcon = rootLayout.findViewById(R.id.imageViewGalleryViewerAddHighlight);
        deleteIcon = rootLayout.findViewById(R.id.imageViewMediaGalleryDelete);
        coloursPanel = rootLayout.findViewById(R.id.relativeLayoutViewSingleMediaColours);
        thicknessPanel = rootLayout.findViewById(R.id.relativeLayoutViewSingleMediaThickness);
        shapesFormsPanel = rootLayout.findViewById(R.id.relativeLayoutViewSingleMediaShapesForms);
        undoPanel = rootLayout.findViewById(R.id.relativeLayoutViewSingleMediaUndoWrapper);
        shapesLabel = rootLayout.findViewById(R.id.textViewShapesEditorShapes);
        borderThicknessLabel = rootLayout.findViewById(R.id.textViewShapesEditorBorderThickness);
        borderMinLabel = rootLayout.findViewById(R.id.textViewViewSingleMediaBorderWidthMin);
        borderMidLabel = rootLayout.findViewById(R.id.textViewViewSingleMediaBorderWidthMid);
        borderMaxLabel = rootLayout.findViewById(R.id.textViewViewSingleMediaBorderWidthMax);
        undoLabel = rootLayout.findViewById(R.id.textViewShapesEditorUndo);

        // Later reads index this list with currentIndex, so it must not be empty and currentIndex
        // must be in range.
        mediaList = androidx.activity.AppUtils.getCurrentMediaList();

        // The remove-background control stays hidden unless the preference is on; showMedia shows
        // it again for images only under the same preference.
        if (!Preferences.getBoolean("scene_background_available")) {
            removeBackgroundLayout.setVisibility(View.GONE);
        }

        // With a single item there is nothing to move on to, so the button starts hidden and only
        // a specification change shows it, labelled Save; with more items it starts as Next.
        if (mediaList.size() == 1) {
            saveWrapperButton.setVisibility(View.GONE);
        } else {
            saveWrapperButton.setText(MainLabels.getNext());
        }

        if (!Preferences.getBoolean("scene_background_available")) {
            removeBackgroundLayout.setVisibility(View.GONE);
        }

        // Every specification of the current event gets a row, selected or not;
        // restoreSelectedSpecifications later adds check marks for the item's own selections.
        SpecificationList allSpecifications = androidx.activity.AppUtils.getCurrentEvent().allVehicleSpecifications;

        for (Specification specification : allSpecifications) {
            addSpecificationRow(specification);
        }

        addSpecificationLabel.setText(MainLabels.getAdd());
        backButton.setText(MainLabels.getBack());
        shapesLabel.setText(MainLabels.getShape());
        borderThicknessLabel.setText(MainLabels.getBorderThickness());
        borderMinLabel.setText(MainLabels.getMin());
        borderMidLabel.setText(MainLabels.getMid());
        borderMaxLabel.setText(MainLabels.getMax());
        undoLabel.setText(MainLabels.getUndo());

        // Each tablet step is one dp thicker than the phone step: 3/5/7 against 2/4/6, all
        // converted to pixels here.
        if (DeviceInfo.isTablet()) {
            borderWidthMin = androidx.activity.AppUtils.dpToPx(3f);
            borderWidthMid = androidx.activity.AppUtils.dpToPx(5f);
            borderWidthMax = androidx.activity.AppUtils.dpToPx(7f);
        } else {
            borderWidthMin = androidx.activity.AppUtils.dpToPx(2f);
            borderWidthMid = androidx.activity.AppUtils.dpToPx(4f);
            borderWidthMax = androidx.activity.AppUtils.dpToPx(6f);
        }

        ViewSizer.setRadius(addSpecificationsMenu, 30.0F);
        backButton.setOnClickListener(new ViewSingleMediaBackClickListener(this));
        removeBackgroundLayout.setOnClickListener(new RemoveBackgroundToggleListener(this));
        dismissMenuLayout.setOnClickListener(new DismissMenuClickListener(this));
        addSpecificationsLayout.setOnClickListener(new SpecificationMenuClickListener(this));
        addHighlightLayout.setOnClickListener(new HighlightToggleClickListener(this));
        saveWrapperButton.setOnClickListener(new ViewSingleMediaSaveNextClickListener(this));
        deleteIcon.setOnClickListener(new ViewSingleMediaDeleteClickListener(this));
        addSpecificationLabel.setOnClickListener(new AddSpecificationClickListener(this));
        addSpecificationsMenu.setOnClickListener(new ViewSingleMediaNoOpClickListener(this));

        RelativeLayout lineShape = rootLayout.findViewById(R.id.relativeLayoutShapesEditorLine);
        RelativeLayout arrowShape = rootLayout.findViewById(R.id.relativeLayoutShapesEditorArrow);
        RelativeLayout rectangleShape = rootLayout.findViewById(R.id.relativeLayoutShapesEditorRectangle);
        RelativeLayout ovalShape = rootLayout.findViewById(R.id.relativeLayoutShapesEditorOval);
        ArrayList<RelativeLayout> shapeButtons = new ArrayList<>();

        shapeButtons.add(lineShape);
        shapeButtons.add(arrowShape);
        shapeButtons.add(rectangleShape);
        shapeButtons.add(ovalShape);

        // Only the first button, the line, is shown as selected at start, matching
        // selectedShapeType's default of 0.
        shapeButtons.get(0).setBackgroundColor(getResources().getColor(R.color.shapes_editor_selection_background));

        for (RelativeLayout layout : shapeButtons) {
            layout.setOnClickListener(new ShapeSelectClickListener(this, shapeButtons, layout));
        }

        RelativeLayout minWidthButton = rootLayout.findViewById(R.id.relativeLayoutShapesEditorMin);
        RelativeLayout midWidthButton = rootLayout.findViewById(R.id.relativeLayoutShapesEditorMid);
        RelativeLayout maxWidthButton = rootLayout.findViewById(R.id.relativeLayoutShapesEditorMax);
        ArrayList<RelativeLayout> widthButtons = new ArrayList<>();

        widthButtons.add(minWidthButton);
        widthButtons.add(midWidthButton);
        widthButtons.add(maxWidthButton);

        selectedBorderWidth = borderWidthMid;

        for (RelativeLayout button : widthButtons) {
            button.setOnClickListener(new BorderWidthSelectClickListener(this, widthButtons, button));
        }

        RelativeLayout white = rootLayout.findViewById(R.id.relativeLayoutShapesEditorWhite);
        RelativeLayout green = rootLayout.findViewById(R.id.relativeLayoutShapesEditorGreen);
        RelativeLayout red = rootLayout.findViewById(R.id.relativeLayoutShapesEditorRed);
        RelativeLayout blue = rootLayout.findViewById(R.id.relativeLayoutShapesEditorBlue);
        RelativeLayout black = rootLayout.findViewById(R.id.relativeLayoutShapesEditorBlack);
        ArrayList<RelativeLayout> colourSquares = new ArrayList<>();

        colourSquares.add(white);
        colourSquares.add(green);
        colourSquares.add(red);
        colourSquares.add(blue);
        colourSquares.add(black);

        for (RelativeLayout square : colourSquares) {
            square.setOnClickListener(new ColorPaletteClickListener(this, colourSquares, square));
        }

        shapesLabel.setTextColor(androidx.activity.AppUtils.getWhiteColor());
        borderThicknessLabel.setTextColor(androidx.activity.AppUtils.getWhiteColor());
        borderMinLabel.setTextColor(androidx.activity.AppUtils.getWhiteColor());
        borderMidLabel.setTextColor(androidx.activity.AppUtils.getWhiteColor());
        borderMaxLabel.setTextColor(androidx.activity.AppUtils.getWhiteColor());
        undoLabel.setTextColor(androidx.activity.AppUtils.getWhiteColor());
        undoPanel.setOnClickListener(new ViewSingleMediaUndoListener(this));

        // A new SpecificationList object is built around the item's list, so row clicks change the
        // fragment's list object until saveMediaEdits assigns one back.
        selectedSpecifications = new SpecificationList(mediaList.get(currentIndex).specificationList);
        specificationsFeatureEnabled = mediaList.get(currentIndex).isSpecificationsFeatureEnabled;

        showMedia(currentIndex);

        return rootLayout;
    }

    /**
     * Shows mediaList[index] in either the video view or the image view. For an image it loads the
     * bitmap, records its pixel size in the Media, and restores the background line, specification
     * overlays and highlight shapes. It uses specificationsFeatureEnabled and currentIndex from
     * the fields, so callers set both for this index first.
     */
    public final void showMedia(final int index) {
        final Media media = mediaList.get(index);
        // A media without a uri gets the empty one, which plays nothing and reads as a missing file.
        final Uri mediaUri = media.mediaUri == null ? Uri.EMPTY : Uri.parse(media.mediaUri);

        // Videos hide every editing control, and hasUnsavedChanges always reports no changes for
        // them.
        if (media.mediaType == Media.MEDIA_TYPE_VIDEO) {
            videoView.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.GONE);
            addSpecificationsIcon.setVisibility(View.GONE);
            removeBackgroundIcon.setVisibility(View.GONE);
            shapesFormsPanel.setVisibility(View.GONE);
            addHighlightLayout.setVisibility(View.GONE);

            if (backgroundLineGuide != null) {
                backgroundLineGuide.setVisibility(View.GONE);
            }

            // A new controller is made on each call; it is anchored to the wrapper only once the
            // video is prepared.
            final MediaController mediaController = new MediaController(AppState.context);

            videoView.setMediaController(mediaController);

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts as soon as preparation finishes, with no user action.
                    videoView.requestFocus();
                    videoView.start();
                    mediaController.setAnchorView(mediaWrapper);
                }
            });

            videoView.setVideoURI(mediaUri);

        } else {
            imageContainer.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            addSpecificationsIcon.setVisibility(View.VISIBLE);
            removeBackgroundIcon.setVisibility(View.VISIBLE);
            addHighlightLayout.setVisibility(View.VISIBLE);

            if (Preferences.getBoolean("scene_background_available")) {
                removeBackgroundLayout.setVisibility(View.VISIBLE);
            }

            // Moving from a video to an image stops any playback that is still running.
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
                videoView.clearFocus();
            }

            try {
                // If loading fails, the IOException is reported and the rest of the restore,
                // including specifications and shapes, is skipped for this item.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(AppState.context.getContentResolver(), mediaUri);
                imageContainer.setImageBitmap(bitmap);

                // The bitmap's pixel size becomes both the view size and the Media's width and
                // height, which saveMediaEdits later passes to BitmapUtils.fitBitmap.
                int measuredHeight = bitmap.getHeight();
                int measuredWidth = bitmap.getWidth();
                ViewSizer.setSize(imageContainer, measuredWidth, measuredHeight);
                mediaList.get(index).width = measuredWidth;
                mediaList.get(index).height = measuredHeight;

                // media is the same object that mediaList.get(index) returns, so the flag and the
                // percent come from one item.
                if (media.isRemoveBackgroundEnabled) {
                    removeBackgroundIcon.setImageResource(R.mipmap.show_horizon_pressed);
                    backgroundLineActive = true;
                    backgroundLinePercent = mediaList.get(index).removeBackgroundLinePercent;
                    removeBackgroundEnabled = mediaList.get(index).isRemoveBackgroundEnabled;

                    // MediaSliderSetup is posted to the image view's queue and runs after the size
                    // set above, not during this call.
                    imageContainer.post(new MediaSliderSetup(this));
                } else {
                    backgroundLineActive = false;

                    if (backgroundLineGuide != null) {
                        backgroundLineGuide.setVisibility(View.GONE);
                    }
                }

                // Whenever the item has saved shapes, its checked flag is reset to false, which
                // matches the fragment's mediaCheckedForShapes default in hasUnsavedChanges.
                if (mediaList.get(index).addedShapes != null && mediaList.get(index).addedShapes.size() != 0) {
                    mediaList.get(index).isMediaCheckedForShapes = false;
                    collectHighlightShapes();
                }

                // Overlays are restored only when the item enables the feature; otherwise
                // specificationMode is cleared so it cannot by itself push saveMediaEdits into its
                // storing branch.
                if (specificationsFeatureEnabled) {
                    restoreSelectedSpecifications();
                } else {
                    specificationMode = false;
                }

                // restoreHighlightShapes reads currentIndex rather than index, so callers must
                // already have set it; onCreateView and navigateToMedia both do.
                if (mediaList.get(index).addedShapes.size() != 0) {
                    restoreHighlightShapes();
                }
            } catch (IOException e) {
                AppUtils.reportError(e, "Could not get bitmap for media URI: " + media.mediaUri);
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one list row for a specification, tagged with its id; clicking the row toggles the
     * specification in selectedSpecifications and its overlay on the canvas.
     */
    public final void addSpecificationRow(final Specification specification) {
        final SummaryInfoRow row = new SummaryInfoRow(AppState.context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int verticalPadding = androidx.activity.AppUtils.dpToPx(15.0F);

        row.setPadding(0, verticalPadding, 0, verticalPadding);
        row.setLayoutParams(layoutParams);
        row.setImageResource(R.color.transparent);
        androidx.activity.AppUtils.setRegularFont(row.getSpecificationText());
        row.getSpecificationText().setTextColor(androidx.activity.AppUtils.getWhiteColor());
        row.setInfo(specification.Description);

        // A row made while specificationEditing is on starts out checked: it gets an overlay and
        // adds the passed specification object itself, not a clone, to selectedSpecifications.
        if (specificationEditing) {
            row.setImageResource(R.mipmap.check_sign);
            row.getSpecificationText().setTextColor(androidx.activity.AppUtils.getWhiteColor());
            androidx.activity.AppUtils.setBoldFont(row.getSpecificationText());
            addSpecificationOverlay(specification);
            selectedSpecifications.add(specification);
            specification.isClicked = true;

            if (mediaList.size() == 1) {
                saveWrapperButton.setVisibility(View.VISIBLE);
            }

            saveWrapperButton.setText(MainLabels.getSave());
        }

        // The entry is looked up by id. On first selection a clone of the row's specification is
        // added, so overlay changes go to the clone object rather than to the event's list entry.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupportInfo.getInstance().logEvent(row.getSpecificationText().getText() + " clicked.");
                Specification selectedSpecification = null;

                for (Specification selected : selectedSpecifications) {
                    if (specification.id == selected.id) {
                        selectedSpecification = selected;
                        break;
                    }
                }

                if (selectedSpecification == null) {
                    selectedSpecification = specification.clone();
                    selectedSpecifications.add(selectedSpecification);
                }

                // While specificationEditing is on, a click on any row deselects that row's
                // specification and turns the flag off; later clicks simply toggle.
                if (specificationEditing) {
                    specificationEditing = false;
                    selectedSpecification.isClicked = false;
                } else {
                    selectedSpecification.isClicked = !selectedSpecification.isClicked;
                }

                if (!selectedSpecification.isClicked) {
                    row.setImageResource(R.color.transparent);
                    row.getSpecificationText().setTextColor(androidx.activity.AppUtils.getWhiteColor());
                    androidx.activity.AppUtils.setRegularFont(row.getSpecificationText());
                    // The overlay is found by its Integer tag equal to the specification id; only
                    // the first match is removed.
                    for (int i = 0; i < specificationCanvas.getChildCount(); i++) {
                        View child = specificationCanvas.getChildAt(i);
                        Object tag = child.getTag();
                        if (tag != null && ((int) tag) == selectedSpecification.id) {
                            specificationCanvas.removeViewAt(i);
                            break;
                        }
                    }

                    selectedSpecifications.remove(selectedSpecification);
                } else {
                    row.setImageResource(R.mipmap.check_sign);
                    row.getSpecificationText().setTextColor(androidx.activity.AppUtils.getWhiteColor());
                    androidx.activity.AppUtils.setBoldFont(row.getSpecificationText());
                    addSpecificationOverlay(selectedSpecification);
                }

                // Any toggle counts as a change: with one item the hidden button appears, and the
                // label becomes Save in every case.
                if (mediaList.size() == 1) {
                    saveWrapperButton.setVisibility(View.VISIBLE);
                }

                saveWrapperButton.setText(MainLabels.getSave());
            }
        });

        // restoreSelectedSpecifications finds rows by this tag and casts it to int, so it must
        // stay an Integer id.
        row.setTag(specification.id);
        specificationsContainer.addView(row);
    }

    /**
     * Builds a draggable, resizable overlay for one specification and adds it to the canvas and to
     * specificationViews, placing it once it has a size.
     */
    public final void addSpecificationOverlay(Specification specification) {
        boolean exists = false;

        for (int i = 0; i < specificationCanvas.getChildCount(); i++) {
            if (specificationCanvas.getChildAt(i).getTag() != null && (int) specificationCanvas.getChildAt(i).getTag() == specification.id) {
                exists = true;
                break;
            }
        }

        // This guard keeps one overlay per id, so restoring or clicking again never stacks
        // duplicates.
        if (exists) return;

        // The callback sets specificationsAdded, which lets saveMediaEdits store overlays even
        // when no mode flag is on, and shows the button as Save.
        final DraggableLayout draggableLayout = new DraggableLayout(AppState.context, specification, new OnSpecificationAddedListener() {
            @Override
            public void onSpecificationAdded() {
                saveWrapperButton.setText(MainLabels.getSave());
                saveWrapperButton.setVisibility(View.VISIBLE);
                specificationsAdded = true;
            }
        });

        LayoutInflater inflater = (LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the XML root's layout attributes are not applied; addView
        // below gives the view default parameters.
        draggableLayout.content = (RelativeLayout) inflater.inflate(R.layout.specification_screen_layout, null);

        RelativeLayout content = (RelativeLayout) draggableLayout.content.findViewById(R.id.relativeLayoutSpecificationContent);

        content.setBackground(AppState.context.getResources().getDrawable(R.drawable.specification_background_not_selected));

        TextView txtSpecification = (TextView) draggableLayout.content.findViewById(R.id.textViewSpecification);

        txtSpecification.setText(draggableLayout.specification.Description);
        androidx.activity.AppUtils.setBoldFont(txtSpecification);

        // Text size depends on length: up to 15 characters gives 25, 16 to 35 gives 20, and longer
        // text keeps the layout's size; a 12-character description gets 25.
        if (draggableLayout.specification.Description.length() <= 15) {
            txtSpecification.setTextSize(25);
        } else if (draggableLayout.specification.Description.length() <= 35) {
            txtSpecification.setTextSize(20);
        }

        // The four corner zones go top-left, top-right, bottom-right, bottom-left, the same order
        // as the thumbnails and the sides, so index i means one corner in all three lists.
        draggableLayout.itemViews.add((RelativeLayout) draggableLayout.content.findViewById(R.id.relativeLayoutTopLeftPointerTouchZone));
        draggableLayout.itemViews.add((RelativeLayout) draggableLayout.content.findViewById(R.id.relativeLayoutTopRightPointerTouchZone));
        draggableLayout.itemViews.add((RelativeLayout) draggableLayout.content.findViewById(R.id.relativeLayoutBottomRightPointerTouchZone));
        draggableLayout.itemViews.add((RelativeLayout) draggableLayout.content.findViewById(R.id.relativeLayoutBottomLeftPointerTouchZone));

        final ArrayList<ImageView> thumbnails = new ArrayList<>();

        thumbnails.add((ImageView) draggableLayout.content.findViewById(R.id.imageViewTopLeftPointer));
        thumbnails.add((ImageView) draggableLayout.content.findViewById(R.id.imageViewTopRightPointer));
        thumbnails.add((ImageView) draggableLayout.content.findViewById(R.id.imageViewBottomRightPointer));
        thumbnails.add((ImageView) draggableLayout.content.findViewById(R.id.imageViewBottomLeftPointer));

        // A specification with no sides gets four unclicked ones, one per corner; this changes the
        // passed specification object itself.
        if (draggableLayout.specification.specificationSides.isEmpty()) {
            for (int i = 0; i < 4; i++) {
                draggableLayout.specification.specificationSides.add(new SpecificationSide(false));
            }
        }

        for (RelativeLayout itemView : draggableLayout.itemViews) {
            itemView.setOnClickListener(new ThumbnailToggleListener(draggableLayout, itemView, thumbnails));
        }

        // Each side's isClicked decides whether its corner pointer shows; for example, sides
        // [true, false, false, false] show only the top-left pointer.
        for (SpecificationSide specificationSide : draggableLayout.specification.specificationSides) {
            int index = draggableLayout.specification.specificationSides.indexOf(specificationSide);

            if (specificationSide.isClicked) {
                thumbnails.get(index).setVisibility(View.VISIBLE);
            } else {
                thumbnails.get(index).setVisibility(View.GONE);
            }
        }

        // The resize zone scales the content through ScaleTouchListener, while the text and the
        // content background share the drag listener.
        draggableLayout.frame = (RelativeLayout) draggableLayout.content.findViewById(R.id.relativeLayoutSpecificationResizeTouchZone);

        draggableLayout.frame.setOnTouchListener(new ScaleTouchListener(draggableLayout, content));

        txtSpecification.setOnTouchListener(draggableLayout.dragListener);
        content.setOnTouchListener(draggableLayout.dragListener);

        // The Integer tag is how the duplicate check above and the rows' click handlers find this
        // overlay.
        draggableLayout.content.setTag(draggableLayout.specification.id);

        RelativeLayout container = draggableLayout.content;

        container.setTag(specification.id);

        // SpecificationPlacer is posted instead of run now because it needs the overlay's laid-out
        // width and height, which are not yet known before addView.
        container.post(new SpecificationPlacer(container, specification));
        specificationCanvas.addView(container);
        // saveMediaEdits uses this list to hide frames and unchosen corners before capture.
        specificationViews.add(draggableLayout);
    }

    /**
     * Re-adds an overlay and a check mark for each selected specification; rows are matched to
     * specifications by their id tag.
     */
    public final void restoreSelectedSpecifications() {
        for (Specification specification : selectedSpecifications) {
            addSpecificationOverlay(specification);

            for (int i = 0; i < specificationsContainer.getChildCount(); i++) {
                // Each child reached before a match is cast to int, so every child of the
                // container in this range needs an Integer tag like the ones addSpecificationRow
                // sets.
                if ((int) specificationsContainer.getChildAt(i).getTag() == specification.id) {
                    SummaryInfoRow row = (SummaryInfoRow) specificationsContainer.getChildAt(i);
                    row.setImageResource(R.mipmap.check_sign);
                    androidx.activity.AppUtils.setBoldFont(row.getSpecificationText());
                    break;
                }
            }
        }
    }

    /**
     * One entry for each overlay added since the last save; saveMediaEdits clears it after hiding
     * the handles.
     */
    public final ArrayList<DraggableLayout> specificationViews = new ArrayList<>();

    /**
     * Reports a change when the line percent differs in any way, when the shape flags differ, or
     * when the specification lists are not equal; videos always report none.
     */
    public static boolean hasUnsavedChanges(ViewSingleMediaFragment fragment) {
        if (fragment.mediaList.get(currentIndex).mediaType == Media.MEDIA_TYPE_VIDEO) {
            return false;
        }

        if (fragment.mediaList.get(currentIndex).removeBackgroundLinePercent != fragment.backgroundLinePercent) {
            return true;
        }

        if (fragment.mediaList.get(currentIndex).isMediaCheckedForShapes != fragment.mediaCheckedForShapes) {
            return true;
        }

        return !fragment.mediaList.get(currentIndex).specificationList.equals(fragment.selectedSpecifications);
    }

    /**
     * Leaves through AppState.goBack without calling saveMediaEdits.
     */
    public static void closeEditor(ViewSingleMediaFragment fragment) {
        AppState.goBack();
    }

    /**
     * While true, exitSpecificationMode removes the container's last child.
     */
    public boolean specificationAddMode = false;

    /**
     * Undoes add mode by restoring the Add label and hiding Save and Cancel. It removes whatever
     * child is last, so nothing else may be appended to specificationsContainer while add mode is
     * on.
     */
    public final void exitSpecificationMode() {
        if (specificationAddMode) {
            specificationAddMode = false;
            addSpecificationLabel.setVisibility(View.VISIBLE);
            saveSpecificationButton.setVisibility(View.GONE);
            cancelSpecificationButton.setVisibility(View.GONE);

            specificationsContainer.removeViewAt(specificationsContainer.getChildCount() - 1);
            editTextDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Removing the canvas touch listener ends drawing; shapes already drawn stay on the canvas and
     * in drawnShapeViews.
     */
    public static void exitHighlightMode(ViewSingleMediaFragment fragment) {
        if (fragment.highlightMode) {
            fragment.highlightMode = false;
            fragment.specificationCanvas.setOnTouchListener(null);
            fragment.addHighlightIcon.setImageResource(R.mipmap.highlight);
            fragment.shapesFormsPanel.setVisibility(View.GONE);
            fragment.coloursPanel.setVisibility(View.GONE);
            fragment.thicknessPanel.setVisibility(View.GONE);
            // INVISIBLE keeps the undo panel's space in the layout, while the other panels
            // collapse.
            fragment.undoPanel.setVisibility(View.INVISIBLE);
            fragment.shapesFormsPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps around at both ends: with 3 items, NEXT from index 2 goes to 0 and PREVIOUS from 0
     * goes to 2. Any other direction, including null, goes to 0.
     */
    public static void navigateToMedia(ViewSingleMediaFragment fragment, NavigationDirection direction) {
        int nextIndex;

        if (direction == NavigationDirection.NEXT) {
            nextIndex = currentIndex + 1;
            if (nextIndex == fragment.mediaList.size()) {
                nextIndex = 0;
            }
        } else if (direction == NavigationDirection.PREVIOUS) {
            nextIndex = currentIndex - 1;
            if (nextIndex < 0) {
                nextIndex = fragment.mediaList.size() - 1;
            }
        } else {
            nextIndex = 0;
        }

        // Per-media state is loaded from the target item before currentIndex changes. The canvas,
        // drawn shapes and row check marks are cleared so that showMedia rebuilds overlays, shapes
        // and checks only for the new item.
        fragment.removeBackgroundEnabled = fragment.mediaList.get(nextIndex).isRemoveBackgroundEnabled;
        fragment.backgroundLinePercent = fragment.mediaList.get(nextIndex).removeBackgroundLinePercent;
        fragment.specificationsFeatureEnabled = fragment.mediaList.get(nextIndex).isSpecificationsFeatureEnabled;
        fragment.selectedSpecifications.clear();
        fragment.selectedSpecifications = new SpecificationList(fragment.mediaList.get(nextIndex).specificationList);
        fragment.drawnShapeViews.clear();
        fragment.specificationCanvas.removeAllViews();
        // Rows lose the previous item's check marks; showMedia checks the new item's own. A field
        // being added is not a row and is left as it is.
        for (int i = 0; i < fragment.specificationsContainer.getChildCount(); i++) {
            if (fragment.specificationsContainer.getChildAt(i) instanceof SummaryInfoRow) {
                SummaryInfoRow row = (SummaryInfoRow) fragment.specificationsContainer.getChildAt(i);
                row.setImageResource(R.color.transparent);
                androidx.activity.AppUtils.setRegularFont(row.getSpecificationText());
            }
        }
        // The guide went with the canvas children, so MediaSliderSetup must make a new one.
        fragment.backgroundLineGuide = null;
        // currentIndex must change before showMedia, because restoreHighlightShapes reads it
        // instead of the argument.
        currentIndex = nextIndex;
        fragment.showMedia(currentIndex);
    }

    /**
     * Undoes the landscape lock set in onCreate.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * Hides the app bars on every resume, which together with hideStatusBar in onCreateView gives
     * a full-screen view.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AppState.topAppBar.setVisibility(View.GONE);
        AppState.bottomNavigationMenu.setVisibility(View.GONE);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Locks the activity to landscape for as long as this fragment lives; onDestroy releases the
     * lock.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Builds a new list holding each drawn view's points, colour, type and stroke width in drawing
     * order; with no views drawn it returns an empty list.
     */
    public final HighlightShapeList collectHighlightShapes() {
        HighlightShapeList shapes = new HighlightShapeList();

        for (BaseShapeView view : drawnShapeViews) {
            HighlightShape highlightShape = new HighlightShape();
            highlightShape.startPoint = view.getStartPoint();
            highlightShape.endPoint = view.getEndPoint();
            highlightShape.colour = view.getColour();
            highlightShape.shapeType = view.getShapeType();
            highlightShape.strokeWidth = view.getStrokeWidth();
            shapes.add(highlightShape);
        }

        return shapes;
    }

    /**
     * Rebuilds one view for each saved shape of the item at currentIndex and adds it to both the
     * canvas and drawnShapeViews, so a later save collects it again.
     */
    public final void restoreHighlightShapes() {
        HighlightShapeList shapes = mediaList.get(currentIndex).addedShapes;
        BaseShapeView shapeView;

        for (final HighlightShape shape : shapes) {
            shapeView = null;

            // shapeType must be 0 to 3 (line, arrow, rectangle, oval), because the calls after the
            // switch need a view; every restored view is tagged 9998.
            switch (shape.shapeType) {
                case 0:
                    shapeView = new LineShapeView(AppState.context);
                    shapeView.setShapeType(0);
                    shapeView.setTag(9998);
                    specificationCanvas.addView(shapeView);
                    drawnShapeViews.add(shapeView);
                    break;
                case 1:
                    shapeView = new ArrowShapeView(AppState.context);
                    shapeView.setShapeType(1);
                    shapeView.setTag(9998);
                    specificationCanvas.addView(shapeView);
                    drawnShapeViews.add(shapeView);
                    break;
                case 2:
                    shapeView = new RectangleShapeView(AppState.context);
                    shapeView.setShapeType(2);
                    shapeView.setTag(9998);
                    specificationCanvas.addView(shapeView);
                    drawnShapeViews.add(shapeView);
                    break;
                case 3:
                    shapeView = new OvalShapeView(AppState.context);
                    shapeView.setShapeType(3);
                    shapeView.setTag(9998);
                    specificationCanvas.addView(shapeView);
                    drawnShapeViews.add(shapeView);
                    break;
            }

            shapeView.setStrokeWidth(shape.strokeWidth);
            shapeView.setColour(shape.colour);
            // new Point gives the view its own Point objects instead of the ones held by the saved
            // HighlightShape.
            shapeView.setStartPoint(new Point(shape.startPoint));
            shapeView.setEndPoint(new Point(shape.endPoint));
            shapeView.post(new ShapeResetRunnable(shapeView));
            shapeView.invalidate();
        }
    }

    /**
     * Writes the fragment's edits into the Media at currentIndex through exactly one of three
     * branches. An active background line wins and clears specifications and shapes. With no line,
     * no mode and no added overlay, the item is reset to plain. Otherwise specifications and
     * shapes are stored and the wrapper is rendered to a JPEG whose file URI goes into mergedUri.
     */
    public static void saveMediaEdits(ViewSingleMediaFragment fragment) {
        if (fragment.backgroundLineActive) {
            fragment.mediaList.get(currentIndex).removeBackgroundLinePercent = fragment.backgroundLinePercent;
            fragment.mediaList.get(currentIndex).isRemoveBackgroundEnabled = fragment.removeBackgroundEnabled;
            fragment.mediaList.get(currentIndex).isSpecificationsFeatureEnabled = false;
            fragment.mediaList.get(currentIndex).specificationList.clear();
            fragment.mediaList.get(currentIndex).isMediaCheckedForShapes = false;
            fragment.mediaList.get(currentIndex).addedShapes.clear();
        } else if (!fragment.specificationMode && !fragment.highlightMode && !fragment.specificationsAdded) {
            fragment.mediaList.get(currentIndex).removeBackgroundLinePercent = 0;
            fragment.mediaList.get(currentIndex).isRemoveBackgroundEnabled = false;
            fragment.mediaList.get(currentIndex).isSpecificationsFeatureEnabled = false;
            fragment.mediaList.get(currentIndex).isMediaCheckedForShapes = false;
            fragment.mediaList.get(currentIndex).specificationList.clear();
            fragment.mediaList.get(currentIndex).addedShapes.clear();
        } else {
            // A new SpecificationList object is stored, so the Media does not hold the fragment's
            // selectedSpecifications object itself.
            fragment.mediaList.get(currentIndex).specificationList = new SpecificationList(fragment.selectedSpecifications);
            fragment.mediaList.get(currentIndex).isSpecificationsFeatureEnabled = fragment.specificationsFeatureEnabled;
            fragment.mediaList.get(currentIndex).removeBackgroundLinePercent = 0;
            fragment.mediaList.get(currentIndex).isRemoveBackgroundEnabled = false;

            // Shapes are stored only if some are drawn, and isMediaCheckedForShapes records
            // whether any were.
            if (!fragment.drawnShapeViews.isEmpty()) {
                fragment.mediaList.get(currentIndex).addedShapes = fragment.collectHighlightShapes();
                fragment.mediaList.get(currentIndex).isMediaCheckedForShapes = true;
            } else {
                fragment.mediaList.get(currentIndex).addedShapes = new HighlightShapeList();
                fragment.mediaList.get(currentIndex).isMediaCheckedForShapes = false;
            }

            // Only the list is emptied; the shape views stay on the canvas.
            fragment.drawnShapeViews.clear();

            // Frames and unchosen corner zones are made INVISIBLE, keeping their layout space, so
            // that only the chosen pointers remain visible when the wrapper is captured below.
            for (DraggableLayout specificationView : fragment.specificationViews) {
                specificationView.frame.setVisibility(View.INVISIBLE);

                for (SpecificationSide specificationSide : specificationView.specification.specificationSides) {
                    if (!specificationSide.isClicked) {
                        int sideIndex = specificationView.specification.specificationSides.indexOf(specificationSide);
                        specificationView.itemViews.get(sideIndex).setVisibility(View.INVISIBLE);
                    }
                }
            }

            fragment.specificationViews.clear();

            View wrapper = fragment.mediaWrapper;
            // Exports go to a captured_video1st folder in the app's external DCIM files directory,
            // which is created if it is missing.
            String dirPath = AppState.context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/captured_video1st";
            File dir = new File(dirPath);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            Media media = fragment.mediaList.get(currentIndex);

            String mediaUri = media.mediaUri;
            String[] parts = mediaUri.split(File.separator);
            String fullPath = dirPath + File.separator + "_" + parts[parts.length - 1];
            File file = new File(fullPath);
            Uri fileUri = Uri.fromFile(file);

            media.mergedUri = fileUri.toString();
            // The wrapper's current drawing, overlays and shapes included, is captured through the
            // drawing cache, which is turned off again right after.
            wrapper.setDrawingCacheEnabled(true);
            wrapper.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(wrapper.getDrawingCache());
            wrapper.setDrawingCacheEnabled(false);

            // media.width and media.height are the bitmap size that showMedia recorded for this
            // item.
            bitmap = BitmapUtils.fitBitmap(bitmap, media.width, media.height);

            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The image is compressed as JPEG at quality 95 into memory first and then written to
            // the file in one step; an IOException is reported, not thrown.
            int quality = 95;
            bitmap.compress(format, quality, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            FileOutputStream fileOutputStream;

            try {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(byteArray);
                fileOutputStream.close();
            } catch (IOException e) {
                AppUtils.reportError(e, "Media view with specifications cannot be exported.");
                e.printStackTrace();
            }

            // The bitmap is recycled after writing and must not be used after this point.
            bitmap.recycle();
        }

        // All three branches end here: the button goes back to Next and the events are saved
        // offline.
        fragment.saveWrapperButton.setText(MainLabels.getNext());
        androidx.activity.AppUtils.saveOfflineEvents();
    }

}
