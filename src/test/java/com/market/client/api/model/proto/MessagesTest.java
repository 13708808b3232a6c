/*
 * Checks the message classes against the raw protobuf wire format. Requests are built with the
 * generated builders and read back field by field through UnknownFieldSet. Responses are assembled
 * with UnknownFieldSet and parsed into Batch. bytes(), field() and one() write a message, read one
 * length-delimited value and wrap one. The tests cover byte-exact round trips with unknown fields,
 * builder copying, required-field checks and truncated input.
 */
package com.market.client.api.model.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.a.GeneratedMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet.Field;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MessagesTest {

	/**
	 * Blob payload that only has to survive the round trip byte for byte.
	 */
	private static final byte[] PNG = { (byte) 0x89, 'P', 'N', 'G' };

	/** Writes a message into exactly the getSerializedSize() bytes it reports. */
	private static byte[] bytes(GeneratedMessage message) throws IOException {
		byte[] data = new byte[message.getSerializedSize()];
		CodedOutputStream out = CodedOutputStream.newInstance(data);
		message.writeTo(out);
		// Throws IllegalStateException if writeTo wrote fewer bytes than reported; writing more
		// fails inside writeTo as out of space.
		out.checkNoSpaceLeft();
		return data;
	}

	private static ByteString field(UnknownFieldSet set, int number) {
		// An absent field has an empty list, so get(0) throws rather than returning null.
		return set.getField(number).getLengthDelimitedList().get(0);
	}

	private static Field one(ByteString value) {
		return Field.newBuilder().addLengthDelimited(value).build();
	}

	/** A Batch as a server sends it: two items, the first with a Tag, an image and an unknown field. */
	private static byte[] response() {
		ByteString blob = UnknownFieldSet.newBuilder().addField(1, one(ByteString.copyFrom(PNG))).build().toByteString();
		// The Tag message is a single varint, field 7, set to 42.
		ByteString tag = UnknownFieldSet.newBuilder().mergeVarintField(7, 42).build().toByteString();
		// Field 2 holds the tag, field 10 the blob, and varint field 30 is the extra field the
		// round trip must keep.
		UnknownFieldSet item = UnknownFieldSet.newBuilder().addField(2, one(tag)).addField(10, one(blob))
				.mergeVarintField(30, 5).build();
		// The second item is an empty group, so Batch still counts two items.
		Field items = Field.newBuilder().addGroup(item).addGroup(UnknownFieldSet.getDefaultInstance()).build();
		// Field 99 is extra top-level data that the re-written Batch must reproduce as well.
		return UnknownFieldSet.newBuilder().addField(1, items).mergeVarintField(99, 3).build().toByteArray();
	}

	@Test
	public void requestIsReadBackByProtobufJava() throws IOException {
		// All four fields are set because build() refuses a Profile without its label.
		Profile profile = Profile.newBuilder().setName("phone").setSize(480).setLevel(19).setLabel("en").build();
		ImageInfo info = ImageInfo.newBuilder().setUrl("http://img/1.png").setType(ImageType.SCREENSHOT).build();
		ImageCollection request = ImageCollection.newBuilder().setHeader(profile)
				.addItem(ImageAsset.newBuilder().setHeader(info)).build();

		// Parsed with no schema, so each assertion pins a field number and a wire type.
		UnknownFieldSet wire = UnknownFieldSet.parseFrom(bytes(request));
		UnknownFieldSet header = UnknownFieldSet.parseFrom(field(wire, 1));
		assertEquals("phone", field(header, 1).toStringUtf8());
		assertEquals(List.of(480L), header.getField(2).getVarintList());
		assertEquals(List.of(19L), header.getField(3).getVarintList());
		assertEquals("en", field(header, 4).toStringUtf8());
		// Items are written as groups under field 2, not as length-delimited submessages.
		UnknownFieldSet asset = wire.getField(2).getGroupList().get(0);
		UnknownFieldSet image = UnknownFieldSet.parseFrom(field(asset, 11));
		assertEquals("http://img/1.png", field(image, 1).toStringUtf8());
		// ImageType.SCREENSHOT is written as varint 1 under field 3.
		assertEquals(List.of(1L), image.getField(3).getVarintList());
		// The asset carries only field 11, so unset fields are not written at all.
		assertEquals(List.of(11), List.copyOf(asset.asMap().keySet()));
	}

	@Test
	public void responseIsParsedAndWrittenAgainWithItsUnknownFields() throws IOException {
		byte[] response = response();
		Batch batch = Batch.parseFrom(response);

		assertEquals(2, batch.getItemsList().size());
		Item item = (Item) batch.getItemsList().get(0);
		// Both fields response() wrote are reported present, and link, absent from the bytes, is
		// not.
		assertTrue(item.hasId() && item.hasBlob() && !item.hasLink());
		assertArrayEquals(UnknownFieldSet.newBuilder().addField(1, one(ByteString.copyFrom(PNG))).build().toByteArray(),
				bytes(item.getBlob()));
		// Writing the parsed Batch must give back the exact input, field 30 in the item and field
		// 99 at the top included.
		assertArrayEquals(response, bytes(batch));
	}

	@Test
	public void toBuilderKeepsTheContentAndNewBuilderForTypeStartsEmpty() throws IOException {
		Batch batch = Batch.parseFrom(response());
		assertArrayEquals(bytes(batch), bytes(batch.toBuilder().build()));
		// newBuilderForType copies no content: the built Batch has no items.
		assertEquals(0, batch.newBuilderForType().build().getItemsList().size());
		Item item = (Item) batch.getItemsList().get(0);
		assertArrayEquals(bytes(item), bytes(item.toBuilder().build()));
		// An empty Item serializes to zero bytes.
		assertEquals(0, item.newBuilderForType().build().getSerializedSize());
		Profile profile = Profile.newBuilder().setName("phone").setSize(480).setLevel(19).setLabel("en").build();
		// Editing the copy's label leaves the name it copied intact.
		assertEquals("phone", profile.toBuilder().setLabel("de").build().getName());
		// buildPartial skips the required-field check, so an empty Profile can be built.
		assertFalse(profile.newBuilderForType().buildPartial().hasName());
	}

	@Test
	public void missingRequiredFieldIsRefusedOnBuildAndOnParse() throws IOException {
		ProfileBuilder noLabel = Profile.newBuilder().setName("phone").setSize(480).setLevel(19);
		assertThrows(UninitializedMessageException.class, noLabel::build);

		// buildPartial at both levels lets the incomplete header be serialized.
		ImageCollection partial = ImageCollection.newBuilder().setHeader(noLabel.buildPartial()).buildPartial();
		ImageCollectionBuilder parsed = (ImageCollectionBuilder) ImageCollection.newBuilder().mergeFrom(bytes(partial));
		// mergeFrom accepts the bytes, but build() still refuses because the nested header lacks
		// its label.
		assertThrows(UninitializedMessageException.class, parsed::build);
	}

	@Test
	public void truncatedInputIsRefused() {
		// Both cut points are offsets into response(), so changing response() can move them out of
		// the places the comment below names.
		byte[] response = response();
		// Cut inside the image's length-delimited bytes, and inside the second item's group.
		for (int length : new int[] { 8, response.length - 4 })
			assertThrows(InvalidProtocolBufferException.class, () -> Batch.parseFrom(Arrays.copyOf(response, length)));
	}
}
