/* Stand-in for protobuf-micro's CodedInputStreamMicro, handing on to protobuf-java's CodedInputStream. */
package com.google.protobuf.micro;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/** Reads the wire format; malformed input throws IOException. */
public final class CodedInputStreamMicro {
    private final CodedInputStream in;

    private CodedInputStreamMicro(CodedInputStream in) {
        this.in = in;
    }

    public static CodedInputStreamMicro newInstance(byte[] buf) {
        return new CodedInputStreamMicro(CodedInputStream.newInstance(buf));
    }

    /** The next tag, or 0 at the end of input. */
    public int readTag() throws IOException {
        return in.readTag();
    }

    public String readString() throws IOException {
        return in.readString();
    }

    /** Skips the field of this tag; false for an end-group tag. */
    public boolean skipField(int tag) throws IOException {
        return in.skipField(tag);
    }
}
