/*
 * Output stream that collects bytes in a list of arrays. When space runs out it adds a larger
 * array instead of copying the old ones. count is the total number of bytes written, and
 * baseOffset is where the current array starts within that total. Readers walk the arrays in order
 * and take only as many bytes as count allows. reset keeps the arrays so later writes reuse them,
 * and every public method except close locks on the instance.
 */
package io.buffer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChunkedByteBuffer extends OutputStream {
    private final List<byte[]> buffers;
    private int currentIndex;
    /**
     * Logical position of currentBuffer[0]; the write position inside the current array is count -
     * baseOffset.
     */
    private int baseOffset;
    private byte[] currentBuffer;
    private int count;
    private static final byte[] EMPTY_BYTES = new byte[0];

    public ChunkedByteBuffer() {
        this(1024);
    }

    public ChunkedByteBuffer(int size) {
        this.buffers = new ArrayList<byte[]>();
        if (size >= 0) {
            synchronized (this) {
                allocateBuffer(size);
            }
        } else {
            // Zero is accepted and gives an empty first array; the first write then allocates a
            // 1-byte array.
            throw new IllegalArgumentException("Negative initial size: " + size);
        }
    }

    /**
     * Moves on to a following array that is still held from before a reset; otherwise it appends a
     * new one.
     */
    private void allocateBuffer(int minCapacity) {
        if (this.currentIndex < this.buffers.size() - 1) {
            this.baseOffset += this.currentBuffer.length;
            ++this.currentIndex;
            this.currentBuffer = this.buffers.get(currentIndex);
        } else {
            byte[] newBuffer;
            byte[] previous = this.currentBuffer;
            if (previous == null) {
                this.baseOffset = 0;
            } else {
                // The new array is at least twice the previous one and large enough for the bytes
                // still needed. Example: with a 1024-byte first array and a 3000-byte write at
                // count 0, this gives max(2048, 3000 - 0) = 3000.
                minCapacity = Math.max(previous.length << 1, minCapacity - this.baseOffset);
                this.baseOffset += this.currentBuffer.length;
            }
            this.currentIndex++;
            this.currentBuffer = newBuffer = new byte[minCapacity];
            this.buffers.add(newBuffer);
        }
    }

    /**
     * Wraps each array's used part without copying, so the stream reads the buffer's live arrays.
     */
    private InputStream toInputStream() {
        int remaining = this.count;
        if (remaining == 0) {
            return new EmptyInputStream();
        }
        ArrayList<ByteArrayInputStream> list = new ArrayList<ByteArrayInputStream>(this.buffers.size());
        for (byte[] buf : this.buffers) {
            int c = Math.min(buf.length, remaining);
            list.add(new ByteArrayInputStream(buf, 0, c));
            if ((remaining -= c) != 0) continue;
            break;
        }
        return new SequenceInputStream(Collections.enumeration(list));
    }

    public static InputStream bufferStream(InputStream is) throws IOException {
        ChunkedByteBuffer buffer = new ChunkedByteBuffer();
        buffer.readFrom(is);
        return buffer.toInputStream();
    }

    /**
     * Keeps every allocated array; a later write overwrites them from the start instead of
     * allocating new ones.
     */
    public synchronized void reset() {
        this.count = 0;
        this.baseOffset = 0;
        this.currentIndex = 0;
        this.currentBuffer = this.buffers.get(0);
    }

    public synchronized byte[] toByteArray() {
        int remaining = this.count;
        if (remaining == 0) {
            // The shared zero-length array can be returned to every caller because it holds no
            // elements to change.
            return EMPTY_BYTES;
        }
        byte[] newbuf = new byte[remaining];
        int pos = 0;
        // Each array contributes at most its length, and the last one only up to count. Example:
        // count 3000 over arrays of 1024 and 3000 copies 1024 bytes, then 1976.
        for (byte[] buf : this.buffers) {
            int c = Math.min(buf.length, remaining);
            System.arraycopy(buf, 0, newbuf, pos, c);
            pos += c;
            if ((remaining -= c) != 0) continue;
            break;
        }
        return newbuf;
    }

    /**
     * Reads into the free space of the current array until the stream returns -1, adding an array
     * whenever one fills. Returns only the bytes read by this call.
     */
    public synchronized int readFrom(InputStream in) throws IOException {
        int p = this.count - this.baseOffset;
        int readLen = in.read(this.currentBuffer, p, this.currentBuffer.length - p);
        int len = 0;
        while (readLen != -1) {
            len += readLen;
            p += readLen;
            this.count += readLen;
            // A read that exactly fills the array triggers allocation before the next read, so the
            // next read never receives zero free space.
            if (p == this.currentBuffer.length) {
                this.allocateBuffer(this.count + 1);
                p = 0;
            }
            readLen = in.read(this.currentBuffer, p, this.currentBuffer.length - p);
        }
        return len;
    }

    public synchronized void writeTo(OutputStream out) throws IOException {
        int remaining = this.count;
        for (byte[] buf : this.buffers) {
            int c = Math.min(buf.length, remaining);
            out.write(buf, 0, c);
            if ((remaining -= c) != 0) continue;
            break;
        }
    }

    @Override
    public synchronized void write(int b) {
        int p = this.count - this.baseOffset;
        if (p == this.currentBuffer.length) {
            this.allocateBuffer(this.count + 1);
            p = 0;
        }
        this.currentBuffer[p] = (byte) b;
        this.count++;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // The off + len < 0 test catches int overflow that would slip past the other bounds
        // checks.
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return;
        }
        synchronized (this) {
            int copyLen;
            // The byte at source index off + len - remaining is the next uncopied one, since len -
            // remaining bytes are already in place.
            int newcount = this.count + len;
            int remaining = len;
            int inBufferPos = this.count - this.baseOffset;
            while (remaining > 0) {
                copyLen = Math.min(remaining, this.currentBuffer.length - inBufferPos);
                System.arraycopy(b, off + len - remaining, this.currentBuffer, inBufferPos, copyLen);
                remaining -= copyLen;
                if (remaining <= 0) continue;
                // Passing the final count sizes the new array to hold all remaining bytes, so one
                // write allocates at most once.
                this.allocateBuffer(newcount);
                inBufferPos = 0;
            }
            this.count = newcount;
        }
    }

    public synchronized int size() {
        return this.count;
    }

    /**
     * Does nothing, so the buffer can still be written and read after close.
     */
    @Override
    public void close() throws IOException {
    }

    public String toStringWithCharset(String enc) throws UnsupportedEncodingException {
        return new String(this.toByteArray(), enc);
    }

    @Override
    public String toString() {
        // Decodes with the platform's default charset; use toStringWithCharset for a fixed
        // encoding.
        return new String(this.toByteArray());
    }
}
