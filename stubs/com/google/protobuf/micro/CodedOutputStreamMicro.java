/* Stand-in for protobuf-micro's CodedOutputStreamMicro, handing on to protobuf-java's CodedOutputStream. */
package com.google.protobuf.micro;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class CodedOutputStreamMicro {
    private final CodedOutputStream out;

    private CodedOutputStreamMicro(CodedOutputStream out) {
        this.out = out;
    }

    /** Writes straight into buf, which must be large enough. */
    public static CodedOutputStreamMicro newInstance(byte[] buf) {
        return new CodedOutputStreamMicro(CodedOutputStream.newInstance(buf));
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return CodedOutputStream.computeStringSize(fieldNumber, value);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        out.writeString(fieldNumber, value);
    }
}
