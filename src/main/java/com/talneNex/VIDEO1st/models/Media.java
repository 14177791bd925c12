/*
 * Describes one captured photo or video together with its upload progress, editing state,
 * specifications, drawn shapes and AR flags, and can pass between Android components as a
 * Parcelable. Only eleven fields cross a parcel: ID, URI, type, last upload data, file length,
 * upload start and end times, average speed, retry count, and the uploaded and attached flags. All
 * other fields come back with their defaults or initialisers after unparcelling.
 */
package com.talneNex.VIDEO1st.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.talneNex.VIDEO1st.models.collections.HighlightShapeList;
import com.talneNex.VIDEO1st.models.collections.SpecificationList;

import java.util.ArrayList;

public class Media implements Parcelable {

    /**
     * Values stored in mediaType.
     */
    public static final transient int MEDIA_TYPE_IMAGE = 1;
    public static final transient int MEDIA_TYPE_VIDEO = 2;
    public static final transient int MEDIA_TYPE_IMAGE_CROPPED = 3;

    public int mediaID;
    public int mediaType;
    public String mediaUri;
    public long startOfUploadCurrentTime;
    public long endOfUploadCurrentTime;
    public String averageUploadSpeed;
    public String dateCreated;
    public String userNameCreated;
    public int retryCount;
    public boolean isMediaUploaded;
    public boolean isMediaAttached;
    public boolean hasSound;
    public boolean isVideoEdited;
    public String mergedUri;
    public boolean isSpecificationsFeatureEnabled;
    public boolean isSingleVideoInVideoEditor;

    public boolean isRemoveBackgroundEnabled;
    public float removeBackgroundLinePercent = 0;

    public int width;
    public int height;

    public SpecificationList specificationList = new SpecificationList();
    public ArrayList<String> videoFilesPaths = new ArrayList<>();
    public HighlightShapeList addedShapes = new HighlightShapeList();
    public boolean isMediaCheckedForShapes;

    /**
     * True only when more than one path is stored. An empty or single-entry list gives false.
     */
    public boolean hasMultipleVideoChunks(){
        return videoFilesPaths.size() > 1;
    }

    public boolean isARMedia;
    public boolean isARAdded;

    public String uploadLastData;
    public long fileLength;

    public Media() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly. A parcel holds no field names, so
     * adding or reordering a write without the matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mediaID);
        dest.writeString(this.mediaUri);
        dest.writeInt(this.mediaType);
        dest.writeString(this.uploadLastData);
        dest.writeLong(this.fileLength);
        dest.writeLong(this.startOfUploadCurrentTime);
        dest.writeLong(this.endOfUploadCurrentTime);
        dest.writeString(this.averageUploadSpeed);
        dest.writeInt(this.retryCount);
        // Each boolean crosses as one byte, 1 or 0, and reads back as true for any non-zero byte.
        dest.writeByte(this.isMediaUploaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMediaAttached ? (byte) 1 : (byte) 0);
    }

    public Media(Parcel in) {
        this.mediaID = in.readInt();
        this.mediaUri = in.readString();
        this.mediaType = in.readInt();
        this.uploadLastData = in.readString();
        this.fileLength = in.readLong();
        this.startOfUploadCurrentTime = in.readLong();
        this.endOfUploadCurrentTime = in.readLong();
        this.averageUploadSpeed = in.readString();
        this.retryCount = in.readInt();
        this.isMediaUploaded = in.readByte() != 0;
        this.isMediaAttached = in.readByte() != 0;
    }

    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild each Media and newArray to
     * build typed arrays.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
