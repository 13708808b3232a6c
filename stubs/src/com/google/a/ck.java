// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. ck: a message's field accessor table, only held and returned.
package com.google.a;

public final class ck {
}
