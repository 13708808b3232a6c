// Stand-in for the protobuf runtime the generated messages were built against, delegating the wire
// work to protobuf-java. ca: the extension registry; the messages declare no extensions, so it is
// only passed on.
package com.google.a;

public final class ca {
}
