/*
 * Holds one event's data: IDs and names for the centre, user and vehicle, customer contact
 * details, a message, dates, media and note lists, counts, and a set of availability flags and
 * photo and video limits. Every field is public and read or written directly. Only the
 * specification fields have initialisers: the download and dialog flags begin false, and
 * allVehicleSpecifications begins as an empty SpecificationList. mediaList and noteList stay null
 * until assigned. toString joins the fields into one readable string.
 */
package com.talneNex.VIDEO1st.models;

import com.talneNex.VIDEO1st.models.collections.MediaList;
import com.talneNex.VIDEO1st.models.collections.NoteList;
import com.talneNex.VIDEO1st.models.collections.SpecificationList;

import java.util.Date;

public class Event {
    public int EventID;
    public MediaList mediaList;
    public NoteList noteList;
    public int CentreID;
    public String CentreName;
    public int UserID;
    public String UserFullName;
    public String UserEmailAddress;
    public int VehicleID;
    public String Registration;
    public String CustomerTitle;
    public String CustomerFirstName;
    public String CustomerLastName;
    public String CustomerEmailAddress;
    public String CustomerMobile;
    public String Message;
    public Date DateCreated;
    public Date DateModified;
    public String CreatedBy;
    public int photoCount;
    public int videoCount;
    /**
     * Kept as an int rather than a boolean, so toString prints the number itself.
     */
    public int hasKeyInfo;
    public String Target;
    public int ReferenceID;
    public String ApplicationName;
    public boolean existsInStock;
    public boolean areSpecificationsDownloaded = false;
    public boolean isSpecificationsDialogShowed = false;
    /**
     * Created up front so entries can be added without a null check, unlike mediaList and
     * noteList, which start null.
     */
    public SpecificationList allVehicleSpecifications = new SpecificationList();

    /**
     * These flags and counts share names with the fields of DealerCentreParameters, in lower case
     * and with website counts added. Nothing in this class copies values between the two.
     */
    public boolean vehicleAvailable;
    public boolean customerAvailable;
    public boolean messageAvailable;
    public boolean noteAvailable;
    public boolean customerVideoAvailable;
    public boolean websitePublishingAvailable;
    public boolean stockVideoAvailable;
    public boolean videoPauseAvailable;
    public int maxVideoCount;
    public int maxPhotoCount;
    public int websiteMaxVideoCount;
    public int websiteMaxPhotoCount;
    public int stockMaxVideoCount;
    public int stockMaxPhotoCount;

    /**
     * String fields are wrapped in single quotes, and null values print as null. The two lists and
     * allVehicleSpecifications print through their own toString, and DateCreated through
     * Date.toString. DateModified is the one field left out.
     */
    @Override
    public String toString() {
        return "Event{" +
                "EventID=" + EventID +
                ", mediaList=" + mediaList +
                ", noteList=" + noteList +
                ", CentreID=" + CentreID +
                ", CentreName='" + CentreName + '\'' +
                ", UserID=" + UserID +
                ", UserFullName='" + UserFullName + '\'' +
                ", UserEmailAddress='" + UserEmailAddress + '\'' +
                ", VehicleID=" + VehicleID +
                ", Registration='" + Registration + '\'' +
                ", CustomerTitle='" + CustomerTitle + '\'' +
                ", CustomerFirstName='" + CustomerFirstName + '\'' +
                ", CustomerLastName='" + CustomerLastName + '\'' +
                ", CustomerEmailAddress='" + CustomerEmailAddress + '\'' +
                ", CustomerMobile='" + CustomerMobile + '\'' +
                ", Message='" + Message + '\'' +
                ", DateCreated=" + DateCreated +
                ", CreatedBy='" + CreatedBy + '\'' +
                ", photoCount=" + photoCount +
                ", videoCount=" + videoCount +
                ", hasKeyInfo=" + hasKeyInfo +
                ", Target='" + Target + '\'' +
                ", ReferenceID=" + ReferenceID +
                ", ApplicationName='" + ApplicationName + '\'' +
                ", existsInStock=" + existsInStock +
                ", areSpecificationsDownloaded=" + areSpecificationsDownloaded +
                ", isSpecificationsDialogShowed=" + isSpecificationsDialogShowed +
                ", allVehicleSpecifications=" + allVehicleSpecifications +
                ", vehicleAvailable=" + vehicleAvailable +
                ", customerAvailable=" + customerAvailable +
                ", messageAvailable=" + messageAvailable +
                ", noteAvailable=" + noteAvailable +
                ", customerVideoAvailable=" + customerVideoAvailable +
                ", websitePublishingAvailable=" + websitePublishingAvailable +
                ", stockVideoAvailable=" + stockVideoAvailable +
                ", videoPauseAvailable=" + videoPauseAvailable +
                ", maxVideoCount=" + maxVideoCount +
                ", maxPhotoCount=" + maxPhotoCount +
                ", websiteMaxVideoCount=" + websiteMaxVideoCount +
                ", websiteMaxPhotoCount=" + websiteMaxPhotoCount +
                ", stockMaxVideoCount=" + stockMaxVideoCount +
                ", stockMaxPhotoCount=" + stockMaxPhotoCount +
                '}';
    }
}
