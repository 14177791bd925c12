/*
 * Shows the video editor for event videos made of several recorded chunks: a player on top and,
 * below it, a timeline of chunk thumbnails with running time labels. onCreateView collects the
 * qualifying videos into videoList and loads the one at mediaIndex, and loadMedia points the
 * player at it and calls rebuildChunks, which recreates every chunk view and label from
 * currentMedia.videoFilesPaths. The chunk actions (delete, move left or right, re-record) edit
 * that path list in place and then rebuild the timeline. The done button becomes a next button as
 * long as some listed video has not yet been opened. Timeline widths are measured after layout and
 * cached in chunkMargin, with timelineLayoutPending as the guard.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.AppUtils;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.main.AppState;
import app.main.MediaUtils;
import app.main.SupportInfo;

import app.media.DeviceInfo;
import app.media.ViewSizer;
import app.ui.dialog.InputDialog;
import app.ui.listeners.VideoEditorAddChunkListener;
import app.ui.listeners.VideoEditorDeleteListener;
import app.ui.listeners.VideoEditorDoneListener;
import app.ui.listeners.VideoEditorNextListener;
import app.ui.listeners.VideoPreparedListener;
import app.view.SelectableLayout;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.fragments.base.CaptureMediaBaseFragment;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.models.collections.MediaList;
import com.talneNex.VIDEO1st.translations.MainLabels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class VideoEditorFragment extends BaseTargetFragment {

    public LinearLayout chunksLayout;
    public LinearLayout chunksSecondsLayout;
    /**
     * Videos of the current event that the editor walks through; it is filled once in onCreateView
     * and indexed by mediaIndex.
     */
    public MediaList videoList;
    public int mediaIndex = 0;
    public RelativeLayout deleteWrapper;
    public RelativeLayout doneWrapper;
    public ImageView addNewChunkImage;
    public RelativeLayout addNewChunkWrapper;
    /**
     * True until the first chunk of the first rebuild has been clicked in code; nothing here sets
     * it back, so later rebuilds and later videos open without that automatic click.
     */
    public boolean firstChunkPending = true;
    public Media currentMedia = null;
    /**
     * Whether a post-layout measurement has been scheduled or its margin is cached. loadMedia and
     * chunk deletion set it false so the next rebuild measures again, while moves leave it set so
     * the cached chunkMargin is reused.
     */
    public boolean timelineLayoutPending = false;
    /**
     * Left margin between time labels from the last measurement. It is 0 until one has run, and a
     * 0 makes the next rebuild schedule a new measurement.
     */
    public int chunkMargin;
    public VideoView videoView;
    /**
     * Position in videoFilesPaths that rebuildChunks marks as selected. Only the move handlers
     * change it, so a plain tap on a chunk selects it on screen without updating this.
     */
    public int selectedIndex;
    public TextView doneView;
    public TextView titleView;
    public static final int DEFAULT_VALUE = 0;
    /**
     * doneWrapper uses this while some video in videoList is still unedited, and doneClickListener
     * once every one has been opened; loadMedia chooses between them.
     */
    public VideoEditorNextListener nextClickListener;
    public VideoEditorDoneListener doneClickListener;

    public final void updateAddNewChunkVisibility() {
        // Hides the add-chunk button when MediaUtils reports less than 5000 remaining for the
        // current media, with false as its flag, and shows it otherwise. It is called after each
        // load and each deletion, since both can change what remains.
        if (MediaUtils.getRemainingTime(currentMedia, false) < 5000L) {
            addNewChunkWrapper.setVisibility(View.GONE);
        } else {
            addNewChunkWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the capture screen to record a chunk again. Its settings travel through static fields
     * of CaptureMediaBaseFragment, which are set before the transaction commits, and previousIndex
     * is the chunk's position in videoFilesPaths. AR media only gets a capture fragment on Android
     * N and newer; on older versions the transaction commits with no change.
     */
    public static void openCaptureFragment(VideoEditorFragment fragmentToReplace, boolean sound, Media editingMedia, int previousIndex) {
        AppState.placeholderBitmap = null;
        final FragmentManager fm = AppState.context.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        if (editingMedia.isARMedia) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CaptureMediaARFragment fragment = new CaptureMediaARFragment();
                CaptureMediaBaseFragment.captureMediaType = Media.MEDIA_TYPE_VIDEO;
                CaptureMediaBaseFragment.captureWithSound = sound;
                CaptureMediaBaseFragment.editingMedia = editingMedia;
                CaptureMediaBaseFragment.previousIndex = previousIndex;
                // A replace, so the capture screen takes the place of whatever is in the main
                // content container.
                fragmentTransaction.replace(R.id.relativeLayoutMainContent, fragment);
            }
        } else {
            CaptureMediaFragment fragment = new CaptureMediaFragment();
            CaptureMediaBaseFragment.captureMediaType = Media.MEDIA_TYPE_VIDEO;
            CaptureMediaBaseFragment.captureWithSound = sound;
            CaptureMediaBaseFragment.editingMedia = editingMedia;
            CaptureMediaBaseFragment.previousIndex = previousIndex;
            fragmentTransaction.replace(R.id.relativeLayoutMainContent, fragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Builds a white label of size 16 with no font padding that starts invisible. rebuildChunks
     * puts invisible "00:" copies at both ends of the thumbnail row as spacers the width of a time
     * label, and makes its "00:00" copy visible.
     */
    public final TextView createTimeLabel(String text) {
        final TextView label = new TextView(AppState.context);
        label.setText(text);
        label.setTextColor(getResources().getColor(R.color.white));
        label.setTextSize(16.0f);
        label.setIncludeFontPadding(false);
        label.setVisibility(View.INVISIBLE);
        return label;
    }

    /**
     * Makes media the one being edited and marks it edited before the scan below, so the scan only
     * finds other videos. The player gets the whole media URI, and tapping a chunk later switches
     * it to that chunk's path. Resetting timelineLayoutPending makes rebuildChunks measure the
     * timeline anew for this video.
     */
    public final void loadMedia(final Media media) {
        this.currentMedia = media;
        media.isVideoEdited = true;
        Uri uri = Uri.parse(currentMedia.mediaUri);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setVideoURI(uri);
        this.timelineLayoutPending = false;
        rebuildChunks();

        // A single video that is still unopened turns the button into Next; only when every listed
        // video has been loaded does it become Done.
        boolean hasUneditedMedia = false;
        for (Media m : videoList) {
            if (!m.isVideoEdited) {
                hasUneditedMedia = true;
                break;
            }
        }

        if (hasUneditedMedia) {
            doneView.setText(MainLabels.getNext());
            doneWrapper.setOnClickListener(nextClickListener);
        } else {
            doneView.setText(MainLabels.getDone());
            doneWrapper.setOnClickListener(doneClickListener);
        }

        updateAddNewChunkVisibility();
    }

    /**
     * Recreates the timeline from currentMedia.videoFilesPaths. The chunks row holds an invisible
     * spacer, one inflated chunk view per path and another spacer, while the seconds row holds a
     * visible "00:00" and one running-total label per chunk. The handlers below capture the path,
     * not an index, and look it up with indexOf when clicked, because the list order changes
     * between rebuilds.
     */
    public final void rebuildChunks() {
        // Both rows are emptied first; without this every rebuild would append a second timeline.
        this.chunksLayout.removeAllViews();
        this.chunksSecondsLayout.removeAllViews();
        // Collects every label in the seconds row, so the measurement below can subtract their
        // total width.
        final ArrayList<TextView> times = new ArrayList<>();
        final TextView leadingLabel = createTimeLabel("00:");
        this.chunksLayout.addView(leadingLabel);
        final TextView firstLabel = createTimeLabel("00:00");
        firstLabel.setVisibility(View.VISIBLE);
        AppUtils.setMediumFont(firstLabel);
        times.add(firstLabel);
        this.chunksSecondsLayout.addView(firstLabel);
        final ArrayList<SelectableLayout> chunks = new ArrayList<>();
        long totalMS = 0L;
        // Each pass builds one chunk. With paths [a, b, c] the seconds row ends as 00:00 plus
        // three totals, four labels in all.
        for (final String path : this.currentMedia.videoFilesPaths) {
            Bitmap thumbnail = MediaUtils.createThumbnail(path);
            final SelectableLayout chunkView = new SelectableLayout(AppState.context, thumbnail);
            chunkView.deleteClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion asks for confirmation, and only the positive button changes the
                    // path list.
                    final InputDialog dialog = new InputDialog(AppState.context);
                    dialog.setMessage(MainLabels.getDeleteThisPartOfTheVideo());
                    dialog.setNegativeText(MainLabels.getNo());
                    dialog.setPositiveText(MainLabels.getYes());
                    dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // remove(Object) drops the first entry equal to path. Measuring is
                            // re-armed because the chunk count, and with it the timeline width,
                            // changes. Once one chunk is left the media is flagged as a single
                            // video, which keeps it in the editor's list the next time
                            // onCreateView filters the event's media.
                            VideoEditorFragment.this.currentMedia.videoFilesPaths.remove(path);
                            VideoEditorFragment.this.timelineLayoutPending = false;
                            VideoEditorFragment.this.rebuildChunks();
                            VideoEditorFragment.this.updateAddNewChunkVisibility();
                            if (!VideoEditorFragment.this.currentMedia.hasMultipleVideoChunks()) {
                                VideoEditorFragment.this.currentMedia.isSingleVideoInVideoEditor = true;
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            };
            chunkView.reRecordClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pops this screen from the app navigator before the capture screen replaces
                    // it, and passes the chunk's current position as previousIndex.
                    AppState.getNavigator().pop();
                    Media media = VideoEditorFragment.this.currentMedia;
                    openCaptureFragment(VideoEditorFragment.this, media.hasSound, media, media.videoFilesPaths.indexOf(path));
                }
            };
            chunkView.moveLeftClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Swaps the chunk with its left neighbour and keeps it selected; this requires
                    // index > 0, and the first chunk's left arrow is hidden on selection. With [a,
                    // b, c] and c moved: index 2, newIndex 1, set(2, b) then set(1, c) gives [a,
                    // c, b] and selectedIndex 1. timelineLayoutPending is left as is, so the
                    // cached margin is reused because the count is unchanged.
                    int index = VideoEditorFragment.this.currentMedia.videoFilesPaths.indexOf(path);
                    ArrayList<String> videoFilesPaths = VideoEditorFragment.this.currentMedia.videoFilesPaths;
                    int newIndex = index - 1;
                    videoFilesPaths.set(index, videoFilesPaths.get(newIndex));
                    VideoEditorFragment.this.currentMedia.videoFilesPaths.set(newIndex, path);
                    VideoEditorFragment.this.selectedIndex = newIndex;
                    VideoEditorFragment.this.rebuildChunks();
                }
            };
            chunkView.moveRightClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirror of the left move. It requires index to be below the last position,
                    // whose right arrow is hidden on selection; [a, b, c] with a moved gives [b,
                    // a, c] and selectedIndex 1.
                    int index = VideoEditorFragment.this.currentMedia.videoFilesPaths.indexOf(path);
                    ArrayList<String> videoFilesPaths = VideoEditorFragment.this.currentMedia.videoFilesPaths;
                    int newIndex = index + 1;
                    videoFilesPaths.set(index, videoFilesPaths.get(newIndex));
                    VideoEditorFragment.this.currentMedia.videoFilesPaths.set(newIndex, path);
                    VideoEditorFragment.this.selectedIndex = newIndex;
                    VideoEditorFragment.this.rebuildChunks();
                }
            };
            // chunkLayout is what is shown, and it gets its layout parameters from chunksLayout
            // when added below. chunkView is never added to the view tree; it carries the
            // selection state, thumbnail, listeners and the sub-layouts bound next.
            final RelativeLayout chunkLayout = (RelativeLayout) ((LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_video_chunk, null);
            ((ImageView) chunkLayout.findViewById(R.id.imageViewVideoChunkThumbnail)).setImageBitmap(chunkView.thumbnail);
            chunkView.selectionLayout = (RelativeLayout) chunkLayout.findViewById(R.id.relativeLayoutVideoChunkSelection);
            chunkView.leftArrowLayout = (RelativeLayout) chunkLayout.findViewById(R.id.relativeLayoutVideoChunkLeftArrow);
            chunkView.rightArrowLayout = (RelativeLayout) chunkLayout.findViewById(R.id.relativeLayoutVideoChunkRightArrow);
            chunkView.deleteLayout = (RelativeLayout) chunkLayout.findViewById(R.id.relativeLayoutVideoChunkDelete);
            chunkView.reRecordLayout = (RelativeLayout) chunkLayout.findViewById(R.id.relativeLayoutVideoChunkReRecord);
            TextView leftText = (TextView) chunkLayout.findViewById(R.id.textViewVideoChunkLeft);
            TextView rightText = (TextView) chunkLayout.findViewById(R.id.textViewVideoChunkRight);
            TextView deleteText = (TextView) chunkLayout.findViewById(R.id.textViewVideoChunkDelete);
            TextView reRecordText = (TextView) chunkLayout.findViewById(R.id.textViewVideoChunkReRecord);
            // Tablets with a screen width above 1400 get the longer move labels; other devices get
            // the short left and right ones.
            if (DeviceInfo.isTablet() && DeviceInfo.getScreenWidth() > 1400) {
                leftText.setText("< " + MainLabels.getMoveLeft());
                rightText.setText(MainLabels.getMoveRight() + " >");
            } else {
                leftText.setText("< " + MainLabels.getLeft());
                rightText.setText(MainLabels.getRight() + " >");
            }
            deleteText.setText(MainLabels.getDelete());
            reRecordText.setText(MainLabels.getReRecord());
            AppUtils.setTextSizeSp(leftText, 13);
            AppUtils.setTextSizeSp(rightText, 13);
            // Delete and re-record text is 13 sp on those wide tablets and 12 sp elsewhere, while
            // the arrow texts stay at 13 on all devices.
            if (DeviceInfo.isTablet() && DeviceInfo.getScreenWidth() > 1400) {
                float textSize = 13;
                deleteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                reRecordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            } else {
                float textSize = 12;
                deleteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                reRecordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            chunkView.deleteLayout.setOnClickListener(chunkView.deleteClickListener);
            chunkView.reRecordLayout.setOnClickListener(chunkView.reRecordClickListener);
            chunkView.leftArrowLayout.setOnClickListener(chunkView.moveLeftClickListener);
            chunkView.rightArrowLayout.setOnClickListener(chunkView.moveRightClickListener);
            chunks.add(chunkView);
            this.chunksLayout.addView(chunkLayout);
            // A media with one chunk can be neither deleted nor reordered, so those controls are
            // hidden from the start.
            if (!this.currentMedia.hasMultipleVideoChunks()) {
                chunkView.deleteLayout.setVisibility(View.GONE);
                chunkView.hideLeftArrow();
                chunkView.hideRightArrow();
            }
            chunkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on an already selected chunk does nothing. Otherwise every chunk of
                    // this rebuild is deselected, this one is marked, and its arrow at an end is
                    // hidden. The else-if hides only one arrow; with a single chunk, index 0 is
                    // also the last, and the size check below hides both. The player then switches
                    // to this chunk's file alone.
                    if (!chunkView.selected) {
                        for (SelectableLayout layout : chunks) {
                            layout.selected = false;
                            layout.selectionLayout.setVisibility(View.GONE);
                        }
                        chunkView.selected = true;
                        chunkView.selectionLayout.setVisibility(View.VISIBLE);
                        // The first chunk cannot move left, the last one cannot move right
                        if (chunks.indexOf(chunkView) == 0) {
                            chunkView.hideLeftArrow();
                        } else if (chunks.indexOf(chunkView) == chunks.size() - 1) {
                            chunkView.hideRightArrow();
                        }
                        if (VideoEditorFragment.this.currentMedia.videoFilesPaths.size() <= 1) {
                            chunkView.deleteLayout.setVisibility(View.GONE);
                            chunkView.hideLeftArrow();
                            chunkView.hideRightArrow();
                        }
                        VideoEditorFragment.this.videoView.setVideoURI(Uri.parse(path));
                    }
                }
            });
            // Example: chunks of 2500 ms and 3700 ms add 2000 and then 3000, so the labels read
            // 00:02 and 00:05.
            long duration = MediaUtils.getVideoDuration(path);
            // Timeline labels are rounded down to whole seconds
            totalMS += duration - duration % 1000L;
            // Formatting the running total as a date in UTC turns the millisecond count into
            // minutes and seconds with no time-zone offset added.
            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            TextView endLabel = new TextView(AppState.context);
            endLabel.setText(format.format(totalMS));
            endLabel.setTextColor(getResources().getColor(R.color.white));
            endLabel.setTextSize(16.0f);
            endLabel.setIncludeFontPadding(false);
            times.add(endLabel);
            // A measurement has already run or is scheduled. A positive cached margin is applied
            // right away so the new labels keep their spacing, while a zero margin means none was
            // stored, so the flag is cleared and a new measurement is posted after the loop.
            if (this.timelineLayoutPending) {
                if (this.chunkMargin > 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = this.chunkMargin;
                    endLabel.setLayoutParams(params);
                } else {
                    this.timelineLayoutPending = false;
                }
            }
            this.chunksSecondsLayout.addView(endLabel);
            // Clicks the first chunk of the very first rebuild so it starts selected and playing;
            // the flag is cleared before the click.
            if (this.firstChunkPending) {
                this.firstChunkPending = false;
                chunkLayout.callOnClick();
            }
        }
        // Fresh views have no selection, so the chunk at selectedIndex is marked again after each
        // rebuild, with the arrows hidden as a tap hides them: the first chunk cannot move left,
        // the last one cannot move right.
        for (int i = 0; i < chunks.size(); i++) {
            // Only one index can match; if selectedIndex is beyond the list after a deletion, no
            // chunk is marked.
            if (i == this.selectedIndex) {
                SelectableLayout chunkView = chunks.get(i);
                chunkView.selected = true;
                chunkView.selectionLayout.setVisibility(View.VISIBLE);
                if (i == 0) {
                    chunkView.hideLeftArrow();
                }
                if (i == chunks.size() - 1) {
                    chunkView.hideRightArrow();
                }
            }
        }
        // Matching invisible spacer at the end, so the thumbnail row has a label-wide margin on
        // both sides.
        TextView trailingLabel = createTimeLabel("00:");
        this.chunksLayout.addView(trailingLabel);
        if (!this.timelineLayoutPending) {
            // The flag is set before posting, so further rebuilds before the measurement runs
            // reuse it instead of posting a second one.
            this.timelineLayoutPending = true;
            // Size the timeline once the padding label has been measured
            leadingLabel.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout, when the spacer and time labels have their measured
                    // widths. The first thumbnail is taken as the shape of every chunk.
                    int width = leadingLabel.getWidth();
                    int size = VideoEditorFragment.this.currentMedia.videoFilesPaths.size();
                    ArrayList<String> videoFilesPaths = VideoEditorFragment.this.currentMedia.videoFilesPaths;
                    int labelsWidth = 0;
                    Bitmap firstThumbnail = MediaUtils.createThumbnail(videoFilesPaths.get(0));
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) VideoEditorFragment.this.chunksLayout.getLayoutParams();
                    if (firstThumbnail != null) {
                        // Each chunk is drawn at the timeline height, 30% of the screen height on
                        // tablets or 40% on phones less 36 dp, and as wide as the thumbnail's
                        // aspect ratio gives. Example on a phone 1080 high where 36 dp is 72 px:
                        // 432 - 72 = 360, a 320 by 180 thumbnail gives 360 / 180 * 320 = 640 per
                        // chunk, and with three chunks and 30 px spacers the row is 60 + 1920 =
                        // 1980 wide.
                        int chunkHeight = (DeviceInfo.isTablet() ? Math.round(DeviceInfo.getScreenHeight() * 0.3F) : Math.round(DeviceInfo.getScreenHeight() * 0.4F)) - AppUtils.dpToPx(36.0F);
                        int thumbnailWidth = firstThumbnail.getWidth();
                        layoutParams.width = width * 2 + Math.round(chunkHeight * 1.0F / firstThumbnail.getHeight() * thumbnailWidth) * size;
                        VideoEditorFragment.this.chunksLayout.setLayoutParams(layoutParams);
                        for (TextView time : times) {
                            labelsWidth += time.getWidth();
                        }
                        // Spread the time labels evenly below the chunks
                        int margin = (layoutParams.width - labelsWidth) / size - 1;
                        // The margin is the width the labels leave free, split over the chunk
                        // count, less one pixel: with that 1980 row and four 60 px labels, (1980 -
                        // 240) / 3 - 1 = 579. Child 0, the 00:00 label, gets no margin; each later
                        // label is shifted by it, and the value is cached for rebuilds that skip
                        // this measurement.
                        for (int i = 1; i < VideoEditorFragment.this.chunksSecondsLayout.getChildCount(); i++) {
                            ((LinearLayout.LayoutParams) VideoEditorFragment.this.chunksSecondsLayout.getChildAt(i).getLayoutParams()).leftMargin = margin;
                            VideoEditorFragment.this.chunkMargin = margin;
                        }
                    } else {
                        // A missing thumbnail leaves the row width and margins unset, and the
                        // event goes to the support log.
                        SupportInfo.getInstance().logEvent("Bitmap/thumbnail is null.");
                    }
                }
            });
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with the app navigator, which the re-record handler pops, and locks the
        // activity to landscape until onDestroy.
        AppState.getNavigator().push(this);
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_video_editor, container, false);
        videoView = (VideoView) view.findViewById(R.id.videoViewVideoEditorMainVideo);
        chunksSecondsLayout = (LinearLayout) view.findViewById(R.id.linearLayoutVideoEditorChunksSeconds);
        chunksLayout = (LinearLayout) view.findViewById(R.id.linearLayoutVideoEditorChunks);
        deleteWrapper = (RelativeLayout) view.findViewById(R.id.relativeLayoutVideoEditorDeleteWrapper);
        doneWrapper = (RelativeLayout) view.findViewById(R.id.relativeLayoutVideoEditorDoneWrapper);
        titleView = (TextView) view.findViewById(R.id.textViewVideoEditorTitle);
        doneView = (TextView) view.findViewById(R.id.textViewVideoEditorDone);
        addNewChunkWrapper = (RelativeLayout) view.findViewById(R.id.relativeLayoutVideoEditorAddNewChunk);
        addNewChunkImage = (ImageView) view.findViewById(R.id.imageViewVideoEditorAddNewChunk);
        // On phones the player and timeline areas share space 6 to 4; tablets keep the weights
        // from the layout file.
        if (!DeviceInfo.isTablet()) {
            RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutVideoEditorMain);
            LinearLayout.LayoutParams mainParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
            mainParams.weight = 6.0F;
            mainLayout.setLayoutParams(mainParams);
            RelativeLayout timelineLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutVideoEditorTimeline);
            LinearLayout.LayoutParams timelineParams = (LinearLayout.LayoutParams) timelineLayout.getLayoutParams();
            timelineParams.weight = 4.0F;
            timelineLayout.setLayoutParams(timelineParams);
        }
        titleView.setText(MainLabels.getVideoEditor());
        doneView.setText(MainLabels.getDone());
        AppUtils.setTextSizeSp(doneView, 13);
        AppUtils.setTextSizeSp(titleView, 20);
        ViewSizer.setSize(addNewChunkImage, 40, 40);
        deleteWrapper.setOnClickListener(new VideoEditorDeleteListener(this));
        // Done is the first action, and loadMedia below may swap it for nextClickListener.
        doneClickListener = new VideoEditorDoneListener(this);
        doneWrapper.setOnClickListener(doneClickListener);
        nextClickListener = new VideoEditorNextListener(this);
        addNewChunkWrapper.setOnClickListener(new VideoEditorAddChunkListener(this));
        // Videos qualify when they have several chunks or carry the single-video flag. The flag is
        // cleared on multi-chunk videos, so it stays set only on videos that a deletion here
        // brought down to one chunk.
        videoList = new MediaList();
        for (Media media : AppUtils.getCurrentEvent().mediaList) {
            if (media.mediaType == Media.MEDIA_TYPE_VIDEO && (media.hasMultipleVideoChunks() || media.isSingleVideoInVideoEditor)) {
                videoList.add(media);
                if (media.hasMultipleVideoChunks()) {
                    media.isSingleVideoInVideoEditor = false;
                }
            }
        }
        // Loads the video at mediaIndex, 0 on a fresh fragment, so videoList needs at least one
        // entry.
        loadMedia(videoList.get(mediaIndex));
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Restores sensor-driven rotation, undoing the landscape lock set in onCreateView.
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The editor runs full screen without the app bar and bottom menu, and they are hidden
        // again on each resume.
        AppState.topAppBar.setVisibility(View.GONE);
        AppState.bottomNavigationMenu.setVisibility(View.GONE);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
