// Stand-in of Minecraft's FriendlyByteBuf: only what the mod and the host use; not the real code.
package net.minecraft.network;

import io.netty.buffer.*;
import io.netty.util.ByteProcessor;
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;

// A ByteBuf that passes every netty call to the buffer it wraps, plus the game's own formats.
public class FriendlyByteBuf extends ByteBuf {
    private final ByteBuf s;

    public FriendlyByteBuf(ByteBuf source) { this.s = source; }
    private ByteBuf t(ByteBuf r) { return r == s ? this : r; }

    public static int readVarInt(ByteBuf b) {
        int v = 0, n = 0; byte x;
        do { x = b.readByte(); v |= (x & 0x7F) << n++ * 7; if (n > 5) throw new RuntimeException("VarInt too big"); } while ((x & 0x80) != 0);
        return v;
    }
    public static ByteBuf writeVarInt(ByteBuf b, int v) { while ((v & ~0x7F) != 0) { b.writeByte(v & 0x7F | 0x80); v >>>= 7; } return b.writeByte(v); }
    public static long readVarLong(ByteBuf b) {
        long v = 0; int n = 0; byte x;
        do { x = b.readByte(); v |= (long) (x & 0x7F) << n++ * 7; if (n > 10) throw new RuntimeException("VarLong too big"); } while ((x & 0x80) != 0);
        return v;
    }
    public static ByteBuf writeVarLong(ByteBuf b, long v) { while ((v & ~0x7FL) != 0) { b.writeByte((int) (v & 0x7F) | 0x80); v >>>= 7; } return b.writeByte((int) v); }
    /**
     * This only checks that the byte length is at most three times max. Minecraft's version also
     * rejects a negative length and a decoded string longer than max characters, each with a
     * DecoderException. The exceptions here are this class's own nested types, not netty's codec
     * exceptions.
     */
    public static String readUtf(ByteBuf b, int max) {
        int n = readVarInt(b);
        if (n > max * 3) throw new DecoderException("The received encoded string buffer length is longer than maximum allowed (" + n + " > " + max * 3 + ")");
        String r = b.toString(b.readerIndex(), n, StandardCharsets.UTF_8); b.skipBytes(n); return r;
    }
    /**
     * This checks the character count only. Minecraft's version also throws an EncoderException
     * when the UTF-8 bytes come to more than three times max.
     */
    public static void writeUtf(ByteBuf b, CharSequence str, int max) {
        if (str.length() > max) throw new EncoderException("String too big (was " + str.length() + " characters, max " + max + ")");
        byte[] a = str.toString().getBytes(StandardCharsets.UTF_8); writeVarInt(b, a.length); b.writeBytes(a);
    }
    public static Tag readNbt(ByteBuf b) { try { return NbtIo.readAnyTag(new ByteBufInputStream(b)); } catch (IOException e) { throw new DecoderException(e); } }
    public static void writeNbt(ByteBuf b, Tag t) { try { NbtIo.writeAnyTag(t == null ? EMPTY : t, new ByteBufOutputStream(b)); } catch (IOException e) { throw new EncoderException(e); } }
    private static final Tag EMPTY = new Tag() {
        public byte getId() { return TAG_END; }
        public Tag copy() { return this; }
        public void write(DataOutput o) {}
    };
    public static class DecoderException extends RuntimeException { public DecoderException(String m) { super(m); } public DecoderException(Throwable c) { super(c); } }
    public static class EncoderException extends RuntimeException { public EncoderException(String m) { super(m); } public EncoderException(Throwable c) { super(c); } }

