/*
 * Collects Item values into a Batch in three ways: one at a time through addItem, by copying
 * another Batch, or by parsing Item groups under field 1 from a CodedInputStream. Every path
 * writes into the single Batch held in message, so the builder owns that object until buildPartial
 * hands it over and clears the field. Items start as the shared empty list and are swapped for an
 * ArrayList before the first add. buildPartial then wraps a filled list as unmodifiable, so the
 * built Batch cannot grow.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public final class BatchBuilder extends GeneratedMessage.Builder
{
    /**
     * The Batch under construction; it is null once built, after which every method that reaches
     * through it fails.
     */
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
        if(!isInitialized())
            throw newUninitializedMessageException(message).asInvalidProtocolBufferException();
        else
            return buildPartial();
    }

    protected Batch internalGetResult()
    {
        return message;
    }

    public BatchBuilder mergeFrom(Batch batch)
    {
        if(batch != Batch.getDefaultInstance())
        {
            // An empty source list is skipped, so the builder's list can stay the shared empty
            // one.
            if(!batch.items.isEmpty())
            {
                // The starting list is Collections.emptyList(), which rejects additions, so an
                // ArrayList takes its place before anything is copied.
                if(message.items.isEmpty())
                    message.items = new ArrayList<Item>();
                message.items.addAll(batch.items);
            }
            // Unknown fields are merged even when the source has no items.
            mergeUnknownFields(batch.getUnknownFields());
        }
        return this;
    }

    public BatchBuilder addItem(Item item)
    {
        // A null item is rejected before the list is touched, so the list never holds null; parsed
        // items pass through this same check.
        if(item == null)
        {
            throw new NullPointerException();
        } else
        {
            if(message.items.isEmpty())
                message.items = new ArrayList<Item>();
            message.items.add(item);
            return this;
        }
    }

    public BatchBuilder mergeFrom(MessageLite other)
    {
        if(other instanceof Batch)
            return mergeFrom((Batch)other);
        super.mergeFrom(other);
        return this;
    }

    public BatchBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws IOException
    {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        // Reads tagged fields until the end of input (tag 0) or until an unknown field ends the message.
        while(true)
        {
            int tag = input.readTag();
            switch(tag)
            {
            case 0:
                setUnknownFields(unknownFields.build());
                return this;
            // Tag 11 is field 1 with wire type 3, start group: 1 << 3 | 3 = 11, matching the
            // writeGroup call in Batch.writeTo. Each group becomes a new Item appended in stream
            // order. readGroup is given field 1 so it can match the closing end-group tag.
            case 11:
            {
                ItemBuilder itembuilder = Item.newBuilder();
                input.readGroup(1, itembuilder, registry);
                addItem(itembuilder.buildPartial());
                break;
            }
            default:
                if(!parseUnknownField(input, unknownFields, registry, tag))
                {
                    setUnknownFields(unknownFields.build());
                    return this;
                }
                break;
            }
        }
    }

    public BatchBuilder clone()
    {
        // Copies items and unknown fields into a fresh builder; it reads message, so it must run
        // before build.
        return create().mergeFrom(message);
    }

    @Override
    public Descriptor getDescriptorForType()
    {
        return Batch.getDescriptor();
    }

    @Override
    public boolean isInitialized()
    {
        return message.isInitialized();
    }

    /**
     * Same guard as buildChecked, but it throws the UninitializedMessageException itself. Once
     * built, message is null and buildPartial throws IllegalStateException.
     */
    public Batch build()
    {
        if(message != null && !isInitialized())
            throw newUninitializedMessageException(message);
        else
            return buildPartial();
    }

    public Batch buildPartial()
    {
        if(message == null)
            throw new IllegalStateException("build() has already been called on this Builder.");
        // Collections.emptyList() returns this same EMPTY_LIST instance, so a builder that never
        // received an item keeps it unwrapped. Only a list replaced by an ArrayList gets wrapped.
        if(message.items != Collections.EMPTY_LIST)
            message.items = Collections.unmodifiableList(message.items);
        Batch batch = message;
        // Clearing message stops later addItem or merge calls from changing the Batch the caller
        // now holds.
        message = null;
        return batch;
    }
}
