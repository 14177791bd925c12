/*
 * Records a chunk's size and upload speed, and orders chunks by upload speed alone.
 */
package com.talneNex.VIDEO1st.models;

public class DataChunk implements Comparable<DataChunk> {

    public int dataSize;
    public int dataUploadSpeed;

    @Override
    public int compareTo(DataChunk another) {
        // Sorts ascending by dataUploadSpeed and ignores dataSize, so two chunks with equal speed
        // compare as 0 even when their sizes differ.
        if (this.dataUploadSpeed > another.dataUploadSpeed)
            return 1;
        else if (this.dataUploadSpeed < another.dataUploadSpeed)
            return -1;
        else
            return 0;
    }
}