    public int readVarInt() { return readVarInt(this); }
    public FriendlyByteBuf writeVarInt(int v) { writeVarInt(this, v); return this; }
    public long readVarLong() { return readVarLong(this); }
    public FriendlyByteBuf writeVarLong(long v) { writeVarLong(this, v); return this; }
    public String readUtf() { return readUtf(32767); }
    public String readUtf(int max) { return readUtf(this, max); }
    public FriendlyByteBuf writeUtf(String v) { return writeUtf(v, 32767); }
    public FriendlyByteBuf writeUtf(String v, int max) { writeUtf(this, v, max); return this; }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf(32767)); }
    public FriendlyByteBuf writeResourceLocation(ResourceLocation v) { return writeUtf(v.toString()); }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }
    public FriendlyByteBuf writeUUID(UUID v) { writeLong(v.getMostSignificantBits()); writeLong(v.getLeastSignificantBits()); return this; }
    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
    public FriendlyByteBuf writeBlockPos(BlockPos v) { writeLong(v.asLong()); return this; }
    /**
     * Any tag that is not a compound gives null here, and the read has no size limit. Minecraft's
     * readNbt caps the read at 2 MiB through an NbtAccounter and throws a DecoderException for a
     * tag that is not a compound, giving null only for an end tag.
     */
    public CompoundTag readNbt() { return readNbt((ByteBuf) this) instanceof CompoundTag c ? c : null; }
    public FriendlyByteBuf writeNbt(Tag t) { writeNbt(this, t); return this; }
    public <T extends Enum<T>> T readEnum(Class<T> c) { return c.getEnumConstants()[readVarInt()]; }
    public FriendlyByteBuf writeEnum(Enum<?> v) { return writeVarInt(v.ordinal()); }
    /**
     * The length is not checked against the readable bytes, so a negative prefix throws
     * NegativeArraySizeException and a huge one tries to allocate that much. Minecraft's
     * readByteArray throws a DecoderException when the size is more than the bytes left.
     */
    public byte[] readByteArray() { byte[] a = new byte[readVarInt()]; readBytes(a); return a; }
    public FriendlyByteBuf writeByteArray(byte[] a) { writeVarInt(a.length); writeBytes(a); return this; }

