/*
 * Fills a single Profile in place through setters, by copying another Profile, or by parsing one
 * from a CodedInputStream, then hands it over with build or buildPartial. Every setter writes the
 * value and raises its flag on the held message directly, so builder and message share state until
 * buildPartial drops the reference. After that, the setters, clone and isInitialized fail with
 * NullPointerException because each reaches through message. build adds the required-field check
 * that buildPartial skips.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class ProfileBuilder extends GeneratedMessage.Builder
{
    /**
     * The Profile being filled; it is null once built.
     */
    private Profile message;

    private ProfileBuilder()
    {
    }

    /**
     * Makes a new builder with a new empty Profile on each call.
     */
    static ProfileBuilder create()
    {
        ProfileBuilder profilebuilder = new ProfileBuilder();
        profilebuilder.message = new Profile();
        return profilebuilder;
    }

    protected Profile internalGetResult()
    {
        return message;
    }

    /**
     * Null is rejected before anything changes, so a failed call leaves both flag and value as
     * they were. Any other string, including an empty one, is stored and marks the field present.
     */
    public ProfileBuilder setName(String value)
    {
        if(value == null)
        {
            throw new NullPointerException();
        } else
        {
            message.hasName = true;
            message.name = value;
            return this;
        }
    }

    public ProfileBuilder mergeFrom(Profile profile)
    {
        // The shared default instance has every flag false, so copying from it would set nothing,
        // and it is skipped outright.
        if(profile != Profile.getDefaultInstance())
        {
            // Only fields flagged in the source are copied, and each overwrites the builder's
            // value; fields unset in the source keep whatever the builder holds. Example: the
            // builder has name "a" and a label, and the source has name "b" and no label; the
            // result has name "b" and the builder's label unchanged.
            if(profile.hasName())
                setName(profile.getName());
            if(profile.hasSize())
                setSize(profile.getSize());
            if(profile.hasLevel())
                setLevel(profile.getLevel());
            if(profile.hasLabel())
                setLabel(profile.getLabel());
            if(profile.hasTitle())
                setTitle(profile.getTitle());
            if(profile.hasSummary())
                setSummary(profile.getSummary());
            if(profile.hasOwner())
                setOwner(profile.getOwner());
            if(profile.hasTag())
                setTag(profile.getTag());
            if(profile.hasNote())
                setNote(profile.getNote());
            if(profile.hasExtra())
                setExtra(profile.getExtra());
            if(profile.hasDetail())
                setDetail(profile.getDetail());
            mergeUnknownFields(profile.getUnknownFields());
        }
        return this;
    }

    /**
     * There is no range check: any int, negatives included, is stored and flagged. Negatives later
     * encode as ten-byte varints.
     */
    public ProfileBuilder setSize(int value)
    {
        message.hasSize = true;
        message.size = value;
        return this;
    }

    public ProfileBuilder setLabel(String value)
    {
        if(value == null)
        {
            throw new NullPointerException();
        } else
        {
            message.hasLabel = true;
            message.label = value;
            return this;
        }
    }

    public ProfileBuilder setLevel(int value)
    {
        message.hasLevel = true;
        message.level = value;
        return this;
    }

    public ProfileBuilder setTitle(String value)
    {
        if(value == null)
        {
            throw new NullPointerException();
        } else
        {
            message.hasTitle = true;
            message.title = value;
            return this;
        }
    }

    public ProfileBuilder setSummary(String value)
    {
        if(value == null)
        {
            throw new NullPointerException();
        } else
        {
            message.hasSummary = true;
            message.summary = value;
            return this;
        }
    }

    public Profile build()
    {
        // The message != null test lets a second build skip isInitialized, which would otherwise
        // hit a null message, so the call reaches the IllegalStateException in buildPartial
        // instead.
        if(message != null && !isInitialized())
            throw newUninitializedMessageException(message);
        else
            return buildPartial();
    }

    public ProfileBuilder setOwner(String value)
    {
        if(value == null)
        {
            throw new NullPointerException();
        } else
        {
            message.hasOwner = true;
            message.owner = value;
            return this;
        }
    }

    public Profile buildPartial()
    {
        if(message == null)
            throw new IllegalStateException("build() has already been called on this Builder.");
        // Returns the same Profile the setters filled, not a copy, and drops the reference so no
        // later builder call can change it.
        Profile profile = message;
        message = null;
        return profile;
    }

    public ProfileBuilder setTag(String value)
    {
        if(value == null)
        {
            throw new NullPointerException();
        } else
        {
            message.hasTag = true;
            message.tag = value;
            return this;
        }
    }

    public ProfileBuilder setNote(String value)
    {
        if(value == null)
        {
            throw new NullPointerException();
        } else
        {
            message.hasNote = true;
            message.note = value;
            return this;
        }
    }

    public ProfileBuilder setExtra(String value)
    {
        if(value == null)
        {
            throw new NullPointerException();
        } else
        {
            message.hasExtra = true;
            message.extra = value;
            return this;
        }
    }

    public ProfileBuilder setDetail(String value)
    {
        if(value == null)
        {
            throw new NullPointerException();
        } else
        {
            message.hasDetail = true;
            message.detail = value;
            return this;
        }
    }

    public ProfileBuilder clone()
    {
        // Copies flagged fields and unknown fields into a new Profile through mergeFrom, so the
        // clone and this builder then change independently. It must be called before build.
        return create().mergeFrom(message);
    }

    @Override
    public Descriptor getDescriptorForType()
    {
        return Profile.getDescriptor();
    }

    @Override
    public boolean isInitialized()
    {
        // Delegates to the held Profile, so it reports whether name, size, level and label are all
        // flagged at the moment of the call.
        return message.isInitialized();
    }

    public ProfileBuilder mergeFrom(MessageLite other)
    {
        // A Profile takes the field-by-field copy above; any other message goes to the generic
        // merge in GeneratedMessage.Builder.
        if(other instanceof Profile)
            return mergeFrom((Profile)other);
        super.mergeFrom(other);
        return this;
    }

    public ProfileBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws IOException
    {
        // Starts from the builder's existing unknown fields and stores them back on every exit.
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
            // Each case value is field number << 3 | wire type. For example, 10 is field 1 as a
            // length-delimited string (1 << 3 | 2), 16 is field 2 as a varint (2 << 3 | 0), and 90
            // is field 11 (11 << 3 | 2).
            case 10:
                // A field that appears twice keeps its last value, because the setter overwrites.
                setName(input.readString());
                break;
            case 16:
                setSize(input.readInt32());
                break;
            case 24:
                setLevel(input.readInt32());
                break;
            case 34:
                setLabel(input.readString());
                break;
            case 42:
                setTitle(input.readString());
                break;
            case 50:
                setSummary(input.readString());
                break;
            case 58:
                setOwner(input.readString());
                break;
            case 66:
                setTag(input.readString());
                break;
            case 74:
                setNote(input.readString());
                break;
            case 82:
                setExtra(input.readString());
                break;
            case 90:
                setDetail(input.readString());
                break;
            default:
                // Unknown field numbers, and known numbers arriving with an unexpected wire type,
                // are kept in unknownFields rather than dropped. Profile.writeTo writes them back
                // out after the known fields.
                if(!parseUnknownField(input, unknownFields, registry, tag))
                {
                    setUnknownFields(unknownFields.build());
                    return this;
                }
                break;
            }
        }
    }
}
