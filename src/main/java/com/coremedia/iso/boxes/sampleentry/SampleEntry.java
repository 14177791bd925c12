package com.coremedia.iso.boxes.sampleentry;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.List;

import com.coremedia.iso.BoxParser;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.DataSource;

/**
 * A sample entry is one box when written, but it also holds child boxes, so it must meet both the
 * Box and the Container contracts.
 */
public interface SampleEntry extends Box, Container {
    int getDataReferenceIndex();
    void setDataReferenceIndex(int dataReferenceIndex);
    void setBoxes(List<Box> boxes);
    @Override
    void setParent(Container parent);
    @Override
    void parse(DataSource dataSource, ByteBuffer byteBuffer, long contentSize, BoxParser boxParser) throws IOException;

    long getOffset();

    @Override
    String getType();
    @Override
    void getBox(WritableByteChannel writableByteChannel) throws IOException;
    @Override
    long getSize();
    @Override
    List<Box> getBoxes();
    @Override
    <T extends Box> List<T> getBoxes(Class<T> cls);
    @Override
    <T extends Box> List<T> getBoxes(Class<T> cls, boolean recursive);
    @Override
    Container getParent();
    @Override
    ByteBuffer getByteBuffer(long start, long size) throws IOException;
    @Override
    void writeContainer(WritableByteChannel writableByteChannel) throws IOException;
}
