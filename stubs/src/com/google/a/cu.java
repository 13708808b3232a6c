// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. cu: the map from an enum's numbers to its values.
package com.google.a;

public interface cu {
}
