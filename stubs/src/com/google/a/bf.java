// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. bf: a message descriptor, only held and returned; nothing reads it.
package com.google.a;

public final class bf {
}
