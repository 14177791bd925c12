package com.talneNex.VIDEO1st.models.collections;

import com.talneNex.VIDEO1st.models.UserBase;

import java.util.ArrayList;

/**
 * The type User base list.
 */
public class UserBaseList extends ArrayList<UserBase> {
}
