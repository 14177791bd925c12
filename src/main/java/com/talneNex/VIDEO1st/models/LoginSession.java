/*
 * Holds a session token and its ExpiresIn value, the user's ID, name and photo URL, a dealer ID
 * and feature flags.
 */
package com.talneNex.VIDEO1st.models;

public class LoginSession {
    public String Token;
    public String FullName;
    public boolean IsGroupLogin;
    public int ExpiresIn;
    public int UserID;
    public String UserPhotoUrl;
    public boolean HasAddressLookup;
    public boolean IsMobileTechnicianCentreAllAvailable;
    public int DealerID;
}
