package com.talneNex.VIDEO1st.models.collections;

import com.talneNex.VIDEO1st.models.VehicleSpecification;

import java.util.ArrayList;

/**
 * The type Vehicle specification list.
 */
public class VehicleSpecificationList extends ArrayList<VehicleSpecification> {
}
