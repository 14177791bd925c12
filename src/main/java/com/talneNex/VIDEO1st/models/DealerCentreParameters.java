/*
 * Flat set of per-centre switches and limits: which sections are available, photo and video caps
 * in general and for stock, autocue texts, a stock supplier and a stock photo resolution string.
 * Every field is public and starts as false, 0 or null until filled.
 */
package com.talneNex.VIDEO1st.models;

public class DealerCentreParameters {

    public boolean IsVehicleAvailable;
    public boolean IsCustomerAvailable;
    public boolean AreNotesAvailable;
    public boolean IsMessageAvailable;
    public boolean IsCustomerVideoAvailable;
    public boolean IsPublishingAvailable;
    public int MaxVideoCount;
    public int MaxPhotoCount;
    public boolean SceneBackgroundAvailable;
    public String CustomerAutocue;
    public String PublishAutocue;
    public String StockSystemSupplier;
    public boolean IsStockVideoAvailable;
    public int StockMaxVideoCount;
    public int StockMaxPhotoCount;
    public boolean VideoPauseAvailable;
    public String StockPhotoResolutionArray;
    public String StockMasterAutocue;
}
