/*
 * Source contract extended with ReadableByteChannel. It adds typed reads of bytes, shorts, ints,
 * longs, byte arrays, ByteStrings and charset strings, plus skip, peek, an InputStream view, and a
 * t accessor returning a Buffer.
 */
package okio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface m_2 extends m0_2, ReadableByteChannel {
    String M() throws EOFException;

    long O() throws EOFException;

    void P(long byteCount);

    ByteString T(long byteCount);

    byte[] W();

    boolean X();

    long Z() throws EOFException;

    void f(Buffer sink, long byteCount) throws EOFException;

    String g0(Charset charset);

    String j(long limit) throws EOFException;

    ByteString k0();

    boolean n(long offset, ByteString bytes);

    int n0();

    boolean o(long byteCount);

    h0_2 peek();

    byte readByte();

    void readFully(byte[] sink) throws EOFException;

    int readInt();

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    long s0(k0_2 sink);

    void skip(long byteCount) throws EOFException;

    Buffer t();

    long w0() throws EOFException;

    InputStream x0();

    /**
     * y0 takes a c0_2 ByteString list and returns an int.
     */
    int y0(c0_2 options);
}
