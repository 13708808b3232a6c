package com.market.client.api.model.proto;

import com.google.a.bf;
import com.google.a.ce;
import com.google.a.ck;
import com.google.a.cw;
import com.google.a.cx;
import com.google.a.cz;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Message holding a list of Item under field 1. It has no required fields, so G() is always true.
 */
public final class Batch extends ce
{
    private static final Batch defaultInstance = new Batch();
    List items;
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
     * G() returns true.
     */
    public static Batch parseFrom(byte data[])
        throws InvalidProtocolBufferException
    {
        return ((BatchBuilder)newBuilder().a(data)).buildChecked();
    }

    public static BatchBuilder newBuilder(Batch batch)
    {
        return newBuilder().mergeFrom(batch);
    }

    public static BatchBuilder newBuilder()
    {
        return BatchBuilder.create();
    }

    public static final bf getDescriptor()
    {
        return Protos.batchDescriptor;
    }

    @Override
    public final boolean G()
    {
        return true;
    }

    /**
     * Sums the encoded size of each item as field 1, plus the d() set. The result is cached; -1
     * means not computed yet.
     */
    @Override
    public int H()
    {
        int i = memoizedSize;
        if(i != -1)
        {
            i = memoizedSize;
        } else
        {
            int j = 0;
            for(Iterator iterator = getItemsList().iterator(); iterator.hasNext();)
            {
                Item item = (Item)iterator.next();
                j += com.google.a.h.d(1, item);
            }

            int k = j + d().H();
            memoizedSize = k;
            i = k;
        }
        return i;
    }

    @Override
    public cx L()
    {
        return newBuilderForType();
    }

    @Override
    public cw M()
    {
        return getDefaultInstanceForType();
    }

    @Override
    public cz N()
    {
        return toBuilder();
    }

    /**
     * Writes each item as field 1 in list order, then the d() set. This must stay in step with
     * H().
     */
    @Override
    public void a(com.google.a.h output)
        throws IOException
    {
        for(Iterator iterator = getItemsList().iterator(); iterator.hasNext(); output.a(1, (Item)iterator.next()));
        d().a(output);
    }

    public Batch getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    @Override
    protected ck b_()
    {
        return Protos.batchFieldAccessorTable;
    }

    public List getItemsList()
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
