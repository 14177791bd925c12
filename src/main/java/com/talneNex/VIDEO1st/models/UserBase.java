/*
 * Profile fields for one user: identity, role, email, phone numbers, a group-login flag, a dealer
 * ID and a photo URL.
 */
package com.talneNex.VIDEO1st.models;

public class UserBase {
    public int UserID;
    public String UserName;
    public String FullName;
    public String Title;
    public String EmailAddress;
    public String UserRole;
    public String Mobile;
    public String Telephone;
    public boolean GroupLogin;
    public int DealerID;
    public String UserPhotoUrl;
}
