package com.talneNex.VIDEO1st.models.collections;

import com.talneNex.VIDEO1st.models.DataChunk;

import java.util.ArrayList;

/**
 * The type Data chunk list.
 */
public class DataChunkList extends ArrayList<DataChunk> {
}
