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

    byte key[] = Keys.key;
    int keyIndex = 0;
    private int count;
    private byte buffer[];

    public EncryptedDataOutputStream(OutputStream capacity)
    {
        super(capacity);
        buffer = new byte[8];
    }

    public final synchronized void write(int capacity)
        throws IOException
    {
        // XOR each byte with the next byte of the rolling key
        if(key != null && key.length > 0)
        {
            keyIndex = (keyIndex + 1) % key.length;
            capacity ^= key[keyIndex];
        }
        out.write(capacity);
        addCount(1);
    }

    public final void flush()
        throws IOException
    {
        out.flush();
    }

    public final void writeDouble(double capacity)
        throws IOException
    {
        writeLong(Double.doubleToLongBits(capacity));
    }

    public final void writeFloat(float capacity)
        throws IOException
    {
        writeInt(Float.floatToIntBits(capacity));
    }

    private void addCount(int capacity)
    {
        if((capacity = count + capacity) < 0)
            capacity = 0x7fffffff;
        count = capacity;
    }

    public final void writeByte(int capacity)
        throws IOException
    {
        write(capacity);
        addCount(1);
    }

    public final void writeChar(int capacity)
        throws IOException
    {
        write(capacity >>> 8 & 0xff);
        write(capacity & 0xff);
        addCount(2);
    }

    public final void writeInt(int capacity)
        throws IOException
    {
        write(capacity >>> 24);
        write(capacity >>> 16 & 0xff);
        write(capacity >>> 8 & 0xff);
        write(capacity & 0xff);
        addCount(4);
    }

    public final void writeRawInt(int capacity)
        throws IOException
    {
        out.write(capacity >>> 24);
        out.write(capacity >>> 16 & 0xff);
        out.write(capacity >>> 8 & 0xff);
        out.write(capacity & 0xff);
        addCount(4);
    }

    public final void writeShort(int capacity)
        throws IOException
    {
        write(capacity >>> 8 & 0xff);
        write(capacity & 0xff);
        addCount(2);
    }

    public final void writeLong(long capacity)
        throws IOException
    {
        buffer[0] = (byte)(int)(capacity >>> 56);
        buffer[1] = (byte)(int)(capacity >>> 48);
        buffer[2] = (byte)(int)(capacity >>> 40);
        buffer[3] = (byte)(int)(capacity >>> 32);
        buffer[4] = (byte)(int)(capacity >>> 24);
        buffer[5] = (byte)(int)(capacity >>> 16);
        buffer[6] = (byte)(int)(capacity >>> 8);
        buffer[7] = (byte)(int)capacity;
        write(buffer, 0, 8);
        addCount(8);
    }

    public final void writeBoolean(boolean capacity)
        throws IOException
    {
        write(capacity ? 1 : 0);
        addCount(1);
    }

    public final synchronized void write(byte capacity[], int size, int capacity1)
        throws IOException
    {
        if((size | capacity1 | capacity.length - (capacity1 + size) | size + capacity1) < 0)
            throw new IndexOutOfBoundsException();
        for(int counter = 0; counter < capacity1; counter++)
            write(capacity[size + counter]);

        addCount(capacity1);
    }

    public final void write(byte capacity[])
        throws IOException
    {
        write(capacity, 0, capacity.length);
    }

    public final void writeBytes(String capacity)
        throws IOException
    {
        int counter = capacity.length();
        for(int size = 0; size < counter; size++)
            write((byte)capacity.charAt(size));

        addCount(counter);
    }

    public final void writeChars(String capacity)
        throws IOException
    {
        int counter = capacity.length();
        for(int size = 0; size < counter; size++)
        {
            char element = capacity.charAt(size);
            write(element >>> 8 & 0xff);
            write(element & 0xff);
        }

        addCount(counter << 1);
    }

    public final void writeUTF(String capacity)
        throws IOException
    {
        int counter2 = capacity.length();
        int counter3 = 0;
        int counter4 = 0;
        char array2[] = new char[counter2];
        capacity.getChars(0, counter2, array2, 0);
        char element;
        for(counter2 = 0; counter2 < array2.length; counter2++)
            if((element = array2[counter2]) > 0 && element <= 127)
                counter3++;
            else
            if(element > 2047)
                counter3 += 3;
            else
                counter3 += 2;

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
                array1[counter4++] = (byte)(192 | element >> 6 & 0x1f);
                array1[counter4++] = (byte)(128 | element & 0x3f);
            }

        write(array1);
    }
}
