package com.market.client.api.model.proto;

import com.google.a.bf;
import com.google.a.ce;
import com.google.a.ck;
import com.google.a.cw;
import com.google.a.cx;
import com.google.a.cz;

import java.io.IOException;

/**
 * Message with six sub-message fields under numbers 2, 3, 4, 10, 13 and 20. It has no required
 * fields, so G() is always true.
 */
public final class Item extends ce
{
    private static final Item defaultInstance = new Item();
    ImageBlob blob;
    boolean hasBlob;
    boolean hasId;
    boolean hasLabel;
    boolean hasLink;
    boolean hasStats;
    boolean hasTag;
    Tag id;
    Info info;
    Label label;
    Link link;
    private int memoizedSize;
    Stats stats;

    static 
    {
        Protos.loadDescriptors();
        Protos.forceInit();
    }

    /**
     * Sub-message fields start at their types' default instances, so getters never return null
     * even when a field is absent.
     */
    Item()
    {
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

    public static final bf getDescriptor()
    {
        return Protos.itemDescriptor;
    }

    @Override
    public final boolean G()
    {
        return true;
    }

    /**
     * Sizes only the fields whose flags are set, plus the d() set, and caches the result; -1 means
     * not computed yet. The same guards and numbers must appear in a(output).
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
            if(hasId())
                j = 0 + com.google.a.h.e(2, getId());
            if(hasTag())
                j += com.google.a.h.e(3, getInfo());
            if(hasStats())
                j += com.google.a.h.e(4, getStats());
            if(hasBlob())
                j += com.google.a.h.e(10, getBlob());
            if(hasLabel())
                j += com.google.a.h.e(13, getLabel());
            if(hasLink())
                j += com.google.a.h.e(20, getLink());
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
     * Writes the flagged fields in ascending field number, then the d() set.
     */
    @Override
    public void a(com.google.a.h output)
        throws IOException
    {
        if(hasId())
            output.b(2, getId());
        if(hasTag())
            output.b(3, getInfo());
        if(hasStats())
            output.b(4, getStats());
        if(hasBlob())
            output.b(10, getBlob());
        if(hasLabel())
            output.b(13, getLabel());
        if(hasLink())
            output.b(20, getLink());
        d().a(output);
    }

    public Item getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    @Override
    protected ck b_()
    {
        return Protos.itemFieldAccessorTable;
    }

    public boolean hasId()
    {
        return hasId;
    }

    public Tag getId()
    {
        return id;
    }

    public boolean hasTag()
    {
        return hasTag;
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
