package com.market.client.api.model.proto;

import com.google.a.bf;
import com.google.a.bm;
import com.google.a.ce;
import com.google.a.cg;
import com.google.a.cw;
import com.google.a.cx;
import com.google.a.cy;
import com.google.a.cz;
import com.google.a.dg;
import com.google.a.di;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builder for Batch. It edits one Batch in place and gives it away on build.
 */
public final class BatchBuilder extends cg
{
    private Batch message;

    private BatchBuilder()
    {
    }

    static BatchBuilder create()
    {
        BatchBuilder batchbuilder = new BatchBuilder();
        batchbuilder.message = new Batch();
        return batchbuilder;
    }

    /**
     * Used by Batch.parseFrom. A failed required-field check is thrown as an
     * InvalidProtocolBufferException.
     */
    final Batch buildChecked()
        throws InvalidProtocolBufferException
    {
        if(!d())
            throw d(message).asInvalidProtocolBufferException();
        else
            return buildPartial();
    }

    protected Batch getBuilderMessage()
    {
        return message;
    }

    /**
     * Appends the other batch's items after ours; the Item objects are shared, not copied. An
     * empty list is swapped for a new ArrayList first, because the initial list is the immutable
     * empty one and would reject addAll. Swapping an already empty ArrayList loses nothing.
     */
    public BatchBuilder mergeFrom(Batch batch)
    {
        if(batch != Batch.getDefaultInstance())
        {
            if(!batch.items.isEmpty())
            {
                if(message.items.isEmpty())
                    message.items = new ArrayList();
                message.items.addAll(batch.items);
            }
            d(batch.d());
        }
        return this;
    }

    /**
     * Uses the same empty-list swap as mergeFrom. Null items are rejected, so the list never holds
     * null.
     */
    public BatchBuilder addItem(Item item)
    {
        if(item == null)
        {
            throw new NullPointerException();
        } else
        {
            if(message.items.isEmpty())
                message.items = new ArrayList();
            message.items.add(item);
            return this;
        }
    }

    public BatchBuilder mergeFrom(cw other)
    {
        if(other instanceof Batch)
            return mergeFrom((Batch)other);
        super.c(other);
        return this;
    }

    public BatchBuilder mergeFrom(com.google.a.g input, ExtensionRegistryLite registry)
    {
        di unknownFields = dg.a(d_());
        // Reads tagged fields until the end of input (tag 0) or until an unknown field ends the message.
        while(true)
        {
            int tag = input.a();
            switch(tag)
            {
            case 0:
                c(unknownFields.a());
                return this;
            // Tag 11 is field 1 with wire type 3 (start group): 1 << 3 | 3 = 11. The group is read
            // with field number 1 so its end marker must match. Each item starts from a new
            // builder, so repeats append rather than merge.
            case 11:
            {
                ItemBuilder itembuilder = Item.newBuilder();
                input.a(1, itembuilder, registry);
                addItem(itembuilder.buildPartial());
                break;
            }
            default:
                if(!a(input, unknownFields, registry, tag))
                {
                    c(unknownFields.a());
                    return this;
                }
                break;
            }
        }
    }

    @Override
    public cx a(bm field, Object value)
    {
        return c(field, value);
    }

    @Override
    public cx a(dg unknownFields)
    {
        return c(unknownFields);
    }

    public BatchBuilder clone()
    {
        return create().mergeFrom(message);
    }

    @Override
    public cx b(bm field, Object value)
    {
        return d(field, value);
    }

    @Override
    public cx b(cw other)
    {
        return mergeFrom(other);
    }

    @Override
    public cz b(com.google.a.g input, ExtensionRegistryLite registry)
    {
        return mergeFrom(input, registry);
    }

    @Override
    public bf c()
    {
        return Batch.getDescriptor();
    }

    @Override
    public com.google.a.c c(cw other)
    {
        return mergeFrom(other);
    }

    @Override
    public com.google.a.c c(com.google.a.g input, ExtensionRegistryLite registry)
    {
        return mergeFrom(input, registry);
    }

    @Override
    public boolean d()
    {
        return message.G();
    }

    /**
     * Same guard as buildChecked, but it throws d(message) directly. Once built, message is null
     * and buildPartial throws IllegalStateException.
     */
    public Batch build7()
    {
        if(message != null && !d())
            throw d(message);
        else
            return buildPartial();
    }

    /**
     * Wraps the list as unmodifiable so holders of a built Batch cannot change its items. The
     * untouched EMPTY_LIST, which is what Collections.emptyList() returns, is already immutable
     * and is kept as is.
     */
    public Batch buildPartial()
    {
        if(message == null)
            throw new IllegalStateException("build() has already been called on this Builder.");
        if(message.items != Collections.EMPTY_LIST)
            message.items = Collections.unmodifiableList(message.items);
        Batch batch = message;
        message = null;
        return batch;
    }

    @Override
    protected ce i()
    {
        return getBuilderMessage();
    }

    @Override
    public cy j()
    {
        return build7();
    }

    @Override
    public cw k()
    {
        return build7();
    }

    @Override
    public cg l()
    {
        return clone();
    }
}
