/*
 * Builds an ImageAsset with five optional sub-messages, each stored under a field name that
 * differs from the builder's accessor: Body goes to key_, Attachment to owner_, ImageInfo to
 * info_, Footer to metadata_ and Meta to extra_, each with its own set flag. Setters replace a
 * sub-message outright, while the merge methods and parsing combine a new value with one already
 * present. The builder owns the single ImageAsset in message until buildPartial hands it over and
 * clears the reference; build runs the isInitialized check first.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class RecordBuilder extends GeneratedMessage.Builder
{
    /**
     * The ImageAsset under construction; after build it is null, and every has and get method here
     * fails.
     */
    private ImageAsset message;

    private RecordBuilder()
    {
    }

    static RecordBuilder newBuilder()
    {
        // Each call makes a fresh builder holding a fresh ImageAsset; clone starts from one too.
        RecordBuilder recordbuilder = new RecordBuilder();
        recordbuilder.message = new ImageAsset();
        return recordbuilder;
    }

    protected ImageAsset internalGetResult()
    {
        return message;
    }

    /**
     * Replaces any existing ImageInfo outright, unlike mergeHeader, and sets infoSet; null is
     * rejected before any change.
     */
    public RecordBuilder setHeader(ImageInfo imageinfo)
    {
        if(imageinfo == null)
        {
            throw new NullPointerException();
        } else
        {
            message.infoSet = true;
            message.info_ = imageinfo;
            return this;
        }
    }

    public RecordBuilder mergeFrom(ImageAsset imageasset)
    {
        // The shared default instance is skipped by identity. Any other ImageAsset has each
        // flagged sub-message passed to its merge method, so a value already present in the
        // builder is combined with the incoming one rather than replaced.
        if(imageasset != ImageAsset.getDefaultInstance())
        {
            if(imageasset.isKeySet())
                mergeBody(imageasset.getKey());
            if(imageasset.isOwnerSet())
                mergeAttachment(imageasset.getOwner());
            if(imageasset.isInfoSet())
                mergeHeader(imageasset.getInfo());
            if(imageasset.isMetadataSet())
                mergeFooter(imageasset.getMetadata());
            if(imageasset.isExtraSet())
                mergeMeta(imageasset.getExtra());
            // Carries over the other message's unknown fields, which messages write after their
            // known fields.
            mergeUnknownFields(imageasset.getUnknownFields());
        }
        return this;
    }

    public RecordBuilder setFooter(Footer footer)
    {
        if(footer == null)
        {
            throw new NullPointerException();
        } else
        {
            message.metadataSet = true;
            message.metadata_ = footer;
            return this;
        }
    }

    /**
     * Stores the given Body itself in key_ and raises keySet, dropping any earlier Body without
     * merging.
     */
    public RecordBuilder setBody(Body body)
    {
        if(body == null)
        {
            throw new NullPointerException();
        } else
        {
            message.keySet = true;
            message.key_ = body;
            return this;
        }
    }

    public RecordBuilder setMeta(Meta meta)
    {
        if(meta == null)
        {
            throw new NullPointerException();
        } else
        {
            message.extraSet = true;
            message.extra_ = meta;
            return this;
        }
    }

    public RecordBuilder setAttachment(Attachment attachment)
    {
        if(attachment == null)
        {
            throw new NullPointerException();
        } else
        {
            message.ownerSet = true;
            message.owner_ = attachment;
            return this;
        }
    }

    /**
     * Messages of another type fall back to the generic merge in GeneratedMessage.Builder.
     */
    public RecordBuilder mergeFrom(MessageLite other)
    {
        if(other instanceof ImageAsset)
            return mergeFrom((ImageAsset)other);
        super.mergeFrom(other);
        return this;
    }

    public RecordBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws IOException
    {
        // Starts from the unknown fields already on the builder, so parsing adds to them instead of
        // dropping them. Every exit stores them back with setUnknownFields.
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
            // Tag 34 is field 4, length-delimited (4 << 3 | 2). When a Body is already set, the
            // new builder is seeded from it, so a field repeated in the stream, or parsed on top
            // of an earlier value, is merged rather than replaced.
            case 34:
            {
                BodyBuilder bodybuilder = Body.newBuilder();
                if(hasBody())
                    bodybuilder.mergeFrom(getBody());
                input.readMessage(bodybuilder, registry);
                setBody(bodybuilder.buildPartial());
                break;
            }
            // Tag 42 is field 5, length-delimited: 5 << 3 | 2 = 42.
            case 42:
            {
                AttachmentBuilder attachmentbuilder = Attachment.newBuilder();
                if(hasAttachment())
                    attachmentbuilder.mergeFrom(getAttachment());
                input.readMessage(attachmentbuilder, registry);
                setAttachment(attachmentbuilder.buildPartial());
                break;
            }
            // Tag 90 is field 11 (11 << 3 | 2); the ImageInfo builder is seeded from the current
            // header through mergeImageInfo before reading.
            case 90:
            {
                ImageInfoBuilder imageinfobuilder = ImageInfo.newBuilder();
                if(hasHeader())
                    imageinfobuilder.mergeImageInfo(getHeader());
                input.readMessage(imageinfobuilder, registry);
                setHeader(imageinfobuilder.buildPartial());
                break;
            }
            // Tag 114 is field 14 (14 << 3 | 2), read into a Footer seeded from any footer already
            // set.
            case 114:
            {
                FooterBuilder footerbuilder = Footer.newBuilder();
                if(hasFooter())
                    footerbuilder.mergeFrom(getFooter());
                input.readMessage(footerbuilder, registry);
                setFooter(footerbuilder.buildPartial());
                break;
            }
            // Tag 170 is field 21 (21 << 3 | 2). From field 16 on, tags take two varint bytes, but
            // readTag returns the decoded value, so the case still matches 170.
            case 170:
            {
                MetaBuilder metabuilder = Meta.newBuilder();
                if(hasMeta())
                    metabuilder.mergeFrom(getMeta());
                input.readMessage(metabuilder, registry);
                setMeta(metabuilder.buildPartial());
                break;
            }
            default:
                // Unrecognized tags, including a known field number arriving with another wire
                // type, are stored in unknownFields rather than dropped.
                if(!parseUnknownField(input, unknownFields, registry, tag))
                {
                    setUnknownFields(unknownFields.build());
                    return this;
                }
                break;
            }
        }
    }

    public RecordBuilder clone()
    {
        // Copies every set sub-message and the unknown fields into a fresh builder through
        // mergeFrom; it must run before build, while message is still held.
        return newBuilder().mergeFrom(message);
    }

    /**
     * When a header is already set, it is combined with imageinfo through a temporary ImageInfo
     * builder and the result replaces info_; otherwise imageinfo is stored as given. The flag is
     * raised in both cases.
     */
    public RecordBuilder mergeHeader(ImageInfo imageinfo)
    {
        // A set field that still holds the shared default instance is treated like an unset one
        // and simply replaced.
        if(message.isInfoSet() && message.info_ != ImageInfo.getDefaultInstance())
            message.info_ = ImageInfo.newBuilder(message.info_).mergeImageInfo(imageinfo).buildPartial();
        else
            message.info_ = imageinfo;
        message.infoSet = true;
        return this;
    }

    public RecordBuilder mergeFooter(Footer footer)
    {
        // Same pattern as mergeHeader, for the Footer kept in metadata_, combined through Footer's
        // builder mergeFrom.
        if(message.isMetadataSet() && message.metadata_ != Footer.getDefaultInstance())
            message.metadata_ = Footer.newBuilder(message.metadata_).mergeFrom(footer).buildPartial();
        else
            message.metadata_ = footer;
        message.metadataSet = true;
        return this;
    }

    public RecordBuilder mergeBody(Body body)
    {
        // Same pattern for the Body in key_; parsing tag 34 and mergeFrom(ImageAsset) both come
        // through here or seed from the same value.
        if(message.isKeySet() && message.key_ != Body.getDefaultInstance())
            message.key_ = Body.newBuilder(message.key_).mergeFrom(body).buildPartial();
        else
            message.key_ = body;
        message.keySet = true;
        return this;
    }

    public RecordBuilder mergeMeta(Meta meta)
    {
        // Same pattern for the Meta in extra_.
        if(message.isExtraSet() && message.extra_ != Meta.getDefaultInstance())
            message.extra_ = Meta.newBuilder(message.extra_).mergeFrom(meta).buildPartial();
        else
            message.extra_ = meta;
        message.extraSet = true;
        return this;
    }

    public RecordBuilder mergeAttachment(Attachment attachment)
    {
        // Same pattern for the Attachment in owner_.
        if(message.isOwnerSet() && message.owner_ != Attachment.getDefaultInstance())
            message.owner_ = Attachment.newBuilder(message.owner_).mergeFrom(attachment).buildPartial();
        else
            message.owner_ = attachment;
        message.ownerSet = true;
        return this;
    }

    @Override
    public Descriptor getDescriptorForType()
    {
        return ImageAsset.getDescriptor();
    }

    @Override
    public boolean isInitialized()
    {
        return message.isInitialized();
    }

    /**
     * Refuses to hand over a message that fails the message's own isInitialized() check. Once
     * built, message is null: the check is skipped and buildPartial throws IllegalStateException.
     */
    public ImageAsset build()
    {
        if(message != null && !isInitialized())
            throw newUninitializedMessageException(message);
        else
            return buildPartial();
    }

    /**
     * Hands over the message without the isInitialized() check. It clears the field so later setter
     * calls cannot change an object callers now hold. A second call throws IllegalStateException.
     */
    public ImageAsset buildPartial()
    {
        if(message == null)
            throw new IllegalStateException("build() has already been called on this Builder.");
        ImageAsset imageasset = message;
        message = null;
        return imageasset;
    }

    public boolean hasBody()
    {
        // Reads keySet on the held message, so it reflects setBody, mergeBody and parsed tag 34
        // alike.
        return message.isKeySet();
    }

    public Body getBody()
    {
        return message.getKey();
    }

    public boolean hasAttachment()
    {
        return message.isOwnerSet();
    }

    public Attachment getAttachment()
    {
        return message.getOwner();
    }

    public boolean hasHeader()
    {
        return message.isInfoSet();
    }

    public ImageInfo getHeader()
    {
        // Returns the held ImageInfo even when hasHeader() is false, which is why parsing checks
        // hasHeader before seeding from it.
        return message.getInfo();
    }

    public boolean hasFooter()
    {
        return message.isMetadataSet();
    }

    public Footer getFooter()
    {
        return message.getMetadata();
    }

    public boolean hasMeta()
    {
        return message.isExtraSet();
    }

    public Meta getMeta()
    {
        return message.getExtra();
    }
}
