package com.coremedia.iso.boxes.sampleentry;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.DataSource;
import com.coremedia.iso.BoxParser;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.List;

/**
 * Just a common container box for Describing Content Boxes.
 */
public interface SampleEntry
  extends Box, Container {
  @Override
  void getBox(WritableByteChannel writableByteChannel) throws IOException;

  @Override
  List getBoxes();

  @Override
  List getBoxes(Class clazz);

  @Override
  List getBoxes(Class clazz, boolean recursive);

  @Override
  ByteBuffer getByteBuffer(long start, long size) throws IOException;

  /**
   * In the ISO base media file format this index is stored in 16 bits, so values above 65535
   * cannot be written.
   */
  int getDataReferenceIndex();

  long getOffset();

  @Override
  Container getParent();

  @Override
  long getSize();

  @Override
  String getType();

  /**
   * Reads the entry body from the data source; any nested child boxes are built through the given
   * parser.
   */
  @Override
  void parse(DataSource dataSource, ByteBuffer header, long contentSize, BoxParser boxParser) throws IOException;

  void setBoxes(List boxes);

  void setDataReferenceIndex(int dataReferenceIndex);

  @Override
  void setParent(Container parent);

  @Override
  void writeContainer(WritableByteChannel writableByteChannel) throws IOException;
}
