// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. bm: a field descriptor, only passed to the builders' reflective setters.
package com.google.a;

public final class bm {
}
