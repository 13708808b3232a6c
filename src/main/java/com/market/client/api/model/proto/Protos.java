/*
 * Holds three descriptor and accessor-table pairs as package-visible static finals, made once when
 * the class loads. loadDescriptors and forceInit have empty bodies, so calling either has no
 * effect beyond loading the class.
 */
package com.market.client.api.model.proto;

import com.google.a.Descriptor;
import com.google.a.GeneratedMessage.FieldAccessorTable;

/**
 * Descriptor holder for Batch, Item and Profile. The descriptors and accessor tables are made when
 * this class loads; the messages only return them, and nothing reads them.
 */
public final class Protos
{
    static final Descriptor batchDescriptor = new Descriptor();
    static final FieldAccessorTable batchFieldAccessorTable = new FieldAccessorTable();
    static final Descriptor itemDescriptor = new Descriptor();
    static final FieldAccessorTable itemFieldAccessorTable = new FieldAccessorTable();
    static final Descriptor profileDescriptor = new Descriptor();
    static final FieldAccessorTable profileFieldAccessorTable = new FieldAccessorTable();

    private Protos()
    {
    }

    /**
     * Calling it loads this class, and with it the fields above.
     */
    public static void loadDescriptors()
    {
    }

    /**
     * Like loadDescriptors, its empty body only forces the class to load.
     */
    public static void forceInit()
    {
    }
}
