package com.market.client.api.model.proto;

import com.google.a.bf;
import com.google.a.ck;

/**
 * Descriptor holder for Batch, Item and Profile. The descriptors and accessor tables are made when
 * this class loads; the messages only return them, and nothing reads them.
 */
public final class Protos
{
    static final bf batchDescriptor = new bf();
    static final ck batchFieldAccessorTable = new ck();
    static final bf itemDescriptor = new bf();
    static final ck itemFieldAccessorTable = new ck();
    static final bf profileDescriptor = new bf();
    static final ck profileFieldAccessorTable = new ck();

    private Protos()
    {
    }

    /**
     * Calling it loads this class, and with it the fields above.
     */
    public static void loadDescriptors()
    {
    }

    public static void forceInit()
    {
    }
}
