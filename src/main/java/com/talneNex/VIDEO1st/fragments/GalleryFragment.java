/*
 * Shows thumbnails of the current media list as rows, with videos and photographs in separate
 * groups whose columns depend on device type and orientation. onCreateView pushes the fragment
 * onto the navigator, binds every column, label and wrapper to a field, and then calls
 * loadGalleryItems; a configuration change calls it again on the same views. loadGalleryItems
 * empties all eight columns, makes a bitmap for each media item and keeps only the items that got
 * one. It deals the kept items into columns, or, when none are kept, pops the navigator and shows
 * the fragment then on top.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;

import app.main.AppState;
import app.main.MediaUtils;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.models.GalleryItem;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

import app.media.DeviceInfo;

import app.ui.rows.GalleryItemRow;

import navigation.FragmentStack;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Fragment which shows saved photographs and videos,
 * split into columns depending on the device type
 * and the screen orientation.
 */

public class GalleryFragment extends BaseTargetFragment {

    /**
     * Variables
     */
    public RelativeLayout mainWrapper;

    /**
     * The keepers hold one column each for smartphone portrait. The left and right columns serve
     * the other three modes, and the centre columns are filled only in tablet landscape.
     */
    public LinearLayout videosKeeper;
    public LinearLayout videosLeftItems;
    public LinearLayout videosRightItems;
    public LinearLayout photographsLeftItems;
    public LinearLayout photographsRightItems;
    public LinearLayout videosCenterItems;
    public LinearLayout photographsCenterItems;
    /**
     * These are the parent rows of the video and photograph columns; tablet landscape sets their
     * weight sum to 3.
     */
    public LinearLayout videosKeep;
    public LinearLayout photographsKeep;
    public LinearLayout photographsKeeper;
    public CustomTextView photographsLabel;
    public CustomTextView videosLabel;