public int refCnt(){return s.refCnt();}
public boolean release(){return s.release();}
public boolean release(int a){return s.release(a);}
public int capacity(){return s.capacity();}
public ByteBuf capacity(int a){return t(s.capacity(a));}
public int maxCapacity(){return s.maxCapacity();}
public ByteBufAllocator alloc(){return s.alloc();}
public ByteOrder order(){return s.order();}
public ByteBuf order(ByteOrder a){return t(s.order(a));}
public ByteBuf unwrap(){return t(s.unwrap());}
public boolean isDirect(){return s.isDirect();}
public boolean isReadOnly(){return s.isReadOnly();}
public ByteBuf asReadOnly(){return t(s.asReadOnly());}
public int readerIndex(){return s.readerIndex();}
public ByteBuf readerIndex(int a){return t(s.readerIndex(a));}
public int writerIndex(){return s.writerIndex();}
public ByteBuf writerIndex(int a){return t(s.writerIndex(a));}
public ByteBuf setIndex(int a,int b){return t(s.setIndex(a,b));}
public int readableBytes(){return s.readableBytes();}
public int writableBytes(){return s.writableBytes();}
public int maxWritableBytes(){return s.maxWritableBytes();}
public boolean isReadable(){return s.isReadable();}
public boolean isReadable(int a){return s.isReadable(a);}
public boolean isWritable(){return s.isWritable();}
public boolean isWritable(int a){return s.isWritable(a);}
public ByteBuf clear(){return t(s.clear());}
public ByteBuf markReaderIndex(){return t(s.markReaderIndex());}
public ByteBuf resetReaderIndex(){return t(s.resetReaderIndex());}
public ByteBuf markWriterIndex(){return t(s.markWriterIndex());}
public ByteBuf resetWriterIndex(){return t(s.resetWriterIndex());}
public ByteBuf discardReadBytes(){return t(s.discardReadBytes());}
public ByteBuf discardSomeReadBytes(){return t(s.discardSomeReadBytes());}
public ByteBuf ensureWritable(int a){return t(s.ensureWritable(a));}
public int ensureWritable(int a,boolean b){return s.ensureWritable(a,b);}
public boolean getBoolean(int a){return s.getBoolean(a);}
public byte getByte(int a){return s.getByte(a);}
public short getUnsignedByte(int a){return s.getUnsignedByte(a);}
public short getShort(int a){return s.getShort(a);}
public short getShortLE(int a){return s.getShortLE(a);}
public int getUnsignedShort(int a){return s.getUnsignedShort(a);}
public int getUnsignedShortLE(int a){return s.getUnsignedShortLE(a);}
public int getMedium(int a){return s.getMedium(a);}
public int getMediumLE(int a){return s.getMediumLE(a);}
public int getUnsignedMedium(int a){return s.getUnsignedMedium(a);}
public int getUnsignedMediumLE(int a){return s.getUnsignedMediumLE(a);}
public int getInt(int a){return s.getInt(a);}
public int getIntLE(int a){return s.getIntLE(a);}
public long getUnsignedInt(int a){return s.getUnsignedInt(a);}
public long getUnsignedIntLE(int a){return s.getUnsignedIntLE(a);}
public long getLong(int a){return s.getLong(a);}
public long getLongLE(int a){return s.getLongLE(a);}
public char getChar(int a){return s.getChar(a);}
public float getFloat(int a){return s.getFloat(a);}
public double getDouble(int a){return s.getDouble(a);}
public ByteBuf getBytes(int a,ByteBuf b){return t(s.getBytes(a,b));}
public ByteBuf getBytes(int a,ByteBuf b,int c){return t(s.getBytes(a,b,c));}
public ByteBuf getBytes(int a,ByteBuf b,int c,int d){return t(s.getBytes(a,b,c,d));}
public ByteBuf getBytes(int a,byte[] b){return t(s.getBytes(a,b));}
public ByteBuf getBytes(int a,byte[] b,int c,int d){return t(s.getBytes(a,b,c,d));}
public ByteBuf getBytes(int a,ByteBuffer b){return t(s.getBytes(a,b));}
public ByteBuf getBytes(int a,OutputStream b,int c) throws IOException{return t(s.getBytes(a,b,c));}
public int getBytes(int a,GatheringByteChannel b,int c) throws IOException{return s.getBytes(a,b,c);}
public int getBytes(int a,FileChannel b,long c,int d) throws IOException{return s.getBytes(a,b,c,d);}
public CharSequence getCharSequence(int a,int b,Charset c){return s.getCharSequence(a,b,c);}
public ByteBuf setBoolean(int a,boolean b){return t(s.setBoolean(a,b));}
public ByteBuf setByte(int a,int b){return t(s.setByte(a,b));}
public ByteBuf setShort(int a,int b){return t(s.setShort(a,b));}
public ByteBuf setShortLE(int a,int b){return t(s.setShortLE(a,b));}
public ByteBuf setMedium(int a,int b){return t(s.setMedium(a,b));}
public ByteBuf setMediumLE(int a,int b){return t(s.setMediumLE(a,b));}
public ByteBuf setInt(int a,int b){return t(s.setInt(a,b));}
public ByteBuf setIntLE(int a,int b){return t(s.setIntLE(a,b));}
public ByteBuf setLong(int a,long b){return t(s.setLong(a,b));}
public ByteBuf setLongLE(int a,long b){return t(s.setLongLE(a,b));}
public ByteBuf setChar(int a,int b){return t(s.setChar(a,b));}
public ByteBuf setFloat(int a,float b){return t(s.setFloat(a,b));}
public ByteBuf setDouble(int a,double b){return t(s.setDouble(a,b));}
public ByteBuf setBytes(int a,ByteBuf b){return t(s.setBytes(a,b));}
public ByteBuf setBytes(int a,ByteBuf b,int c){return t(s.setBytes(a,b,c));}
public ByteBuf setBytes(int a,ByteBuf b,int c,int d){return t(s.setBytes(a,b,c,d));}
public ByteBuf setBytes(int a,byte[] b){return t(s.setBytes(a,b));}
public ByteBuf setBytes(int a,byte[] b,int c,int d){return t(s.setBytes(a,b,c,d));}
public ByteBuf setBytes(int a,ByteBuffer b){return t(s.setBytes(a,b));}
public int setBytes(int a,InputStream b,int c) throws IOException{return s.setBytes(a,b,c);}
public int setBytes(int a,ScatteringByteChannel b,int c) throws IOException{return s.setBytes(a,b,c);}
public int setBytes(int a,FileChannel b,long c,int d) throws IOException{return s.setBytes(a,b,c,d);}
public ByteBuf setZero(int a,int b){return t(s.setZero(a,b));}
public int setCharSequence(int a,CharSequence b,Charset c){return s.setCharSequence(a,b,c);}
public boolean readBoolean(){return s.readBoolean();}
public byte readByte(){return s.readByte();}
public short readUnsignedByte(){return s.readUnsignedByte();}
public short readShort(){return s.readShort();}
public short readShortLE(){return s.readShortLE();}
public int readUnsignedShort(){return s.readUnsignedShort();}
public int readUnsignedShortLE(){return s.readUnsignedShortLE();}
public int readMedium(){return s.readMedium();}
public int readMediumLE(){return s.readMediumLE();}
public int readUnsignedMedium(){return s.readUnsignedMedium();}
public int readUnsignedMediumLE(){return s.readUnsignedMediumLE();}
public int readInt(){return s.readInt();}
public int readIntLE(){return s.readIntLE();}
public long readUnsignedInt(){return s.readUnsignedInt();}
public long readUnsignedIntLE(){return s.readUnsignedIntLE();}
public long readLong(){return s.readLong();}
public long readLongLE(){return s.readLongLE();}
public char readChar(){return s.readChar();}
public float readFloat(){return s.readFloat();}
public double readDouble(){return s.readDouble();}
public ByteBuf readBytes(int a){return t(s.readBytes(a));}
public ByteBuf readSlice(int a){return t(s.readSlice(a));}
public ByteBuf readRetainedSlice(int a){return t(s.readRetainedSlice(a));}
public ByteBuf readBytes(ByteBuf a){return t(s.readBytes(a));}
public ByteBuf readBytes(ByteBuf a,int b){return t(s.readBytes(a,b));}
public ByteBuf readBytes(ByteBuf a,int b,int c){return t(s.readBytes(a,b,c));}
public ByteBuf readBytes(byte[] a){return t(s.readBytes(a));}
public ByteBuf readBytes(byte[] a,int b,int c){return t(s.readBytes(a,b,c));}
public ByteBuf readBytes(ByteBuffer a){return t(s.readBytes(a));}
public ByteBuf readBytes(OutputStream a,int b) throws IOException{return t(s.readBytes(a,b));}
public int readBytes(GatheringByteChannel a,int b) throws IOException{return s.readBytes(a,b);}
public CharSequence readCharSequence(int a,Charset b){return s.readCharSequence(a,b);}
public int readBytes(FileChannel a,long b,int c) throws IOException{return s.readBytes(a,b,c);}
public ByteBuf skipBytes(int a){return t(s.skipBytes(a));}
public ByteBuf writeBoolean(boolean a){return t(s.writeBoolean(a));}
public ByteBuf writeByte(int a){return t(s.writeByte(a));}
public ByteBuf writeShort(int a){return t(s.writeShort(a));}
public ByteBuf writeShortLE(int a){return t(s.writeShortLE(a));}
public ByteBuf writeMedium(int a){return t(s.writeMedium(a));}
public ByteBuf writeMediumLE(int a){return t(s.writeMediumLE(a));}
public ByteBuf writeInt(int a){return t(s.writeInt(a));}
public ByteBuf writeIntLE(int a){return t(s.writeIntLE(a));}
public ByteBuf writeLong(long a){return t(s.writeLong(a));}
public ByteBuf writeLongLE(long a){return t(s.writeLongLE(a));}
public ByteBuf writeChar(int a){return t(s.writeChar(a));}
public ByteBuf writeFloat(float a){return t(s.writeFloat(a));}
public ByteBuf writeDouble(double a){return t(s.writeDouble(a));}
public ByteBuf writeBytes(ByteBuf a){return t(s.writeBytes(a));}
public ByteBuf writeBytes(ByteBuf a,int b){return t(s.writeBytes(a,b));}
public ByteBuf writeBytes(ByteBuf a,int b,int c){return t(s.writeBytes(a,b,c));}
public ByteBuf writeBytes(byte[] a){return t(s.writeBytes(a));}
public ByteBuf writeBytes(byte[] a,int b,int c){return t(s.writeBytes(a,b,c));}
public ByteBuf writeBytes(ByteBuffer a){return t(s.writeBytes(a));}
public int writeBytes(InputStream a,int b) throws IOException{return s.writeBytes(a,b);}
public int writeBytes(ScatteringByteChannel a,int b) throws IOException{return s.writeBytes(a,b);}
public int writeBytes(FileChannel a,long b,int c) throws IOException{return s.writeBytes(a,b,c);}
public ByteBuf writeZero(int a){return t(s.writeZero(a));}
public int writeCharSequence(CharSequence a,Charset b){return s.writeCharSequence(a,b);}
public int indexOf(int a,int b,byte c){return s.indexOf(a,b,c);}
public int bytesBefore(byte a){return s.bytesBefore(a);}
public int bytesBefore(int a,byte b){return s.bytesBefore(a,b);}
public int bytesBefore(int a,int b,byte c){return s.bytesBefore(a,b,c);}
public int forEachByte(ByteProcessor a){return s.forEachByte(a);}
public int forEachByte(int a,int b,ByteProcessor c){return s.forEachByte(a,b,c);}
public int forEachByteDesc(ByteProcessor a){return s.forEachByteDesc(a);}
public int forEachByteDesc(int a,int b,ByteProcessor c){return s.forEachByteDesc(a,b,c);}
public ByteBuf copy(){return t(s.copy());}
public ByteBuf copy(int a,int b){return t(s.copy(a,b));}
public ByteBuf slice(){return t(s.slice());}
public ByteBuf retainedSlice(){return t(s.retainedSlice());}
public ByteBuf slice(int a,int b){return t(s.slice(a,b));}
public ByteBuf retainedSlice(int a,int b){return t(s.retainedSlice(a,b));}
public ByteBuf duplicate(){return t(s.duplicate());}
public ByteBuf retainedDuplicate(){return t(s.retainedDuplicate());}
public int nioBufferCount(){return s.nioBufferCount();}
public ByteBuffer nioBuffer(){return s.nioBuffer();}
public ByteBuffer nioBuffer(int a,int b){return s.nioBuffer(a,b);}
public ByteBuffer internalNioBuffer(int a,int b){return s.internalNioBuffer(a,b);}
public ByteBuffer[] nioBuffers(){return s.nioBuffers();}
public ByteBuffer[] nioBuffers(int a,int b){return s.nioBuffers(a,b);}
public boolean hasArray(){return s.hasArray();}
public byte[] array(){return s.array();}
public int arrayOffset(){return s.arrayOffset();}
public boolean hasMemoryAddress(){return s.hasMemoryAddress();}
public long memoryAddress(){return s.memoryAddress();}
public String toString(Charset a){return s.toString(a);}
public String toString(int a,int b,Charset c){return s.toString(a,b,c);}
public int hashCode(){return s.hashCode();}
public boolean equals(Object a){return s.equals(a);}
public int compareTo(ByteBuf a){return s.compareTo(a);}
public String toString(){return s.toString();}
public ByteBuf retain(int a){return t(s.retain(a));}
public ByteBuf retain(){return t(s.retain());}
public ByteBuf touch(){return t(s.touch());}
public ByteBuf touch(Object a){return t(s.touch(a));}
}
