/*
 * Writes DataOutput primitives big-endian, XORing each byte that passes through write(int) with a
 * rolling key taken from Keys.key. Multi-byte writers split values into bytes and route each one
 * through write(int), so the key position depends on every keyed byte written before. writeRawInt
 * sends its four bytes to the wrapped stream unmasked. Bytes go straight to the wrapped stream
 * rather than the inherited buffer, and a saturating counter tallies writes.
 */
package app.ui;

import java.io.BufferedOutputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;

// Referenced classes of package app.ui:
//            Keys

public final class EncryptedDataOutputStream extends BufferedOutputStream
    implements DataOutput
{

    /**
     * With a null or empty key, write(int) passes bytes through unchanged.
     */
    byte key[] = Keys.key;
    /**
     * Index of the last key byte used; it advances before use, so the first byte is XORed with
     * key[1], or key[0] when the key has one byte.
     */
    int keyIndex = 0;
    private int count;
    /**
     * Scratch space for writeLong's eight bytes, reused on every call.
     */
    private byte buffer[];

    public EncryptedDataOutputStream(OutputStream stream)
    {
        super(stream);
        buffer = new byte[8];
    }

    public final synchronized void write(int value)
        throws IOException
    {
        // XOR each byte with the next byte of the rolling key
        if(key != null && key.length > 0)
        {
            // Example with a 4-byte key: successive bytes use indexes 1, 2, 3, 0, 1 and so on.
            keyIndex = (keyIndex + 1) % key.length;
            value ^= key[keyIndex];
        }
        out.write(value);
        addCount(1);
    }

    public final void flush()
        throws IOException
    {
        out.flush();
    }

    public final void writeDouble(double value)
        throws IOException
    {
        writeLong(Double.doubleToLongBits(value));
    }

    public final void writeFloat(float value)
        throws IOException
    {
        writeInt(Float.floatToIntBits(value));
    }

    private void addCount(int n)
    {
        // When the sum overflows to a negative value, the count is clamped at Integer.MAX_VALUE.
        if((n = count + n) < 0)
            n = Integer.MAX_VALUE;
        count = n;
    }

    public final void writeByte(int value)
        throws IOException
    {
        write(value);
        addCount(1);
    }

    public final void writeChar(int value)
        throws IOException
    {
        write(value >>> 8 & 0xff);
        write(value & 0xff);
        addCount(2);
    }

    public final void writeInt(int value)
        throws IOException
    {
        write(value >>> 24);
        write(value >>> 16 & 0xff);
        write(value >>> 8 & 0xff);
        write(value & 0xff);
        addCount(4);
    }

    /**
     * Bypasses the key: the bytes go out unmasked and keyIndex does not move.
     */
    public final void writeRawInt(int value)
        throws IOException
    {
        out.write(value >>> 24);
        out.write(value >>> 16 & 0xff);
        out.write(value >>> 8 & 0xff);
        out.write(value & 0xff);
        addCount(4);
    }

    public final void writeShort(int value)
        throws IOException
    {
        write(value >>> 8 & 0xff);
        write(value & 0xff);
        addCount(2);
    }

    public final void writeLong(long value)
        throws IOException
    {
        // Big-endian: 0x0102030405060708L is stored as 01 02 03 04 05 06 07 08.
        buffer[0] = (byte)(value >>> 56);
        buffer[1] = (byte)(value >>> 48);
        buffer[2] = (byte)(value >>> 40);
        buffer[3] = (byte)(value >>> 32);
        buffer[4] = (byte)(value >>> 24);
        buffer[5] = (byte)(value >>> 16);
        buffer[6] = (byte)(value >>> 8);
        buffer[7] = (byte)value;
        // Goes through write(byte[],int,int), which masks each byte separately.
        write(buffer, 0, 8);
        addCount(8);
    }

    public final void writeBoolean(boolean value)
        throws IOException
    {
        write(value ? 1 : 0);
        addCount(1);
    }

    public final synchronized void write(byte bytes[], int offset, int length)
        throws IOException
    {
        // Any negative operand makes the OR negative; an 8-byte array with offset 4 and length 6
        // gives 8 - 10 = -2 and throws.
        if((offset | length | bytes.length - (length + offset) | offset + length) < 0)
            throw new IndexOutOfBoundsException();
        for(int i = 0; i < length; i++)
            write(bytes[offset + i]);

        addCount(length);
    }

    public final void write(byte bytes[])
        throws IOException
    {
        write(bytes, 0, bytes.length);
    }

    public final void writeBytes(String str)
        throws IOException
    {
        // Keeps only the low 8 bits of each char.
        int length = str.length();
        for(int i = 0; i < length; i++)
            write((byte)str.charAt(i));

        addCount(length);
    }

    public final void writeChars(String str)
        throws IOException
    {
        int length = str.length();
        for(int i = 0; i < length; i++)
        {
            char c = str.charAt(i);
            write(c >>> 8 & 0xff);
            write(c & 0xff);
        }

        addCount(length << 1);
    }

    public final void writeUTF(String str)
        throws IOException
    {
        // The first pass counts encoded bytes: 1 for chars 1 to 127, 3 above 2047, and otherwise
        // 2, so char 0 takes two bytes.
        int counter2 = str.length();
        int counter3 = 0;
        int counter4 = 0;
        char array2[] = new char[counter2];
        str.getChars(0, counter2, array2, 0);
        char element;
        for(counter2 = 0; counter2 < array2.length; counter2++)
            if((element = array2[counter2]) > 0 && element <= 127)
                counter3++;
            else
            if(element > 2047)
                counter3 += 3;
            else
                counter3 += 2;

        // The two-byte length prefix limits the body to 65535 bytes.
        if(counter3 > 65535)
            throw new UTFDataFormatException();
        byte array1[] = new byte[counter3 + 2];
        array1[counter4++] = (byte)(counter3 >>> 8);
        array1[counter4++] = (byte)counter3;
        for(counter2 = 0; counter2 < array2.length; counter2++)
            if((element = array2[counter2]) > 0 && element <= 127)
                array1[counter4++] = (byte)element;
            else
            if(element > 2047)
            {
                array1[counter4++] = (byte)(224 | element >> 12 & 0xf);
                array1[counter4++] = (byte)(128 | element >> 6 & 0x3f);
                array1[counter4++] = (byte)(128 | element & 0x3f);
            } else
            {
                // Example: 'é' (233) becomes 0xC3 0xA9.
                array1[counter4++] = (byte)(192 | element >> 6 & 0x1f);
                array1[counter4++] = (byte)(128 | element & 0x3f);
            }

        // The length prefix is masked with the key along with the body.
        write(array1);
    }
}
