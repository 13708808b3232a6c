/*
 * Holds up to six optional sub-messages, each paired with a flag that marks it present, and
 * serializes only the flagged ones. The fields have package access, so code in the same package
 * can set a value and its flag together; the class itself offers only getters. getSerializedSize
 * caches its total, and that total must agree with what writeTo emits, field for field.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Message with six sub-message fields under numbers 2, 3, 4, 10, 13 and 20. It has no required
 * fields, so isInitialized() is always true.
 */
public final class Item extends GeneratedMessage
{
    /**
     * Shared Item returned by getDefaultInstance and getDefaultInstanceForType; all its flags are
     * false, so none of the six fields is written for it.
     */
    private static final Item defaultInstance = new Item();
    ImageBlob blob;
    /**
     * A field counts as present only when its flag is true, whatever value it holds, so a flagged
     * field that still holds its type's default instance is written anyway.
     */
    boolean hasBlob;
    boolean hasId;
    boolean hasLabel;
    boolean hasLink;
    boolean hasStats;
    boolean hasInfo;
    Tag id;
    Info info;
    Label label;
    Link link;
    /**
     * Holds -1 until getSerializedSize first runs.
     */
    private int memoizedSize;
    Stats stats;

    static 
    {
        Protos.loadDescriptors();
        Protos.forceInit();
    }

    Item()
    {
        // Each field starts at its type's default instance rather than null, so a getter on an
        // unset field returns that default.
        id = Tag.getDefaultInstance();
        info = Info.getDefaultInstance();
        stats = Stats.getDefaultInstance();
        blob = ImageBlob.getDefaultInstance();
        link = Link.getDefaultInstance();
        label = Label.getDefaultInstance();
        memoizedSize = -1;
    }

    public static Item getDefaultInstance()
    {
        return defaultInstance;
    }

    public static ItemBuilder newBuilder(Item item)
    {
        return newBuilder().mergeFrom(item);
    }

    public static ItemBuilder newBuilder()
    {
        return ItemBuilder.create();
    }

    public static final Descriptor getDescriptor()
    {
        return Protos.itemDescriptor;
    }

    @Override
    public final boolean isInitialized()
    {
        return true;
    }

    /**
     * Sizes only the fields whose flags are set, plus the unknown fields, and caches the result; -1
     * means not computed yet. The same guards and numbers must appear in writeTo.
     */
    @Override
    public int getSerializedSize()
    {
        int size = memoizedSize;
        if(size == -1)
        {
            size = 0;
            // computeMessageSize counts the tag, the length varint and the sub-message bytes. For
            // field 2 the tag is 2 << 3 | 2 = 18, one byte, so a 5-byte sub-message costs 1 + 1 +
            // 5 = 7.
            if(hasId())
                size += CodedOutputStream.computeMessageSize(2, getId());
            if(hasInfo())
                size += CodedOutputStream.computeMessageSize(3, getInfo());
            if(hasStats())
                size += CodedOutputStream.computeMessageSize(4, getStats());
            if(hasBlob())
                size += CodedOutputStream.computeMessageSize(10, getBlob());
            if(hasLabel())
                size += CodedOutputStream.computeMessageSize(13, getLabel());
            // Field 20 has tag 20 << 3 | 2 = 162, which needs a two-byte varint; the tags for
            // fields 2 through 13 fit in one byte.
            if(hasLink())
                size += CodedOutputStream.computeMessageSize(20, getLink());
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
        }
        return size;
    }

    /**
     * Writes the flagged fields in ascending field number, then the unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException
    {
        // Uses the same flags and numbers in the same order as getSerializedSize. Adding a field
        // to one method without the other leaves the cached size wrong for the bytes written.
        if(hasId())
            output.writeMessage(2, getId());
        if(hasInfo())
            output.writeMessage(3, getInfo());
        if(hasStats())
            output.writeMessage(4, getStats());
        if(hasBlob())
            output.writeMessage(10, getBlob());
        if(hasLabel())
            output.writeMessage(13, getLabel());
        if(hasLink())
            output.writeMessage(20, getLink());
        getUnknownFields().writeTo(output);
    }

    public Item getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable()
    {
        return Protos.itemFieldAccessorTable;
    }

    public boolean hasId()
    {
        return hasId;
    }

    /**
     * Returns the held value even when hasId() is false; callers that care about presence must
     * check the flag first.
     */
    public Tag getId()
    {
        return id;
    }

    public boolean hasInfo()
    {
        return hasInfo;
    }

    public Info getInfo()
    {
        return info;
    }

    public boolean hasStats()
    {
        return hasStats;
    }

    public Stats getStats()
    {
        return stats;
    }

    public boolean hasBlob()
    {
        return hasBlob;
    }

    public ImageBlob getBlob()
    {
        return blob;
    }

    public boolean hasLink()
    {
        return hasLink;
    }

    public Link getLink()
    {
        return link;
    }

    public boolean hasLabel()
    {
        return hasLabel;
    }

    public Label getLabel()
    {
        return label;
    }

    public ItemBuilder toBuilder()
    {
        return newBuilder(this);
    }

    public ItemBuilder newBuilderForType()
    {
        return newBuilder();
    }
}
