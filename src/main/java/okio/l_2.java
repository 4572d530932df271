/*
 * Sink contract extended with WritableByteChannel, with write methods that return the sink for
 * chaining and a Buffer available from t.
 */
package okio;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface l_2 extends k0_2, WritableByteChannel {
    l_2 A();

    l_2 G(String string);

    long K(m0_2 source);

    l_2 Q(long value);

    @Override
    void flush() throws IOException;

    l_2 i0(long value);

    l_2 p0(ByteString byteString);

    Buffer t();

    l_2 u0(int offset, int byteCount, byte[] source);

    l_2 write(byte[] source);

    l_2 writeByte(int b);

    l_2 writeInt(int i);

    l_2 writeShort(int s);

    l_2 x();
}
