/*
 * Holds an unsigned 64-bit value as a BigInteger and converts it to and from eight little-endian
 * bytes. Decoding reads bytes offset through offset+7, lowest byte first. It keeps bit 63 out of
 * the long and restores it with setBit, so values at or above 2^63 stay positive. Encoding writes
 * the low 64 bits back the same way, and equality and hashing follow the BigInteger value.
 */
package welsara;

import java.io.Serializable;
import java.math.BigInteger;

public final class ZipEightByteInteger implements Serializable {
   private final BigInteger value;
   private static final long LONG_ONE = 1L;
   private static final int ONE = 1;
   private static final int BYTE_BITS = 8;
   /**
    * Each MASK_BYTE_n selects byte n of a long, for example 0xFF00 for byte 1.
    */
   private static final int MASK_BYTE_1 = 65280;
   private static final int TWO = 2;
   private static final int SHIFT_2 = 16;
   private static final int MASK_BYTE_2 = 16711680;
   private static final int THREE = 3;
   private static final int SHIFT_3 = 24;
   private static final long MASK_BYTE_3 = 4278190080L;
   private static final int FOUR = 4;
   private static final int SHIFT_4 = 32;
   private static final long MASK_BYTE_4 = 1095216660480L;
   private static final int FIVE = 5;
   private static final int SHIFT_5 = 40;
   private static final long MASK_BYTE_5 = 280375465082880L;
   private static final int SIX = 6;
   private static final int SHIFT_6 = 48;
   private static final long MASK_BYTE_6 = 71776119061217280L;
   private static final int SEVEN = 7;
   private static final int SHIFT_7 = 56;
   /**
    * This is 0x7F00000000000000, which leaves out bit 63; the sign bit is carried separately
    * through SIGN_BIT and SIGN_BYTE.
    */
   private static final long MASK_BYTE_7 = 9151314442816847872L;
   private static final int SIGN_BIT = 63;
   private static final byte SIGN_BYTE = -128;
   protected static final ZipEightByteInteger ZERO = new ZipEightByteInteger(0L);

   public ZipEightByteInteger(long value) {
		this(BigInteger.valueOf(value));
   }

   public ZipEightByteInteger(BigInteger value) {
      this.value = value;
   }

   /**
    * The eight bytes from offset on must all exist, otherwise the array read throws.
    */
   public ZipEightByteInteger(byte[] bytes, int offset) {
      this.value = decodeBigIntegerAt(bytes, offset);
   }

   public final byte[] toBytes() {
		return encodeBigInteger(this.value);
   }

   /**
    * Only the low 64 bits are kept, so 2^63 comes back as Long.MIN_VALUE.
    */
   public final long toLong() {
      return this.value.longValue();
   }

   public final BigInteger getValue() {
      return this.value;
   }

   /**
    * Writes the low 64 bits lowest byte first. Example: 0x0102 gives 02 01 00 00 00 00 00 00, and
    * 2^63 gives seven zero bytes followed by 0x80. Bits above 63 are dropped.
    */
   public static final byte[] encodeBigInteger(BigInteger value) {
      byte[] result = new byte[8];
      long val = value.longValue();
      result[0] = (byte)((int)(val & 255L));
      result[1] = (byte)((int)((val & MASK_BYTE_1) >> BYTE_BITS));
      result[2] = (byte)((int)((val & MASK_BYTE_2) >> SHIFT_2));
      result[3] = (byte)((int)((val & MASK_BYTE_3) >> SHIFT_3));
      result[4] = (byte)((int)((val & MASK_BYTE_4) >> SHIFT_4));
      result[5] = (byte)((int)((val & MASK_BYTE_5) >> SHIFT_5));
      result[6] = (byte)((int)((val & MASK_BYTE_6) >> SHIFT_6));
      result[7] = (byte)((int)((val & MASK_BYTE_7) >> SHIFT_7));
      if (value.testBit(SIGN_BIT)) {
         result[7] = (byte)(result[7] | 128);
      }

      return result;
   }

   public static final long decodeLongAt(byte[] data, int offset) {
      return decodeBigIntegerAt(data, offset).longValue();
   }

   public static final BigInteger decodeBigIntegerAt(byte[] data, int offset) {
      // Casting a byte to long sign-extends it, but each mask discards the extended bits, so every
      // byte adds only its own 8 bits.
      long val = ((long)data[offset + 7] << SHIFT_7 & MASK_BYTE_7)
         + ((long)data[offset + 6] << SHIFT_6 & MASK_BYTE_6)
         + ((long)data[offset + 5] << SHIFT_5 & MASK_BYTE_5)
         + ((long)data[offset + 4] << SHIFT_4 & MASK_BYTE_4)
         + ((long)data[offset + 3] << SHIFT_3 & MASK_BYTE_3)
         + ((long)data[offset + 2] << SHIFT_2 & MASK_BYTE_2)
         + ((long)data[offset + 1] << BYTE_BITS & MASK_BYTE_1)
         + ((long)data[offset] & 255L);
      BigInteger ret = BigInteger.valueOf(val);
      // If the top byte's high bit is set, bit 63 is added to the BigInteger, giving a positive
      // value of 2^63 or more.
      return (data[offset + 7] & SIGN_BYTE) == SIGN_BYTE ? ret.setBit(SIGN_BIT) : ret;
   }

   public static final long decodeLong(byte[] data) {
		return decodeLongAt(data, 0);
   }

   @Override
   public boolean equals(Object o) {
      if (o != null && o instanceof ZipEightByteInteger) {
         return this.value.equals(((ZipEightByteInteger)o).getValue());
      }
      return false;
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public String toString() {
      return "ZipEightByteInteger value: " + this.value;
   }

}
