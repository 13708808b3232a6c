package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Message holding a list of Item under field 1. It has no required fields, so isInitialized() is
 * always true.
 */
public final class Batch extends GeneratedMessage
{
    private static final Batch defaultInstance = new Batch();
    List<Item> items;
    private int memoizedSize;

    static 
    {
        Protos.loadDescriptors();
        Protos.forceInit();
    }

    /**
     * Starts with the shared immutable empty list. Builders swap in their own ArrayList before
     * adding.
     */
    Batch()
    {
        items = Collections.emptyList();
        memoizedSize = -1;
    }

    public static Batch getDefaultInstance()
    {
        return defaultInstance;
    }

    /**
     * Parses data and builds. The required-field check in buildChecked always passes here, because
     * isInitialized() returns true.
     */
    public static Batch parseFrom(byte data[])
        throws InvalidProtocolBufferException
    {
        return ((BatchBuilder)newBuilder().mergeFrom(data)).buildChecked();
    }

    public static BatchBuilder newBuilder(Batch batch)
    {
        return newBuilder().mergeFrom(batch);
    }

    public static BatchBuilder newBuilder()
    {
        return BatchBuilder.create();
    }

    public static final Descriptor getDescriptor()
    {
        return Protos.batchDescriptor;
    }

    @Override
    public final boolean isInitialized()
    {
        return true;
    }

    /**
     * Sums the encoded size of each item as field 1, plus the unknown fields. The result is cached;
     * -1 means not computed yet.
     */
    @Override
    public int getSerializedSize()
    {
        int size = memoizedSize;
        if(size == -1)
        {
            size = 0;
            for(Item item : getItemsList())
                size += CodedOutputStream.computeGroupSize(1, item);
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
        }
        return size;
    }

    /**
     * Writes each item as field 1 in list order, then the unknown fields. This must stay in step
     * with getSerializedSize().
     */
    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException
    {
        for(Item item : getItemsList())
            output.writeGroup(1, item);
        getUnknownFields().writeTo(output);
    }

    public Batch getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable()
    {
        return Protos.batchFieldAccessorTable;
    }

    public List<Item> getItemsList()
    {
        return items;
    }

    public BatchBuilder toBuilder()
    {
        return newBuilder(this);
    }

    public BatchBuilder newBuilderForType()
    {
        return newBuilder();
    }
}
