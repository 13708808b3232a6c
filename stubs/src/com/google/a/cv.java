// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. cv: the invalid-message exception, a protobuf-java
// InvalidProtocolBufferException.
package com.google.a;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public class cv extends InvalidProtocolBufferException {
  cv(IOException cause) {
    super(cause);
  }
}
