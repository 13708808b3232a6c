/*
 * Holds eleven scalar fields numbered 1 to 11, two int32 values and nine strings, each with its
 * own presence flag. Four of them, name, size, level and label, are required by isInitialized,
 * which ProfileBuilder.build enforces. Serialization walks the flagged fields in field-number
 * order twice: first to size the message, caching the total, then to write it. Unknown fields come
 * last in both passes. The fields have package access, so ProfileBuilder can set each value
 * together with its flag.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class Profile extends GeneratedMessage
{
    /**
     * Shared instance with every flag false, so it fails isInitialized; ProfileBuilder.mergeFrom
     * compares against it by identity and skips it.
     */
    private static final Profile defaultInstance = new Profile();
    /**
     * Each flag is separate from its value, so an empty string or zero is still written when
     * flagged. For example, hasSize true with size 0 writes field 2.
     */
    String detail;
    String extra;
    boolean hasDetail;
    boolean hasExtra;
    boolean hasLabel;
    boolean hasLevel;
    boolean hasName;
    boolean hasNote;
    boolean hasOwner;
    boolean hasSize;
    boolean hasSummary;
    boolean hasTag;
    boolean hasTitle;
    String label;
    int level;
    /**
     * -1 marks the size as not yet computed.
     */
    private int memoizedSize;
    String name;
    String note;
    String owner;
    int size;
    String summary;
    String tag;
    String title;

    static 
    {
        Protos.loadDescriptors();
        Protos.forceInit();
    }

    Profile()
    {
        // Unset strings read as empty and unset ints as 0, never null; the flags stay false, so
        // none of these values is written.
        name = "";
        size = 0;
        level = 0;
        label = "";
        title = "";
        summary = "";
        owner = "";
        tag = "";
        note = "";
        extra = "";
        detail = "";
        memoizedSize = -1;
    }

    /**
     * Returns a new builder with its own empty Profile on every call.
     */
    public static ProfileBuilder newBuilder()
    {
        return ProfileBuilder.create();
    }

    public static Profile getDefaultInstance()
    {
        return defaultInstance;
    }

    public static ProfileBuilder newBuilder(Profile profile)
    {
        return newBuilder().mergeFrom(profile);
    }

    public static final Descriptor getDescriptor()
    {
        return Protos.profileDescriptor;
    }

    public ProfileBuilder toBuilder()
    {
        return newBuilder(this);
    }

    public ProfileBuilder newBuilderForType()
    {
        return newBuilder();
    }

    /**
     * Name, size, level and label must all be set; otherwise build() throws.
     */
    @Override
    public final boolean isInitialized()
    {
        // A flagged size or level of 0 and a flagged empty label all count as set. For example,
        // name "a", size 0, level 0 and label "", all flagged, passes.
        return hasName && hasSize && hasLevel && hasLabel;
    }

    /**
     * The size is computed once and cached, so the fields must not change afterwards. A Profile
     * still held by its builder can change, so calling this before build can leave a stale value.
     * It must cover the same fields and numbers as writeTo, or the reported size and the written
     * bytes disagree.
     */
    @Override
    public int getSerializedSize()
    {
        int serializedSize = memoizedSize;
        if(serializedSize == -1)
        {
            serializedSize = 0;
            // computeStringSize counts the tag byte, a length varint and the UTF-8 bytes, so name
            // "abc" gives 1 + 1 + 3 = 5.
            if(hasName())
                serializedSize += CodedOutputStream.computeStringSize(1, getName());
            // computeInt32Size sign-extends negatives to ten bytes: size 5 costs 1 + 1 = 2, while
            // size -1 costs 1 + 10 = 11.
            if(hasSize())
                serializedSize += CodedOutputStream.computeInt32Size(2, getSize());
            if(hasLevel())
                serializedSize += CodedOutputStream.computeInt32Size(3, getLevel());
            if(hasLabel())
                serializedSize += CodedOutputStream.computeStringSize(4, getLabel());
            if(hasTitle())
                serializedSize += CodedOutputStream.computeStringSize(5, getTitle());
            if(hasSummary())
                serializedSize += CodedOutputStream.computeStringSize(6, getSummary());
            if(hasOwner())
                serializedSize += CodedOutputStream.computeStringSize(7, getOwner());
            if(hasTag())
                serializedSize += CodedOutputStream.computeStringSize(8, getTag());
            if(hasNote())
                serializedSize += CodedOutputStream.computeStringSize(9, getNote());
            if(hasExtra())
                serializedSize += CodedOutputStream.computeStringSize(10, getExtra());
            if(hasDetail())
                serializedSize += CodedOutputStream.computeStringSize(11, getDetail());
            // Adds the unknown fields, which writeTo writes last.
            serializedSize += getUnknownFields().getSerializedSize();
            memoizedSize = serializedSize;
        }
        return serializedSize;
    }

    /**
     * Writes only present fields, in ascending field number, then the unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException
    {
        // Each write pairs with its size call: writeString with computeStringSize and writeInt32
        // with computeInt32Size. Pairing them any other way makes the written bytes differ from
        // the reported size.
        if(hasName())
            output.writeString(1, getName());
        if(hasSize())
            output.writeInt32(2, getSize());
        if(hasLevel())
            output.writeInt32(3, getLevel());
        if(hasLabel())
            output.writeString(4, getLabel());
        if(hasTitle())
            output.writeString(5, getTitle());
        if(hasSummary())
            output.writeString(6, getSummary());
        if(hasOwner())
            output.writeString(7, getOwner());
        if(hasTag())
            output.writeString(8, getTag());
        if(hasNote())
            output.writeString(9, getNote());
        if(hasExtra())
            output.writeString(10, getExtra());
        if(hasDetail())
            output.writeString(11, getDetail());
        getUnknownFields().writeTo(output);
    }

    public Profile getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable()
    {
        return Protos.profileFieldAccessorTable;
    }

    public boolean hasName()
    {
        return hasName;
    }

    /**
     * Returns an empty string when the name was never set; only hasName() tells an unset name from
     * one set empty.
     */
    public String getName()
    {
        return name;
    }

    public boolean hasSize()
    {
        return hasSize;
    }

    /**
     * Returns 0 when unset, the same as a size explicitly set to 0; only hasSize() separates the
     * two.
     */
    public int getSize()
    {
        return size;
    }

    public boolean hasLevel()
    {
        return hasLevel;
    }

    public int getLevel()
    {
        return level;
    }

    public boolean hasLabel()
    {
        return hasLabel;
    }

    public String getLabel()
    {
        return label;
    }

    public boolean hasTitle()
    {
        return hasTitle;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean hasSummary()
    {
        return hasSummary;
    }

    public String getSummary()
    {
        return summary;
    }

    public boolean hasOwner()
    {
        return hasOwner;
    }

    public String getOwner()
    {
        return owner;
    }

    public boolean hasTag()
    {
        return hasTag;
    }

    public String getTag()
    {
        return tag;
    }

    public boolean hasNote()
    {
        return hasNote;
    }

    public String getNote()
    {
        return note;
    }

    public boolean hasExtra()
    {
        return hasExtra;
    }

    public String getExtra()
    {
        return extra;
    }

    public boolean hasDetail()
    {
        return hasDetail;
    }

    public String getDetail()
    {
        return detail;
    }
}
