/* Stand-in for protobuf-micro's MessageMicro base class, handing on to protobuf-java. */
package com.google.protobuf.micro;

import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class MessageMicro {
    public abstract int getCachedSize();

    public abstract int getSerializedSize();

    public abstract MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException;

    public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;

    /** Skips an unknown field; false when the tag ends the message. */
    protected boolean parseUnknownField(CodedInputStreamMicro input, int tag) throws IOException {
        return input.skipField(tag);
    }

    /** The message encoded in the protobuf wire format. */
    public byte[] toByteArray() {
        byte[] out = new byte[getSerializedSize()];
        try {
            writeTo(CodedOutputStreamMicro.newInstance(out));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
