// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. da: an enum value, written by its number.
package com.google.a;

public interface da {
  /** The value's number on the wire. */
  int a();
}