    /**
     * These are made visible only in tablet portrait mode.
     */
    public LinearLayout portraitVideosTwoRows;
    public LinearLayout portraitPhotographsTwoRows;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This refills the views kept from onCreateView; the layout is not inflated again, so
        // visibility set in earlier runs stays unless this run changes it.
        loadGalleryItems();
    }

    public void loadGalleryItems() {
        // A configuration change runs this again on the same views, so the rows placed before go
        // first.
        for (LinearLayout column : new LinearLayout[] {videosKeeper, photographsKeeper, videosLeftItems, videosCenterItems,
                videosRightItems, photographsLeftItems, photographsCenterItems, photographsRightItems}) {
            column.removeAllViews();
        }
        ArrayList<GalleryItem> galleryItems = new ArrayList<>();
        // Each media item is tried in list order, and rows are added in that same order.
        ArrayList<Media> mediaList = AppUtils.getCurrentMediaList();

        for (Media media : mediaList) {

            // The bitmap starts null, so an item with no uri, or whose image read fails, ends
            // without one.
            Bitmap bitmap = null;

            /** Retrieving bitmap based on media type (2 - video); media without a uri get none */
            if (media.mediaType == Media.MEDIA_TYPE_VIDEO && media.mediaUri != null) {
                // A video thumbnail is made from the path part of the parsed uri.
                bitmap = MediaUtils.createThumbnail(Uri.parse(media.mediaUri).getPath());
            } else if (media.mediaUri != null) {
                try {
                    // Other media with a uri are read through the content resolver. A read failure
                    // is printed and leaves the bitmap null, so that item is skipped.
                    bitmap = MediaStore.Images.Media.getBitmap(AppState.context.getContentResolver(), Uri.parse(media.mediaUri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            /** Adding item to the list */
            if (bitmap != null) {
                // Items without a bitmap are skipped, so the index i passed to each row is its
                // position in galleryItems; the row looks up its own index in mediaList.
                galleryItems.add(new GalleryItem(bitmap, media));
            }
        }

        // With no item to show, the navigator is popped and FragmentStack shows the fragment then
        // on top, in place of an empty gallery.
        if (galleryItems.isEmpty()) {
            AppState.getNavigator().pop();
            FragmentStack.showTopFragment();
        } else {
            /* Distributing items into left, right and center columns depending on device and orientation */
            int orientation = getResources().getConfiguration().orientation;

            /** SMARTPHONE MODE */
            if (!DeviceInfo.isTablet()) {
                /** LANDSCAPE MODE */
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Smartphone landscape deals videos and photographs with separate counters: an
                    // even count goes left, an odd count goes right. So the 1st, 3rd and 5th
                    // videos go left and the 2nd and 4th go right, however the photographs fall.
                    int videoIterator = 0;
                    int photographIterator = 0;

                    for (int i = 0; i < galleryItems.size(); i++) {
                        if (galleryItems.get(i).getMedia().mediaType == Media.MEDIA_TYPE_VIDEO) {
                            if (videoIterator % 2 == 0) {
                                videoIterator++;
                                videosLeftItems.addView(new GalleryItemRow(AppState.context, galleryItems.get(i), i));
                            } else {
                                videoIterator++;
                                videosRightItems.addView(new GalleryItemRow(AppState.context, galleryItems.get(i), i));
                            }
                        } else if (galleryItems.get(i).getMedia().mediaType == Media.MEDIA_TYPE_IMAGE) {
                            if (photographIterator % 2 == 0) {
                                photographIterator++;
                                photographsLeftItems.addView(new GalleryItemRow(AppState.context, galleryItems.get(i), i));
                            } else {
                                photographIterator++;
                                photographsRightItems.addView(new GalleryItemRow(AppState.context, galleryItems.get(i), i));
                            }
                        }
                    }

                    // A group's label is hidden when neither of its two columns received a row.
                    if (videosLeftItems.getChildCount() < 1 && videosRightItems.getChildCount() < 1) {
                        videosLabel.setVisibility(View.GONE);
                    }

                    if (photographsLeftItems.getChildCount() < 1 && photographsRightItems.getChildCount() < 1) {
                        photographsLabel.setVisibility(View.GONE);
                    }
                } else { // SmartPhone portrait mode
                    // Smartphone portrait puts every video in videosKeeper and every photograph in
                    // photographsKeeper, one column each; media of any other type get no row.
                    for (int i = 0; i < galleryItems.size(); i++) {
                        if (galleryItems.get(i).getMedia().mediaType == Media.MEDIA_TYPE_VIDEO) {
                            videosKeeper.addView(new GalleryItemRow(AppState.context, galleryItems.get(i), i));
                        } else if (galleryItems.get(i).getMedia().mediaType == Media.MEDIA_TYPE_IMAGE) {
                            photographsKeeper.addView(new GalleryItemRow(AppState.context, galleryItems.get(i), i));
                        }
                    }

                    // Here an empty group hides its keeper as well as its label.
                    if (videosKeeper.getChildCount() < 1) {
                        videosLabel.setVisibility(View.GONE);
                        videosKeeper.setVisibility(View.GONE);
                    }

                    if (photographsKeeper.getChildCount() < 1) {
                        photographsLabel.setVisibility(View.GONE);
                        photographsKeeper.setVisibility(View.GONE);
                    }
                }
            } else { // FOR TABLETS
                /** TABLET LANDSCAPE MODE */
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    // A weight sum of 3 lets the left, centre and right columns share each row's
                    // width in thirds.
                    photographsKeep.setWeightSum(3);
                    videosKeep.setWeightSum(3);
                    photographsCenterItems.setVisibility(View.VISIBLE);
                    videosCenterItems.setVisibility(View.VISIBLE);

                    // The counters here cycle through 1, 2 and 3: the first video goes left, the
                    // second centre, the third right, and then the count resets. Four videos land
                    // left, centre, right, left.
                    int videoIterator = 0;
                    int photographIterator = 0;

                    for (int i = 0; i < galleryItems.size(); i++) {
                        if (galleryItems.get(i).getMedia().mediaType == Media.MEDIA_TYPE_VIDEO) {
                            videoIterator++;
                            if (videoIterator == 1) {
                                videosLeftItems.addView(new GalleryItemRow(AppState.context, galleryItems.get(i), i));
                            } else if (videoIterator == 2) {
                                videosCenterItems.addView((new GalleryItemRow(AppState.context, galleryItems.get(i), i)));
                            } else if (videoIterator == 3) {
                                videosRightItems.addView(new GalleryItemRow(AppState.context, galleryItems.get(i), i));
                                // Resetting to 0 makes the next increment 1, which starts a new
                                // left-centre-right cycle.
                                videoIterator = 0;
                            }
                        } else if (galleryItems.get(i).getMedia().mediaType == Media.MEDIA_TYPE_IMAGE) {
                            photographIterator++;
                            if (photographIterator == 1) {
                                photographsLeftItems.addView(new GalleryItemRow(AppState.context, galleryItems.get(i), i));
                            } else if (photographIterator == 2) {
                                photographsCenterItems.addView((new GalleryItemRow(AppState.context, galleryItems.get(i), i)));
                            } else if (photographIterator == 3) {
                                photographsRightItems.addView(new GalleryItemRow(AppState.context, galleryItems.get(i), i));
                                photographIterator = 0;
                            }
                        }
                    }
                    // Checking left and right is enough, because the centre column only gets a row
                    // after the left one has one.
                    if (videosLeftItems.getChildCount() < 1 && videosRightItems.getChildCount() < 1) {
                        videosLabel.setVisibility(View.GONE);
                    }

                    if (photographsLeftItems.getChildCount() < 1 && photographsRightItems.getChildCount() < 1) {
                        photographsLabel.setVisibility(View.GONE);
                    }
                } else {
                    /** TABLET PORTRAIT MODE */

                    portraitPhotographsTwoRows.setVisibility(View.VISIBLE);
                    // Tablet portrait shows the two-row layouts and alternates left and right the
                    // same way smartphone landscape does.
                    portraitVideosTwoRows.setVisibility(View.VISIBLE);
                    int videoIterator = 0;
                    int photographIterator = 0;

                    for (int i = 0; i < galleryItems.size(); i++) {
                        if (galleryItems.get(i).getMedia().mediaType == Media.MEDIA_TYPE_VIDEO) {
                            if (videoIterator % 2 == 0) {
                                videoIterator++;
                                videosLeftItems.addView(new GalleryItemRow(AppState.context, galleryItems.get(i), i));
                            } else {
                                videoIterator++;
                                videosRightItems.addView(new GalleryItemRow(AppState.context, galleryItems.get(i), i));
                            }
                        } else if (galleryItems.get(i).getMedia().mediaType == Media.MEDIA_TYPE_IMAGE) {
                            if (photographIterator % 2 == 0) {
                                photographIterator++;
                                photographsLeftItems.addView(new GalleryItemRow(AppState.context, galleryItems.get(i), i));
                            } else {
                                photographIterator++;
                                photographsRightItems.addView(new GalleryItemRow(AppState.context, galleryItems.get(i), i));
                            }
                        }
                    }
                }

                // These checks follow the inner if/else, so they run for both tablet modes.
                if (videosLeftItems.getChildCount() < 1 && videosRightItems.getChildCount() < 1) {
                    videosLabel.setVisibility(View.GONE);
                }

                if (photographsLeftItems.getChildCount() < 1 && photographsRightItems.getChildCount() < 1) {
                    photographsLabel.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bars are shared through AppState; this screen shows both and sets the top title from
        // getGallery().
        AppState.topAppBar.setVisibility(View.VISIBLE);
        AppState.bottomNavigationMenu.setVisibility(View.VISIBLE);
        AppState.topAppBar.setTitle(MainLabels.getGallery());
        // The push comes before the layout is built; loadGalleryItems pops the navigator when no
        // item has a bitmap.
        AppState.getNavigator().push(this);

        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_gallery, container, false);
        // Each view is looked up once here and kept in a field, and every later run of
        // loadGalleryItems reuses these fields.
        mainWrapper = (RelativeLayout) layout.findViewById(R.id.relativeLayoutGalleryMainWrapper);
        videosKeeper = (LinearLayout) layout.findViewById(R.id.linearLayoutGalleryVideosKeeper);
        photographsKeeper = (LinearLayout) layout.findViewById(R.id.linearLayoutGalleryPhotographsKeeper);
        photographsLabel = (CustomTextView) layout.findViewById(R.id.textViewPhotographs);
        videosLabel = (CustomTextView) layout.findViewById(R.id.textViewVideos);
        videosLeftItems = (LinearLayout) layout.findViewById(R.id.linearLayoutGalleryVideosLeftKeeperItems);
        videosRightItems = (LinearLayout) layout.findViewById(R.id.linearLayoutGalleryVideosRightKeeperItems);
        photographsLeftItems = (LinearLayout) layout.findViewById(R.id.linearLayoutGalleryPhotographsLeftKeeperItems);
        photographsRightItems = (LinearLayout) layout.findViewById(R.id.linearLayoutGalleryPhotographsRightKeeperItems);
        photographsKeep = (LinearLayout) layout.findViewById(R.id.linearLayoutGalleryPhotographsKeep);
        videosKeep = (LinearLayout) layout.findViewById(R.id.linearLayoutGalleryVideosKeep);
        portraitVideosTwoRows = (LinearLayout) layout.findViewById(R.id.linearLayoutGalleryPortraitVideosTwoRows);
        portraitPhotographsTwoRows = (LinearLayout) layout.findViewById(R.id.linearLayoutGalleryPortraitPhotographsTwoRows);

        photographsCenterItems = (LinearLayout) layout.findViewById(R.id.linearLayoutGalleryPhotographsCenterKeeperItems);
        videosCenterItems = (LinearLayout) layout.findViewById(R.id.linearLayoutGalleryVideosCenterKeeperItems);

        // The centre columns are shown only for a tablet in landscape, the only case in which
        // loadGalleryItems fills them; a tablet turned to landscape later shows them there.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (DeviceInfo.isTablet()) {
                photographsCenterItems.setVisibility(View.VISIBLE);
                videosCenterItems.setVisibility(View.VISIBLE);
            }
            // In landscape, the bottom menu's landscape Next button is hidden on every device, not
            // only on tablets.
            AppState.bottomNavigationMenu.getButtonBottomLandscapeDetailsNext().setVisibility(View.GONE);
        }
        videosLabel.setText(MainLabels.getVideos());
        photographsLabel.setText(MainLabels.getPhotographsLabels());

        mainWrapper.setBackgroundColor(AppUtils.getBackgroundColor());
        videosLabel.setTextColor(AppUtils.getWhiteColor());
        photographsLabel.setTextColor(AppUtils.getWhiteColor());

        // This call comes last, after every column, label and colour is set, because it fills
        // those views and may hide some of them.
        loadGalleryItems();

        return layout;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
