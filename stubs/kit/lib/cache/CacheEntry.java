/* Stand-in for the library's cache entry: the stored bytes of one message. */
package kit.lib.cache;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public class CacheEntry {
    private final byte[] bytes;
    final long expiresAt;

    CacheEntry(byte[] bytes, long expiresAt) {
        this.bytes = bytes;
        this.expiresAt = expiresAt;
    }

    /** Parses the bytes into a new instance of cls; null on failure. */
    public <T extends MessageMicro> T toObject(Class<T> cls) {
        try {
            T msg = cls.getDeclaredConstructor().newInstance();
            msg.mergeFrom(CodedInputStreamMicro.newInstance(bytes));
            return msg;
        } catch (Exception e) {
            return null;
        }
    }
}
