/*
 * Implements DataOutput over an output stream and sends every byte through write(int), which XORs
 * it with the next byte of Keys.key when that key is non-empty. The typed writers split values
 * into bytes, high byte first, and pass them to write(int), so numbers, strings and arrays are all
 * keyed; only writeIntDirect skips the key. Bytes go straight to the wrapped stream rather than
 * into the inherited buffer, and each writer also adds to a byte count that stops at its maximum.
 */
package app.client;

import java.io.BufferedOutputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;

import app.ui.Keys;

public final class XorDataOutputStream extends BufferedOutputStream implements DataOutput {
    byte[] key = Keys.key;
    int keyPosition = 0;
    private int count;
    private byte[] buffer = new byte[8];

    public XorDataOutputStream(OutputStream stream) {
        super(stream);
    }

    public final synchronized void write(int value) throws IOException {
        if (this.key != null && this.key.length > 0) {
            // The position moves forward before it is used, so the first byte takes key[1]; with a
            // 4-byte key the positions cycle 1, 2, 3, 0, 1. Only the low eight bits of the result
            // reach the stream.
            this.keyPosition = (this.keyPosition + 1) % this.key.length;
            value ^= this.key[this.keyPosition];
        }

        this.out.write(value);
        this.addCount(1);
    }

    public final void flush() throws IOException {
        // Flushes the wrapped stream directly, because bytes never enter the inherited buffer.
        this.out.flush();
    }

    public final void writeDouble(double value) throws IOException {
        this.writeLong(Double.doubleToLongBits(value));
    }

    public final void writeFloat(float value) throws IOException {
        this.writeInt(Float.floatToIntBits(value));
    }

    // Adds to the byte count, saturating at Integer.MAX_VALUE
    private void addCount(int n) {
        int total;
        // An overflowing sum turns negative and is clamped, so a count of Integer.MAX_VALUE - 1
        // plus 4 stays at Integer.MAX_VALUE.
        if ((total = this.count + n) < 0) {
            total = Integer.MAX_VALUE;
        }

        this.count = total;
    }

    public final void writeByte(int value) throws IOException {
        this.write(value);
        this.addCount(1);
    }

    public final void writeChar(int value) throws IOException {
        this.write(value >>> 8 & 255);
        this.write(value & 255);
        this.addCount(2);
    }

    public final void writeInt(int value) throws IOException {
        this.write(value >>> 24);
        this.write(value >>> 16 & 255);
        this.write(value >>> 8 & 255);
        this.write(value & 255);
        this.addCount(4);
    }

    // Writes the int straight to the underlying stream, without the key
    public final void writeIntDirect(int value) throws IOException {
        // keyPosition is left alone, so the next keyed byte continues the key sequence where the
        // previous one stopped.
        this.out.write(value >>> 24);
        this.out.write(value >>> 16 & 255);
        this.out.write(value >>> 8 & 255);
        this.out.write(value & 255);
        this.addCount(4);
    }

    public final void writeShort(int value) throws IOException {
        this.write(value >>> 8 & 255);
        this.write(value & 255);
        this.addCount(2);
    }

    public final void writeLong(long value) throws IOException {
        // The shared eight-byte buffer holds the value high byte first, and one keyed array write
        // then sends it.
        this.buffer[0] = (byte)((int)(value >>> 56));
        this.buffer[1] = (byte)((int)(value >>> 48));
        this.buffer[2] = (byte)((int)(value >>> 40));
        this.buffer[3] = (byte)((int)(value >>> 32));
        this.buffer[4] = (byte)((int)(value >>> 24));
        this.buffer[5] = (byte)((int)(value >>> 16));
        this.buffer[6] = (byte)((int)(value >>> 8));
        this.buffer[7] = (byte)((int)value);
        this.write(this.buffer, 0, 8);
        this.addCount(8);
    }

    public final void writeBoolean(boolean value) throws IOException {
        this.write(value?1:0);
        this.addCount(1);
    }

    public final synchronized void write(byte[] bytes, int offset, int length) throws IOException {
        // The OR is negative if the offset, the length, the room left or offset plus length is
        // negative; for example, an array of 10 with offset 8 and length 4 leaves room of -2 and
        // throws.
        if((offset | length | bytes.length - (length + offset) | offset + length) < 0) {
            throw new IndexOutOfBoundsException();
        } else {
            for(int i = 0; i < length; ++i) {
                this.write(bytes[offset + i]);
            }

            this.addCount(length);
        }
    }

    public final void write(byte[] bytes) throws IOException {
        this.write(bytes, 0, bytes.length);
    }

    // Writes a string to the stream, for every character in the string, one byte - the character's value is written to the stream
    public final void writeBytes(String str) throws IOException {
        int length = str.length();

        for(int i = 0; i < length; ++i) {
            // The cast keeps only the low byte of each character, so characters above 255 lose
            // their high bits.
            this.write((byte)str.charAt(i));
        }

        this.addCount(length);
    }

    // Writes a string to the stream, for every character in the string, converts the character to a two-bytes value and writes it to the stream starting with the high-byte
    public final void writeChars(String str) throws IOException {
        int length = str.length();

        for(int i = 0; i < length; ++i) {
            char c = str.charAt(i);
            this.write(c >>> 8 & 255);
            this.write(c & 255);
        }

        this.addCount(length << 1);
    }

    // Modified UTF-8, prefixed by its two-byte length
    public final void writeUTF(String str) throws IOException {
        int length = str.length();
        int utfLength = 0;
        int pos = 0;
        char[] chars = new char[length];
        str.getChars(0, length, chars, 0);

        char c;
        for(int i = 0; i < length; ++i) {
            // Characters from 1 to 0x7f take one byte and those above 0x7ff take three; zero falls
            // to the two-byte case, as modified UTF-8 requires.
            if((c = chars[i]) > 0 && c <= 0x7f) {
                ++utfLength;
            } else if(c > 0x7ff) {
                utfLength += 3;
            } else {
                utfLength += 2;
            }
        }

        // The encoded length must fit in the two-byte prefix, so more than 65535 bytes throws.
        if(utfLength > 0xffff) {
            throw new UTFDataFormatException();
        } else {
            byte[] bytes = new byte[utfLength + 2];
            bytes[pos++] = (byte)(utfLength >>> 8);
            bytes[pos++] = (byte)utfLength;

            for(int i = 0; i < length; ++i) {
                if((c = chars[i]) > 0 && c <= 0x7f) {
                    bytes[pos++] = (byte)c;
                } else if(c > 0x7ff) {
                    bytes[pos++] = (byte)(0xe0 | c >> 12 & 15);
                    bytes[pos++] = (byte)(0x80 | c >> 6 & 63);
                    bytes[pos++] = (byte)(0x80 | c & 63);
                } else {
                    // For example, 'é' (0xE9) becomes 0xC3 0xA9.
                    bytes[pos++] = (byte)(0xc0 | c >> 6 & 31);
                    bytes[pos++] = (byte)(0x80 | c & 63);
                }
            }

            // The prefix and the body go out as one array, so both are XORed with the key.
            this.write(bytes);
        }
    }
}
