/*
 * Protobuf-micro message with one optional string field, number 1, with the same layout as
 * StringMessage. setValue and a parsed field both mark the field present. Only a present field is
 * sized or written, so a set empty string still serializes while an unset one yields zero bytes.
 * getSerializedSize caches the byte size in cachedSize for getCachedSize.
 */
package com.dravorio.addictive.match.solitaire.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class StringMessageAlt extends MessageMicro {
    /**
     * -1 means not yet computed; setValue does not reset it, so getCachedSize can return an old
     * size after a change until getSerializedSize runs again.
     */
    private int cachedSize = -1;
    private String value = "";
    /**
     * Tracks whether the field was set, separately from value, which starts empty.
     */
    private boolean present;

    public String getValue() {
        return value;
    }

    public boolean isPresent() {
        return present;
    }

    /**
     * Gets the number of bytes required to encode this message.
     */
    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            // getSerializedSize sets cachedSize
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (isPresent()) {
            size += CodedOutputStreamMicro.computeStringSize(1, getValue());
        }
        cachedSize = size;
        return size;
    }

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return mergeFromStream(input);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (isPresent()) {
            output.writeString(1, getValue());
        }
    }

    public StringMessageAlt setValue(String value) {
        present = true;
        this.value = value;
        return this;
    }

    public StringMessageAlt mergeFromStream(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at end of input, which ends the parse.
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false result from parseUnknownField, such as
                    // for an end-group tag, stops parsing.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10; a
                // repeated occurrence overwrites the earlier value.
                case 10: {
                    setValue(input.readString());
                    break;
                }
            }
        }
    }
}
