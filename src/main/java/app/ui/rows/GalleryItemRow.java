/*
 * Builds one gallery row for a media item. It inflates the layout, shows the thumbnail, creation
 * date and creator name, and fills summary option rows with a label plus a check sign or a delete
 * sign for each media flag. Video media fill two options, augmented content and sound; any other
 * type fills three: specifications, remove background and highlights. The whole row and its delete
 * control get listeners that hold this row and read its position when clicked; the delete listener
 * can also change that position.
 */
package app.ui.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.models.GalleryItem;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.models.collections.MediaList;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;
import com.talneNex.VIDEO1st.widgets.model_layouts.SummaryInfoRow;

import app.main.AppState;
import androidx.activity.AppUtils;

public final class GalleryItemRow extends LinearLayout {
    /**
     * This field is mutable. GalleryItemDeleteListener uses it as an index into the list from
     * AppUtils.getCurrentMediaList() and decrements it when it reaches that list's size. It must stay within that list's
     * bounds.
     */
    public int position;

    public CustomTextView dateView;
    public CustomTextView customerNameView;

    public GalleryItemRow(final Context context, final GalleryItem galleryItem, final int position) {
        super(context);

        // The gallery skips media without a thumbnail, so the index given may not be the one in
        // the event's list that the open and delete listeners read: take the media's own index.
        this.position = AppUtils.getCurrentMediaList().indexOf(galleryItem.getMedia());

        // Inflating with this row as root attaches the layout and returns this row, which makes
        // the LinearLayout cast valid.
        final LinearLayout rootView = (LinearLayout) ((LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_gallery_item_row, this);

        // All three option rows switch to their gallery layout before any label or icon is set on
        // them.
        final SummaryInfoRow summaryInfoRowGalleryItemsFirstOption = (SummaryInfoRow)rootView.findViewById(R.id.summaryInfoRowGalleryItemsFirstOption);
        final SummaryInfoRow summaryInfoRowGalleryItemsSecondOption = (SummaryInfoRow)rootView.findViewById(R.id.summaryInfoRowGalleryItemsSecondOption);
        final SummaryInfoRow summaryInfoRowGalleryItemsHighlightOption = (SummaryInfoRow)rootView.findViewById(R.id.summaryInfoRowGalleryItemsHighlightOption);

        summaryInfoRowGalleryItemsFirstOption.showGalleryLayout();
        summaryInfoRowGalleryItemsSecondOption.showGalleryLayout();
        summaryInfoRowGalleryItemsHighlightOption.showGalleryLayout();

        final ImageView thumbnailView = (ImageView)rootView.findViewById(R.id.imageViewGalleryItemThumbnail);
        customerNameView = (CustomTextView) rootView.findViewById(R.id.textViewGalleryItemCustomerName);
        dateView = (CustomTextView) rootView.findViewById(R.id.textViewGalleryItemDate);
        final RelativeLayout relativeLayoutGalleryItemDelete = (RelativeLayout)rootView.findViewById(R.id.relativeLayoutGalleryItemDelete);

        thumbnailView.setImageBitmap(galleryItem.getThumbnail());
        dateView.setText(galleryItem.getMedia().dateCreated);
        customerNameView.setText(galleryItem.getMedia().userNameCreated);

        // For video media the highlight option gets no label or icon here, so it keeps only what
        // its gallery layout shows by default.
        if (galleryItem.getMedia().mediaType == Media.MEDIA_TYPE_VIDEO) {
            summaryInfoRowGalleryItemsFirstOption.setInfoForGallery(MainLabels.getAugmentedOptionsLabel());
            if (galleryItem.getMedia().isARAdded) {
                summaryInfoRowGalleryItemsFirstOption.setImageResourceForGallery(R.mipmap.check_sign);
            } else {
                summaryInfoRowGalleryItemsFirstOption.setImageResourceForGallery(R.mipmap.delete_sign);
            }

            summaryInfoRowGalleryItemsSecondOption.setInfoForGallery(MainLabels.getSound());
            if (galleryItem.getMedia().hasSound) {
                summaryInfoRowGalleryItemsSecondOption.setImageResourceForGallery(R.mipmap.check_sign);
            } else {
                summaryInfoRowGalleryItemsSecondOption.setImageResourceForGallery(R.mipmap.delete_sign);
            }

        } else {
            summaryInfoRowGalleryItemsFirstOption.setInfoForGallery(MainLabels.getVehicleSpecifications());
            // A check sign means at least one specification is attached; an empty list gives the
            // delete sign.
            if (galleryItem.getMedia().specificationList.size() != 0) {
                summaryInfoRowGalleryItemsFirstOption.setImageResourceForGallery(R.mipmap.check_sign);
            } else {
                summaryInfoRowGalleryItemsFirstOption.setImageResourceForGallery(R.mipmap.delete_sign);
            }

            summaryInfoRowGalleryItemsSecondOption.setInfoForGallery(MainLabels.getRemoveBackground());
            if (galleryItem.getMedia().isRemoveBackgroundEnabled) {
                summaryInfoRowGalleryItemsSecondOption.setImageResourceForGallery(R.mipmap.check_sign);
            } else {
                summaryInfoRowGalleryItemsSecondOption.setImageResourceForGallery(R.mipmap.delete_sign);
            }

            summaryInfoRowGalleryItemsHighlightOption.setInfoForGallery(MainLabels.getHighlights());
            if (galleryItem.getMedia().isMediaCheckedForShapes) {
                summaryInfoRowGalleryItemsHighlightOption.setImageResourceForGallery(R.mipmap.check_sign);
            } else {
                summaryInfoRowGalleryItemsHighlightOption.setImageResourceForGallery(R.mipmap.delete_sign);
            }
        }

        // Tapping anywhere on the row goes to a listener that gets this row, so it reads position
        // at click time.
        rootView.setOnClickListener(new GalleryRowClickListener(this));
        // The delete listener keeps this list instance. Its empty check and the position
        // adjustment use it, not a list fetched at delete time.
        MediaList selectedEventMedia = AppUtils.getCurrentMediaList();
        relativeLayoutGalleryItemDelete.setOnClickListener(new GalleryItemDeleteListener(this, selectedEventMedia));
        // Both text views are set to grey after their text is filled.
        dateView.setTextColor(AppUtils.getGreyColor());
        customerNameView.setTextColor(AppUtils.getGreyColor());
    }
}
