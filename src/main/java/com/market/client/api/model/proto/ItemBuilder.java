/*
 * create makes the only usable builder, holding a new Item. mergeFrom(Item) and
 * mergeFrom(CodedInputStream) then fill it, both going through builderFrom, so each field grows by
 * merging while has-flags and unknown fields build up across calls. build or buildPartial ends the
 * builder's use by nulling message, after which the merge methods and clone have no Item to write
 * into.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Builder for Item. It edits one Item in place and gives it away on build. All six fields are
 * sub-messages: one read or merged again is merged into the one already there.
 */
public final class ItemBuilder extends GeneratedMessage.Builder
{
    /**
     * The Item being built; it is null once build or buildPartial has handed it over.
     */
    private Item message;

    private ItemBuilder()
    {
    }

    /**
     * The constructor is private and leaves message null, so this is the way to get a builder that
     * can be used.
     */
    static ItemBuilder create()
    {
        ItemBuilder itembuilder = new ItemBuilder();
        itembuilder.message = new Item();
        return itembuilder;
    }

    /**
     * A new builder of current's type holding current's content. An unset field holds its type's
     * default instance, which adds nothing.
     */
    private static MessageLite.Builder builderFrom(MessageLite current)
    {
        return current.newBuilderForType().mergeFrom(current);
    }

    /**
     * Merges one length-delimited sub-message from input into a copy of current and returns that
     * copy built; current itself is not edited. readMessage stops after the length prefix's byte
     * count, so the caller's loop resumes at the next tag.
     */
    private static MessageLite read(CodedInputStream input, ExtensionRegistryLite registry, MessageLite current)
        throws IOException
    {
        MessageLite.Builder builder = builderFrom(current);
        input.readMessage(builder, registry);
        return builder.build();
    }

    /**
     * Sub-messages present in the other item are merged into ours. Only the default instance
     * itself is skipped, by identity.
     */
    public ItemBuilder mergeFrom(Item item)
    {
        if(item != Item.getDefaultInstance())
        {
            if(item.hasId())
                message.id = (Tag)builderFrom(message.id).mergeFrom(item.getId()).build();
            if(item.hasInfo())
                message.info = (Info)builderFrom(message.info).mergeFrom(item.getInfo()).build();
            if(item.hasStats())
                message.stats = (Stats)builderFrom(message.stats).mergeFrom(item.getStats()).build();
            if(item.hasBlob())
                message.blob = (ImageBlob)builderFrom(message.blob).mergeFrom(item.getBlob()).build();
            if(item.hasLabel())
                message.label = (Label)builderFrom(message.label).mergeFrom(item.getLabel()).build();
            if(item.hasLink())
                message.link = (Link)builderFrom(message.link).mergeFrom(item.getLink()).build();
            // The flags are OR-ed after the fields, so a field set in either item stays set: ours
            // true and item's false gives true.
            message.hasId |= item.hasId();
            message.hasInfo |= item.hasInfo();
            message.hasStats |= item.hasStats();
            message.hasBlob |= item.hasBlob();
            message.hasLabel |= item.hasLabel();
            message.hasLink |= item.hasLink();
            // Unknown fields are merged too, so fields this builder has no case for survive the
            // merge.
            mergeUnknownFields(item.getUnknownFields());
        }
        return this;
    }

    public ItemBuilder mergeFrom(MessageLite other)
    {
        // Only an Item takes the field-by-field path; any other message is passed to the
        // superclass's mergeFrom.
        if(other instanceof Item)
            return mergeFrom((Item)other);
        super.mergeFrom(other);
        return this;
    }

    public ItemBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws IOException
    {
        // Starts from the unknown fields already held, so fields from earlier reads or merges are
        // kept and new ones are added.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        // Reads tagged fields until the end of input (tag 0) or until an unknown field ends the message.
        while(true)
        {
            int tag = input.readTag();
            switch(tag)
            {
            case 0:
                // Both exits store the collected set back; returning without this would drop every
                // unknown field read in this call.
                setUnknownFields(unknownFields.build());
                return this;
            // Each field is length-delimited (wire type 2): tags 18, 26, 34, 82, 106 and 162 are
            // fields 2, 3, 4, 10, 13 and 20.
            case 18:
                // A second field 2 on the wire is merged into the Tag read before, because read
                // starts from message.id.
                message.id = (Tag)read(input, registry, message.id);
                message.hasId = true;
                break;
            case 26:
                message.info = (Info)read(input, registry, message.info);
                message.hasInfo = true;
                break;
            case 34:
                message.stats = (Stats)read(input, registry, message.stats);
                message.hasStats = true;
                break;
            case 82:
                message.blob = (ImageBlob)read(input, registry, message.blob);
                message.hasBlob = true;
                break;
            case 106:
                message.label = (Label)read(input, registry, message.label);
                message.hasLabel = true;
                break;
            // 162 is 20 × 8 + 2: the field number shifted left three bits, plus wire type 2.
            case 162:
                message.link = (Link)read(input, registry, message.link);
                message.hasLink = true;
                break;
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

    @Override
    public Descriptor getDescriptorForType()
    {
        return Item.getDescriptor();
    }

    @Override
    public boolean isInitialized()
    {
        return message.isInitialized();
    }

    public Item build()
    {
        // When message is null the check is skipped and buildPartial throws its
        // IllegalStateException, so a second build reports that instead of failing inside
        // isInitialized.
        if(message != null && !isInitialized())
            throw newUninitializedMessageException(message);
        else
            return buildPartial();
    }

    public Item buildPartial()
    {
        if(message == null)
            throw new IllegalStateException("build() has already been called on this Builder.");
        // The Item goes to the caller and message becomes null, so this builder can no longer edit
        // an Item the caller now holds.
        Item item = message;
        message = null;
        return item;
    }

    @Override
    protected Item internalGetResult()
    {
        return message;
    }

    @Override
    public ItemBuilder clone()
    {
        // Merges the current Item into a fresh builder. The merge builds new sub-messages, so
        // edits through the clone don't reach this builder's Item.
        return create().mergeFrom(message);
    }
}
