// Stand-in for the protobuf runtime the generated messages were built against (see
// GeneratedMessage). Descriptor: a message descriptor, only held and returned; nothing reads it.
package com.google.a;

/**
 * Empty, unlike protobuf-java's Descriptors.Descriptor, which exposes the message's name and
 * fields.
 */
public final class Descriptor {
}
