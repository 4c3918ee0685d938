package com.alvabex.longvideo.entity.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Container that only groups the nano message classes below; it declares no members of its own.
 */
public interface LvideoCommon {

	/**
	 * A message whose public fields map to wire field numbers 1 to 13. In mergeFrom each field is
	 * matched by its tag, which is (number << 3) | wire type.
	 */
	public final static class Block extends
			MessageNano {

		private static volatile Block[] _emptyArray;
		
		/**
		 * Double-checked lazy creation on a volatile field. All callers share one zero-length
		 * array, which holds no elements to change.
		 */
		public static Block[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new Block[0];
					}
				}
			}
			return _emptyArray;
		}
		public long id;
		public String name;
		public String title;
		public int type;
		public int style;
		
		public LvideoCell[] cells;
		public long offset;
		public BlockActionInfo[] actionList;
		public boolean isHidden;
		public ImageUrl[] bgImage;
		public int showNum;
		public long displayControl;
		public LvideoCellList[] cellsList;

		/**
		 * Starts from the default values set by clear().
		 */
		public Block() {
			clear();
		}

		public Block clear() {
			id = 0L;
			name = "";
			title = "";
			type = 0;
			style = 0;
			cells = LvideoCell.emptyArray();
			offset = 0L;
			actionList = BlockActionInfo.emptyArray();
			isHidden = false;
			bgImage = ImageUrl.emptyArray();
			showNum = 0;
			displayControl = 0L;
			cellsList = LvideoCellList.emptyArray();
			// -1 marks the cached serialized size as stale, so it is recomputed on next use.
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// A field equal to its default (0, "", false or an empty array) is not written. A
			// reader therefore cannot tell an explicit default from an absent field.
			if (id != 0L) {
				output.writeInt64(1, id);
			}
			// name and title must not be null here, or equals throws. clear() sets both to "".
			if (!name.equals("")) {
				output.writeString(2, name);
			}
			if (!title.equals("")) {
				output.writeString(3, title);
			}
			if (type != 0) {
				output.writeInt32(4, type);
			}
			if (style != 0) {
				output.writeInt32(5, style);
			}
			// Null entries are skipped, so fewer elements than cells.length may be written.
			// computeSerializedSize skips the same entries.
			if (cells != null && cells.length > 0) {
				for (int i = 0; i < cells.length; i++) {
					LvideoCell element = cells[i];
					if (element != null) {
						output.writeMessage(6, element);
					}
				}
			}
			if (offset != 0L) {
				output.writeInt64(7, offset);
			}
			if (actionList != null && actionList.length > 0) {
				for (int i = 0; i < actionList.length; i++) {
					BlockActionInfo element = actionList[i];
					if (element != null) {
						output.writeMessage(8, element);
					}
				}
			}
			// Only true is written, because false is the default.
			if (isHidden) {
				output.writeBool(9, isHidden);
			}
			if (bgImage != null && bgImage.length > 0) {
				for (int i = 0; i < bgImage.length; i++) {
					ImageUrl element = bgImage[i];
					if (element != null) {
						output.writeMessage(10, element);
					}
				}
			}
			if (showNum != 0) {
				output.writeInt32(11, showNum);
			}
			if (displayControl != 0L) {
				output.writeInt64(12, displayControl);
			}
			if (cellsList != null && cellsList.length > 0) {
				for (int i = 0; i < cellsList.length; i++) {
					LvideoCellList element = cellsList[i];
					if (element != null) {
						output.writeMessage(13, element);
					}
				}
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			// Every condition here must mirror writeTo exactly. Otherwise the size used for length
			// prefixes will not match the bytes actually written.
			int size = super.computeSerializedSize();
			if (id != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(1, id);
			}
			if (!name.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, name);
			}
			if (!title.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, title);
			}
			if (type != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(4, type);
			}
			if (style != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(5, style);
			}

			if (cells != null && cells.length > 0) {
				for (int i = 0; i < cells.length; i++) {
					LvideoCell element = cells[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(6,
								element);
					}
				}
			}
			if (offset != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(7, offset);
			}
			if (actionList != null && actionList.length > 0) {
				for (int i = 0; i < actionList.length; i++) {
					BlockActionInfo element = actionList[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(8,
								element);
					}
				}
			}
			if (isHidden) {
				size += CodedOutputByteBufferNano.computeBoolSize(9, isHidden);
			}
			if (bgImage != null && bgImage.length > 0) {
				for (int i = 0; i < bgImage.length; i++) {
					ImageUrl element = bgImage[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(10,
								element);
					}
				}
			}
			if (showNum != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(11, showNum);
			}
			if (displayControl != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(12,
						displayControl);
			}
			if (cellsList != null && cellsList.length > 0) {
				for (int i = 0; i < cellsList.length; i++) {
					LvideoCellList element = cellsList[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(13,
								element);
					}
				}
			}
			return size;
		}

		@Override
		public Block mergeFrom(
				CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				// Tag 0 means the input is exhausted, which ends the message.
				case 0:
					return this;
				case 8: {
					// Tag 8 is field 1 as a varint (1 << 3 | 0).
					id = input.readInt64();
					continue;
				}
				case 18: {
					name = input.readString();
					continue;
				}
				case 26: {
					title = input.readString();
					continue;
				}
				// Tag 32 is field 4 as a varint (4 << 3 | 0). A value outside the listed set
				// leaves type at its previous value, not at 0.
				case 32: {
					// unknown enum values are dropped
					int temp = input.readInt32();
					switch (temp) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 1001:
					case 1002:
					case 1003:
					case 1004:
					case 1005:
					case 1006:
					case 1008:
					case 1009:
					case 1101:
					case 1201:
					case 1301:
					case 1401:
					case 1501:
						type = temp;
						break;
					default:
						break;
					}
					continue;
				}
				// Same filtering for style (field 5): an unlisted value is dropped and style keeps
				// what it had.
				case 40: {
					int temp = input.readInt32();
					switch (temp) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 100:
					case 101:
					case 200:
					case 201:
					case 1001:
					case 1002:
						style = temp;
						break;
					default:
						break;
					}
					continue;
				}

				// Tag 50 is field 6, length-delimited (6 << 3 | 2). The count covers this element
				// plus the run of identical tags right after it. New elements are appended after
				// any cells already held, so merging twice concatenates rather than replaces.
				case 50: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 50);
					int i = cells == null ? 0 : cells.length;
					LvideoCell[] newArray = new LvideoCell[i + arrayLength];
					if (i != 0) {
						System.arraycopy(cells, 0, newArray, 0, i);
					}
					// Every element but the last is followed by reading the next tag, which the
					// count guarantees is 50 again. The last element leaves the following tag for
					// the outer loop to read.
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new LvideoCell();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new LvideoCell();
					input.readMessage(newArray[i]);
					cells = newArray;
					continue;
				}
				case 56: {
					offset = input.readInt64();
					continue;
				}
				// Tag 66 is field 8, length-delimited, and uses the same append scheme as cells.
				case 66: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 66);
					int i = actionList == null ? 0 : actionList.length;
					BlockActionInfo[] newArray = new BlockActionInfo[i
							+ arrayLength];
					if (i != 0) {
						System.arraycopy(actionList, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new BlockActionInfo();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new BlockActionInfo();
					input.readMessage(newArray[i]);
					actionList = newArray;
					continue;
				}
				case 72: {
					isHidden = input.readBool();
					continue;
				}
				// Tag 82 is field 10. Images are appended to any already held.
				case 82: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 82);
					int i = bgImage == null ? 0 : bgImage.length;
					ImageUrl[] newArray = new ImageUrl[i + arrayLength];
					if (i != 0) {
						System.arraycopy(bgImage, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new ImageUrl();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new ImageUrl();
					input.readMessage(newArray[i]);
					bgImage = newArray;
					continue;
				}
				case 88: {
					showNum = input.readInt32();
					continue;
				}
				case 96: {
					displayControl = input.readInt64();
					continue;
				}
				// Tag 106 is field 13. Entries are appended, not replaced.
				case 106: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 106);
					int i = cellsList == null ? 0 : cellsList.length;
					LvideoCellList[] newArray = new LvideoCellList[i
							+ arrayLength];
					if (i != 0) {
						System.arraycopy(cellsList, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new LvideoCellList();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new LvideoCellList();
					input.readMessage(newArray[i]);
					cellsList = newArray;
					continue;
				}
				// Skips a field this class does not know. A false result means an end-group tag
				// was read, and that also ends this message.
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}

					continue;
				}
				}

			}
		}
		/**
		 * Parses a whole Block from bytes. Malformed input throws
		 * InvalidProtocolBufferNanoException.
		 */
		public static Block parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new Block(), data);
		}

		public static Block parseFrom(
				CodedInputByteBufferNano input) throws IOException {
			// Reads until the input ends or an end-group tag is met.
			return new Block().mergeFrom(input);
		}
	}
	
	/**
	 * Action entry of a block: three strings, a repeated icon field (4) and a position (5).
	 */
	public final static class BlockActionInfo extends MessageNano {

		private static volatile BlockActionInfo[] _emptyArray;
		public static BlockActionInfo[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new BlockActionInfo[0];
					}
				}
			}
			return _emptyArray;
		}
		public String name;
		public String text;
		public String openUrl;
		public ImageUrl[] iconList;
		public int position;

		public BlockActionInfo() {
			clear();
		}

		public BlockActionInfo clear() {
			name = "";
			text = "";
			openUrl = "";
			iconList = ImageUrl.emptyArray();
			position = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// Empty strings are treated as absent and not written. The fields must be non-null, or
			// equals throws.
			if (!name.equals("")) {
				output.writeString(1, name);
			}
			if (!text.equals("")) {
				output.writeString(2, text);
			}
			if (!openUrl.equals("")) {
				output.writeString(3, openUrl);
			}
			if (iconList != null && iconList.length > 0) {
				for (int i = 0; i < iconList.length; i++) {
					ImageUrl element = iconList[i];
					if (element != null) {
						output.writeMessage(4, element);
					}
				}
			}
			if (position != 0) {
				output.writeInt32(5, position);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!name.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, name);
			}
			if (!text.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, text);
			}
			if (!openUrl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, openUrl);
			}
			if (iconList != null && iconList.length > 0) {
				for (int i = 0; i < iconList.length; i++) {
					ImageUrl element = iconList[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(4,
								element);
					}
				}
			}
			if (position != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(5, position);
			}
			return size;
		}

		@Override
		public BlockActionInfo mergeFrom(
				CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10: {
					name = input.readString();
					continue;
				}
				case 18: {
					text = input.readString();
					continue;
				}
				case 26: {
					openUrl = input.readString();
					continue;
				}

				// Tag 34 is field 4, length-delimited. Icons are appended after any already held.
				case 34: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 34);
					int i = iconList == null ? 0 : iconList.length;
					ImageUrl[] newArray = new ImageUrl[i + arrayLength];
					if (i != 0) {
						System.arraycopy(iconList, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new ImageUrl();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new ImageUrl();
					input.readMessage(newArray[i]);
					iconList = newArray;
					continue;
				}
				// Position values outside 0 to 5 are dropped, leaving position unchanged.
				case 40: {
					int temp = input.readInt32();
					switch (temp) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						position = temp;
						break;
					default:
						break;
					}
					continue;
				}
				// A false result means an end-group tag was read, which ends this message.
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}

					continue;
				}
				}

			}
		}

		public static BlockActionInfo parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new BlockActionInfo(), data);
		}

		public static BlockActionInfo parseFrom(
				CodedInputByteBufferNano input) throws IOException {
			return new BlockActionInfo().mergeFrom(input);
		}
	}
	
	/**
	 * Named list of cells, used as the repeated field 13 of Block.
	 */
	public final static class LvideoCellList extends
			MessageNano {

		private static volatile LvideoCellList[] _emptyArray;
		public static LvideoCellList[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new LvideoCellList[0];
					}
				}
			}
			return _emptyArray;
		}
		public LvideoCell[] lvideoCellList;
		public String tabName;
		public String categoryName;

		public LvideoCellList() {
			clear();
		}

		public LvideoCellList clear() {
			lvideoCellList = LvideoCell.emptyArray();
			tabName = "";
			categoryName = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (lvideoCellList != null && lvideoCellList.length > 0) {
				for (int i = 0; i < lvideoCellList.length; i++) {
					LvideoCell element = lvideoCellList[i];
					if (element != null) {
						output.writeMessage(1, element);
					}
				}
			}
			if (!tabName.equals("")) {
				output.writeString(2, tabName);
			}
			if (!categoryName.equals("")) {
				output.writeString(3, categoryName);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (lvideoCellList != null && lvideoCellList.length > 0) {
				for (int i = 0; i < lvideoCellList.length; i++) {
					LvideoCell element = lvideoCellList[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(1,
								element);
					}
				}
			}
			if (!tabName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, tabName);
			}
			if (!categoryName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3,
						categoryName);
			}
			return size;
		}

		@Override
		public LvideoCellList mergeFrom(
				CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// Tag 10 is field 1, length-delimited. Cells are appended to any already in
				// lvideoCellList.
				case 10: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 10);
					int i = lvideoCellList == null ? 0 : lvideoCellList.length;
					LvideoCell[] newArray = new LvideoCell[i + arrayLength];
					if (i != 0) {
						System.arraycopy(lvideoCellList, 0, newArray, 0, i);
					}
					// Reads the next tag between elements; the count guarantees it is 10. The last
					// element leaves the following tag for the outer loop.
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new LvideoCell();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new LvideoCell();
					input.readMessage(newArray[i]);
					lvideoCellList = newArray;
					continue;
				}
				case 18: {
					tabName = input.readString();
					continue;
				}
				case 26: {
					categoryName = input.readString();
					continue;
				}
				// Unknown fields are skipped. An end-group tag ends parsing.
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}

					continue;
				}
				}

			}
		}

		public static LvideoCellList parseFrom(
				byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new LvideoCellList(), data);
		}

		public static LvideoCellList parseFrom(
				CodedInputByteBufferNano input) throws IOException {
			return new LvideoCellList().mergeFrom(input);
		}
	}	
}
