/*
 * Holds int arrays of numeric ids, and int constants that give positions within some of those
 * arrays; the class declares no methods. A caller pairs an array with an index constant of the
 * same array number to read one entry, so RES_ARRAY_26[RES_ARRAY_26_INDEX_16] yields 2130903198.
 * Each index constant's value equals the number after INDEX_ in its name, written in hex, and each
 * is below the length of its own array. The index constants are declared interleaved rather than
 * grouped by array, so look them up by name, not by their place in the file. Inserting or removing
 * an array entry shifts every later position, so each index constant for that array at or after
 * the change must be renumbered along with it.
 */
package app.resources;

/**
 * Styleable attribute id arrays, and the position of single attributes within them.
 * A constant named RES_ARRAY_n_INDEX_m is the index of an attribute in RES_ARRAY_n.
 */
public final class ResourceIds {

	/**
	 * Hex 0x10 is 16. RES_ARRAY_26 holds seven values below 2130903000 at positions 0 to 6, so
	 * position 16 is the tenth of its larger values, 2130903198. A static final int set from a
	 * literal is a compile-time constant, which Java copies into every class that uses it, so a
	 * new value here only reaches those classes once they are recompiled.
	 */
	public static final int RES_ARRAY_26_INDEX_16 = 0x10;
	/**
	 * Reads RES_ARRAY_68[1], which is 16843191. RES_ARRAY_68 has 21 entries, so valid positions
	 * run from 0 to 20, and RES_ARRAY_68_INDEX_20 (0x14) reaches its last entry, 2130903888.
	 */
	public static final int RES_ARRAY_68_INDEX_1 = 0x01;
	/**
	 * Hex 0x0d is 13. RES_ARRAY_117 starts with an unbroken run from 2130903905 to 2130903927, so
	 * here position 13 holds 2130903905 + 13 = 2130903918; that shortcut stops holding past
	 * position 22.
	 */
	public static final int RES_ARRAY_117_INDEX_13 = 0x0d;
	/**
	 * Hex 0x16 is 22, which lands on 2130903411, the first of the six values 2130903411 to
	 * 2130903416 that fill positions 22 to 27 of RES_ARRAY_120.
	 */
	public static final int RES_ARRAY_120_INDEX_22 = 0x16;
	public static final int RES_ARRAY_26_INDEX_17 = 0x11;
	public static final int RES_ARRAY_68_INDEX_2 = 0x02;
	/**
	 * Reads 2130903171. RES_ARRAY_73 and RES_ARRAY_74 list the same two values, so this constant
	 * and RES_ARRAY_74_INDEX_0 read equal numbers, but the two initialisers create two separate
	 * array objects, and a write into one is not seen through the other.
	 */
	public static final int RES_ARRAY_73_INDEX_0 = 0x00;
	public static final int RES_ARRAY_117_INDEX_14 = 0x0e;
	public static final int RES_ARRAY_120_INDEX_23 = 0x17;
	public static final int RES_ARRAY_26_INDEX_18 = 0x12;
	public static final int RES_ARRAY_68_INDEX_3 = 0x03;
	/**
	 * Reads 2130904037, the last of the two entries in RES_ARRAY_73; the same value is the only
	 * entry of RES_ARRAY_115.
	 */
	public static final int RES_ARRAY_73_INDEX_1 = 0x01;
	public static final int RES_ARRAY_117_INDEX_15 = 0x0f;
	public static final int RES_ARRAY_120_INDEX_24 = 0x18;
	/**
	 * Reads 2130903109. RES_ARRAY_19 has seven entries, all at or above 2130903000, and
	 * RES_ARRAY_19_INDEX_6 reads the last of them, 2130904040.
	 */
	public static final int RES_ARRAY_19_INDEX_0 = 0x00;
	public static final int RES_ARRAY_26_INDEX_19 = 0x13;
	/**
	 * Reads 2130903127, which is also the only entry of RES_ARRAY_46, so RES_ARRAY_44_INDEX_0 and
	 * RES_ARRAY_46_INDEX_0 yield the same number from position 0 of different arrays.
	 */
	public static final int RES_ARRAY_44_INDEX_0 = 0x00;
	public static final int RES_ARRAY_68_INDEX_4 = 0x04;
	public static final int RES_ARRAY_117_INDEX_16 = 0x10;
	public static final int RES_ARRAY_120_INDEX_25 = 0x19;
	public static final int RES_ARRAY_19_INDEX_1 = 0x01;
	public static final int RES_ARRAY_26_INDEX_20 = 0x14;
	/**
	 * Reads 2130903128, the second and last entry of RES_ARRAY_44; position 2 would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int RES_ARRAY_44_INDEX_1 = 0x01;
	public static final int RES_ARRAY_68_INDEX_5 = 0x05;
	public static final int RES_ARRAY_74_INDEX_0 = 0x00;
	public static final int RES_ARRAY_117_INDEX_17 = 0x11;
	public static final int RES_ARRAY_120_INDEX_26 = 0x1a;
	public static final int RES_ARRAY_19_INDEX_2 = 0x02;
	public static final int RES_ARRAY_26_INDEX_21 = 0x15;
	public static final int RES_ARRAY_68_INDEX_6 = 0x06;
	public static final int RES_ARRAY_74_INDEX_1 = 0x01;
	/**
	 * Reads 2130903134, the one entry of RES_ARRAY_102; any position other than 0 into that array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final int RES_ARRAY_102_INDEX_0 = 0x00;
	public static final int RES_ARRAY_117_INDEX_18 = 0x12;
	public static final int RES_ARRAY_120_INDEX_27 = 0x1b;
	public static final int RES_ARRAY_19_INDEX_3 = 0x03;
	public static final int RES_ARRAY_26_INDEX_22 = 0x16;
	/**
	 * Reads 16842766, the only value below 2130903000 in RES_ARRAY_45; from position 1 onward that
	 * array holds the larger values, starting with 2130903117.
	 */
	public static final int RES_ARRAY_45_INDEX_0 = 0x00;
	public static final int RES_ARRAY_68_INDEX_7 = 0x07;
	public static final int RES_ARRAY_117_INDEX_19 = 0x13;
	public static final int RES_ARRAY_120_INDEX_28 = 0x1c;
	public static final int RES_ARRAY_19_INDEX_4 = 0x04;
	public static final int RES_ARRAY_26_INDEX_23 = 0x17;
	public static final int RES_ARRAY_45_INDEX_1 = 0x01;
	public static final int RES_ARRAY_68_INDEX_8 = 0x08;
	public static final int RES_ARRAY_75_INDEX_0 = 0x00;
	public static final int RES_ARRAY_117_INDEX_20 = 0x14;
	public static final int RES_ARRAY_120_INDEX_29 = 0x1d;
	public static final int RES_ARRAY_19_INDEX_5 = 0x05;
	public static final int RES_ARRAY_26_INDEX_24 = 0x18;
	public static final int RES_ARRAY_45_INDEX_2 = 0x02;
	public static final int RES_ARRAY_68_INDEX_9 = 0x09;
	public static final int RES_ARRAY_75_INDEX_1 = 0x01;
	/**
	 * Reads 2130903304, the first of RES_ARRAY_104's ten entries.
	 */
	public static final int RES_ARRAY_104_INDEX_0 = 0x00;
	public static final int RES_ARRAY_117_INDEX_21 = 0x15;
	public static final int RES_ARRAY_120_INDEX_30 = 0x1e;
	public static final int RES_ARRAY_19_INDEX_6 = 0x06;
	public static final int RES_ARRAY_26_INDEX_25 = 0x19;
	public static final int RES_ARRAY_45_INDEX_3 = 0x03;
	public static final int RES_ARRAY_68_INDEX_10 = 0x0a;
	public static final int RES_ARRAY_104_INDEX_1 = 0x01;
	public static final int RES_ARRAY_117_INDEX_22 = 0x16;
	public static final int RES_ARRAY_120_INDEX_31 = 0x1f;
	public static final int RES_ARRAY_26_INDEX_26 = 0x1a;
	public static final int RES_ARRAY_45_INDEX_4 = 0x04;
	public static final int RES_ARRAY_68_INDEX_11 = 0x0b;
	/**
	 * Reads 16843958. RES_ARRAY_76 and RES_ARRAY_77 both hold 16844159 and 2130903641 at positions
	 * 1 and 2, so the INDEX_1 and INDEX_2 constants of the two arrays read the same pairs of
	 * values, while position 0 differs between them.
	 */
	public static final int RES_ARRAY_76_INDEX_0 = 0x00;
	public static final int RES_ARRAY_104_INDEX_2 = 0x02;
	/**
	 * Hex 0x17 is 23, which reads 2130903929 rather than 2130903905 + 23 = 2130903928, because
	 * RES_ARRAY_117 does not contain 2130903928 and every later value sits one place earlier than
	 * the run would suggest.
	 */
	public static final int RES_ARRAY_117_INDEX_23 = 0x17;
	public static final int RES_ARRAY_120_INDEX_32 = 0x20;
	public static final int RES_ARRAY_26_INDEX_27 = 0x1b;
	public static final int RES_ARRAY_45_INDEX_5 = 0x05;
	public static final int RES_ARRAY_68_INDEX_12 = 0x0c;
	public static final int RES_ARRAY_76_INDEX_1 = 0x01;
	public static final int RES_ARRAY_104_INDEX_3 = 0x03;
	public static final int RES_ARRAY_117_INDEX_24 = 0x18;
	public static final int RES_ARRAY_120_INDEX_33 = 0x21;
	public static final int RES_ARRAY_26_INDEX_28 = 0x1c;
	public static final int RES_ARRAY_45_INDEX_6 = 0x06;
	public static final int RES_ARRAY_68_INDEX_13 = 0x0d;
	public static final int RES_ARRAY_76_INDEX_2 = 0x02;
	public static final int RES_ARRAY_104_INDEX_4 = 0x04;
	public static final int RES_ARRAY_117_INDEX_25 = 0x19;
	public static final int RES_ARRAY_120_INDEX_34 = 0x22;
	/**
	 * Reads 2130903545, the only entry of RES_ARRAY_22.
	 */
	public static final int RES_ARRAY_22_INDEX_0 = 0x00;
	public static final int RES_ARRAY_26_INDEX_29 = 0x1d;
	public static final int RES_ARRAY_45_INDEX_7 = 0x07;
	public static final int RES_ARRAY_68_INDEX_14 = 0x0e;
	/**
	 * Reads 2130903310, not 2130903304 + 5 = 2130903309: RES_ARRAY_104 skips 2130903309, so a
	 * position here cannot be worked out from the first value. The skipped value sits at position
	 * 8 of RES_ARRAY_68.
	 */
	public static final int RES_ARRAY_104_INDEX_5 = 0x05;
	public static final int RES_ARRAY_120_INDEX_35 = 0x23;
	public static final int RES_ARRAY_26_INDEX_30 = 0x1e;
	/**
	 * Hex 0x0e is 14. RES_ARRAY_45 holds 2130903117 through 2130903452 at positions 1 to 13, so
	 * position 14 reads 2130903506.
	 */
	public static final int RES_ARRAY_45_INDEX_14 = 0x0e;
	public static final int RES_ARRAY_68_INDEX_15 = 0x0f;
	public static final int RES_ARRAY_77_INDEX_0 = 0x00;
	public static final int RES_ARRAY_104_INDEX_6 = 0x06;
	/**
	 * Reads 16842901. RES_ARRAY_118 has twelve values below 2130903000 at positions 0 to 11, so
	 * RES_ARRAY_118_INDEX_12 (0x0c) reads 2130903480, the first larger value, and
	 * RES_ARRAY_118_INDEX_14 reads 2130903937.
	 */
	public static final int RES_ARRAY_118_INDEX_0 = 0x00;
	public static final int RES_ARRAY_120_INDEX_36 = 0x24;
	/**
	 * Reads 16843039. Counting on through RES_ARRAY_23, RES_ARRAY_23_INDEX_16 (0x10) reads
	 * 2130903839; that same value sits at position 17 of RES_ARRAY_68, 55 of RES_ARRAY_120 and 0
	 * of RES_ARRAY_75, so an index constant is only meaningful with its own array.
	 */
	public static final int RES_ARRAY_23_INDEX_0 = 0x00;
	public static final int RES_ARRAY_26_INDEX_31 = 0x1f;
	public static final int RES_ARRAY_45_INDEX_15 = 0x0f;
	public static final int RES_ARRAY_68_INDEX_16 = 0x10;
	public static final int RES_ARRAY_77_INDEX_1 = 0x01;
	public static final int RES_ARRAY_104_INDEX_7 = 0x07;
	public static final int RES_ARRAY_118_INDEX_1 = 0x01;
	public static final int RES_ARRAY_120_INDEX_37 = 0x25;
	public static final int RES_ARRAY_23_INDEX_1 = 0x01;
	public static final int RES_ARRAY_26_INDEX_32 = 0x20;
	public static final int RES_ARRAY_45_INDEX_16 = 0x10;
	/**
	 * Hex 0x13 is 19, which reads 2130903887, the second to last entry of RES_ARRAY_68.
	 */
	public static final int RES_ARRAY_68_INDEX_19 = 0x13;
	public static final int RES_ARRAY_77_INDEX_2 = 0x02;
	public static final int RES_ARRAY_104_INDEX_8 = 0x08;
	public static final int RES_ARRAY_118_INDEX_2 = 0x02;
	public static final int RES_ARRAY_120_INDEX_38 = 0x26;
	public static final int RES_ARRAY_23_INDEX_2 = 0x02;
	public static final int RES_ARRAY_26_INDEX_33 = 0x21;
	public static final int RES_ARRAY_45_INDEX_17 = 0x11;
	public static final int RES_ARRAY_68_INDEX_20 = 0x14;
	public static final int RES_ARRAY_104_INDEX_9 = 0x09;
	public static final int RES_ARRAY_118_INDEX_3 = 0x03;
	public static final int RES_ARRAY_120_INDEX_39 = 0x27;
	public static final int RES_ARRAY_23_INDEX_3 = 0x03;
	public static final int RES_ARRAY_26_INDEX_34 = 0x22;
	public static final int RES_ARRAY_45_INDEX_18 = 0x12;
	public static final int RES_ARRAY_118_INDEX_4 = 0x04;
	public static final int RES_ARRAY_120_INDEX_40 = 0x28;
	public static final int RES_ARRAY_23_INDEX_4 = 0x04;
	public static final int RES_ARRAY_26_INDEX_35 = 0x23;
	public static final int RES_ARRAY_45_INDEX_21 = 0x15;
	/**
	 * Reads 2130903183. RES_ARRAY_69 then holds 2130903832 and 2130903857 at positions 1 and 2,
	 * while RES_ARRAY_27 holds those two values at positions 4 and 6, so the two arrays' constants
	 * cannot stand in for each other.
	 */
	public static final int RES_ARRAY_69_INDEX_0 = 0x00;
	/**
	 * Reads 2130903748; RES_ARRAY_79 has three entries, read by its INDEX_0 to INDEX_2 constants.
	 */
	public static final int RES_ARRAY_79_INDEX_0 = 0x00;
	public static final int RES_ARRAY_118_INDEX_5 = 0x05;
	public static final int RES_ARRAY_120_INDEX_41 = 0x29;
	public static final int RES_ARRAY_23_INDEX_5 = 0x05;
	public static final int RES_ARRAY_26_INDEX_36 = 0x24;
	public static final int RES_ARRAY_45_INDEX_22 = 0x16;
	public static final int RES_ARRAY_69_INDEX_1 = 0x01;
	public static final int RES_ARRAY_79_INDEX_1 = 0x01;
	public static final int RES_ARRAY_118_INDEX_6 = 0x06;
	public static final int RES_ARRAY_120_INDEX_42 = 0x2a;
	public static final int RES_ARRAY_23_INDEX_6 = 0x06;
	public static final int RES_ARRAY_26_INDEX_37 = 0x25;
	public static final int RES_ARRAY_69_INDEX_2 = 0x02;
	public static final int RES_ARRAY_79_INDEX_2 = 0x02;
	public static final int RES_ARRAY_118_INDEX_7 = 0x07;
	public static final int RES_ARRAY_120_INDEX_43 = 0x2b;
	public static final int RES_ARRAY_23_INDEX_7 = 0x07;
	/**
	 * Hex 0x27 is 39. RES_ARRAY_26 holds 2130903839 and 2130903842 at positions 37 and 38, so
	 * position 39 reads 2130903850; RES_ARRAY_26_INDEX_41 reads the last entry, 2130903966, of
	 * that 42-entry array.
	 */
	public static final int RES_ARRAY_26_INDEX_39 = 0x27;
	public static final int RES_ARRAY_46_INDEX_0 = 0x00;
	/**
	 * Reads 16843039, the only value below 2130903000 in RES_ARRAY_108; that array has eight
	 * entries, and RES_ARRAY_108_INDEX_7 reads the last, 2130903690.
	 */
	public static final int RES_ARRAY_108_INDEX_0 = 0x00;
	public static final int RES_ARRAY_118_INDEX_8 = 0x08;
	public static final int RES_ARRAY_120_INDEX_44 = 0x2c;
	public static final int RES_ARRAY_23_INDEX_8 = 0x08;
	public static final int RES_ARRAY_26_INDEX_40 = 0x28;
	/**
	 * Reads 2130903365, the first value after 16843277 at position 0 of RES_ARRAY_70.
	 */
	public static final int RES_ARRAY_70_INDEX_1 = 0x01;
	public static final int RES_ARRAY_108_INDEX_1 = 0x01;
	public static final int RES_ARRAY_118_INDEX_9 = 0x09;
	public static final int RES_ARRAY_120_INDEX_45 = 0x2d;
	public static final int RES_ARRAY_23_INDEX_9 = 0x09;
	public static final int RES_ARRAY_26_INDEX_41 = 0x29;
	/**
	 * Reads 2130903559; RES_ARRAY_47_INDEX_1 reads the other entry, 2130903642.
	 */
	public static final int RES_ARRAY_47_INDEX_0 = 0x00;
	public static final int RES_ARRAY_70_INDEX_2 = 0x02;
	public static final int RES_ARRAY_108_INDEX_2 = 0x02;
	public static final int RES_ARRAY_118_INDEX_10 = 0x0a;
	public static final int RES_ARRAY_120_INDEX_46 = 0x2e;
	public static final int RES_ARRAY_23_INDEX_10 = 0x0a;
	public static final int RES_ARRAY_47_INDEX_1 = 0x01;
	public static final int RES_ARRAY_70_INDEX_3 = 0x03;
	public static final int RES_ARRAY_108_INDEX_3 = 0x03;
	public static final int RES_ARRAY_118_INDEX_12 = 0x0c;
	public static final int RES_ARRAY_120_INDEX_47 = 0x2f;
	public static final int RES_ARRAY_23_INDEX_11 = 0x0b;
	/**
	 * Reads 2130903184, the first of RES_ARRAY_27's seven entries.
	 */
	public static final int RES_ARRAY_27_INDEX_0 = 0x00;
	public static final int RES_ARRAY_70_INDEX_4 = 0x04;
	public static final int RES_ARRAY_108_INDEX_4 = 0x04;
	public static final int RES_ARRAY_118_INDEX_14 = 0x0e;
	public static final int RES_ARRAY_120_INDEX_48 = 0x30;
	public static final int RES_ARRAY_23_INDEX_12 = 0x0c;
	public static final int RES_ARRAY_27_INDEX_1 = 0x01;
	public static final int RES_ARRAY_70_INDEX_6 = 0x06;
	public static final int RES_ARRAY_108_INDEX_5 = 0x05;
	public static final int RES_ARRAY_120_INDEX_49 = 0x31;
	public static final int RES_ARRAY_23_INDEX_13 = 0x0d;
	public static final int RES_ARRAY_27_INDEX_2 = 0x02;
	public static final int RES_ARRAY_70_INDEX_7 = 0x07;
	public static final int RES_ARRAY_108_INDEX_6 = 0x06;
	/**
	 * Reads 2130903963, the only entry of RES_ARRAY_119.
	 */
	public static final int RES_ARRAY_119_INDEX_0 = 0x00;
	public static final int RES_ARRAY_120_INDEX_50 = 0x32;
	public static final int RES_ARRAY_23_INDEX_14 = 0x0e;
	public static final int RES_ARRAY_27_INDEX_3 = 0x03;
	/**
	 * Reads 16843017; RES_ARRAY_50_INDEX_2 reads 2130903492, the last of that array's three
	 * entries.
	 */
	public static final int RES_ARRAY_50_INDEX_0 = 0x00;
	public static final int RES_ARRAY_70_INDEX_8 = 0x08;
	public static final int RES_ARRAY_108_INDEX_7 = 0x07;
	public static final int RES_ARRAY_120_INDEX_51 = 0x33;
	public static final int RES_ARRAY_23_INDEX_15 = 0x0f;
	public static final int RES_ARRAY_27_INDEX_4 = 0x04;
	public static final int RES_ARRAY_50_INDEX_1 = 0x01;
	public static final int RES_ARRAY_70_INDEX_9 = 0x09;
	/**
	 * Reads 16842766. RES_ARRAY_120 has 65 entries, five below 2130903000 at positions 0 to 4, and
	 * RES_ARRAY_120_INDEX_64 (0x40) reads its last entry, 2130903898.
	 */
	public static final int RES_ARRAY_120_INDEX_0 = 0x00;
	public static final int RES_ARRAY_120_INDEX_52 = 0x34;
	public static final int RES_ARRAY_23_INDEX_16 = 0x10;
	public static final int RES_ARRAY_27_INDEX_5 = 0x05;
	public static final int RES_ARRAY_50_INDEX_2 = 0x02;
	public static final int RES_ARRAY_120_INDEX_1 = 0x01;
	public static final int RES_ARRAY_120_INDEX_53 = 0x35;
	public static final int RES_ARRAY_27_INDEX_6 = 0x06;
	/**
	 * Reads 16843191. Positions 0 to 3 of RES_ARRAY_71 hold the same values as positions 1 to 4 of
	 * RES_ARRAY_68, so this constant and RES_ARRAY_68_INDEX_1 read the same number at different
	 * positions.
	 */
	public static final int RES_ARRAY_71_INDEX_0 = 0x00;
	/**
	 * Reads 2130903117; RES_ARRAY_89 has eleven entries, and RES_ARRAY_89_INDEX_10 (0x0a) reads
	 * the last, 2130903699.
	 */
	public static final int RES_ARRAY_89_INDEX_0 = 0x00;
	public static final int RES_ARRAY_120_INDEX_2 = 0x02;
	public static final int RES_ARRAY_120_INDEX_54 = 0x36;
	public static final int RES_ARRAY_71_INDEX_1 = 0x01;
	public static final int RES_ARRAY_89_INDEX_1 = 0x01;
	public static final int RES_ARRAY_120_INDEX_3 = 0x03;
	/**
	 * Hex 0x39 is 57. Positions 55 and 56 of RES_ARRAY_120 hold 2130903839 and 2130903842, so
	 * position 57 reads 2130903872, the first of a run that ends with 2130903876 at position 61.
	 */
	public static final int RES_ARRAY_120_INDEX_57 = 0x39;
	/**
	 * Reads RES_ARRAY_25[3], which is 2130903174, after two values below 2130903000 and
	 * 2130903173.
	 */
	public static final int RES_ARRAY_25_INDEX_3 = 0x03;
	public static final int RES_ARRAY_71_INDEX_2 = 0x02;
	public static final int RES_ARRAY_89_INDEX_2 = 0x02;
	public static final int RES_ARRAY_120_INDEX_4 = 0x04;
	public static final int RES_ARRAY_120_INDEX_58 = 0x3a;
	/**
	 * Reads 2130903225; RES_ARRAY_29_INDEX_1 reads 2130903228, the array's other entry.
	 */
	public static final int RES_ARRAY_29_INDEX_0 = 0x00;
	public static final int RES_ARRAY_71_INDEX_3 = 0x03;
	public static final int RES_ARRAY_89_INDEX_3 = 0x03;
	public static final int RES_ARRAY_120_INDEX_5 = 0x05;
	public static final int RES_ARRAY_120_INDEX_59 = 0x3b;
	public static final int RES_ARRAY_26_INDEX_0 = 0x00;
	public static final int RES_ARRAY_29_INDEX_1 = 0x01;
	public static final int RES_ARRAY_71_INDEX_4 = 0x04;
	public static final int RES_ARRAY_89_INDEX_4 = 0x04;
	public static final int RES_ARRAY_120_INDEX_6 = 0x06;
	public static final int RES_ARRAY_120_INDEX_60 = 0x3c;
	/**
	 * Reads 16842964. RES_ARRAY_11 holds three values below 2130903000 at positions 0 to 2, so
	 * RES_ARRAY_11_INDEX_3 reads 2130903404, the first larger value.
	 */
	public static final int RES_ARRAY_11_INDEX_0 = 0x00;
	public static final int RES_ARRAY_26_INDEX_1 = 0x01;
	public static final int RES_ARRAY_71_INDEX_5 = 0x05;
	public static final int RES_ARRAY_89_INDEX_5 = 0x05;
	public static final int RES_ARRAY_120_INDEX_7 = 0x07;
	public static final int RES_ARRAY_120_INDEX_61 = 0x3d;
	public static final int RES_ARRAY_11_INDEX_1 = 0x01;
	public static final int RES_ARRAY_26_INDEX_2 = 0x02;
	/**
	 * Reads 2130903226. The next constant for this array, RES_ARRAY_30_INDEX_1, reads 2130903684,
	 * which is also the only entry of RES_ARRAY_97.
	 */
	public static final int RES_ARRAY_30_INDEX_0 = 0x00;
	public static final int RES_ARRAY_71_INDEX_6 = 0x06;
	public static final int RES_ARRAY_89_INDEX_6 = 0x06;
	public static final int RES_ARRAY_120_INDEX_8 = 0x08;
	public static final int RES_ARRAY_120_INDEX_62 = 0x3e;
	public static final int RES_ARRAY_11_INDEX_2 = 0x02;
	public static final int RES_ARRAY_26_INDEX_3 = 0x03;
	public static final int RES_ARRAY_30_INDEX_1 = 0x01;
	public static final int RES_ARRAY_71_INDEX_7 = 0x07;
	public static final int RES_ARRAY_89_INDEX_7 = 0x07;
	public static final int RES_ARRAY_117_INDEX_0 = 0x00;
	public static final int RES_ARRAY_120_INDEX_9 = 0x09;
	public static final int RES_ARRAY_120_INDEX_63 = 0x3f;
	public static final int RES_ARRAY_11_INDEX_3 = 0x03;
	public static final int RES_ARRAY_26_INDEX_4 = 0x04;
	public static final int RES_ARRAY_30_INDEX_2 = 0x02;
	public static final int RES_ARRAY_71_INDEX_8 = 0x08;
	public static final int RES_ARRAY_89_INDEX_8 = 0x08;
	public static final int RES_ARRAY_117_INDEX_1 = 0x01;
	public static final int RES_ARRAY_120_INDEX_10 = 0x0a;
	public static final int RES_ARRAY_120_INDEX_64 = 0x40;
	public static final int RES_ARRAY_11_INDEX_4 = 0x04;
	public static final int RES_ARRAY_26_INDEX_5 = 0x05;
	public static final int RES_ARRAY_71_INDEX_9 = 0x09;
	public static final int RES_ARRAY_89_INDEX_9 = 0x09;
	public static final int RES_ARRAY_117_INDEX_2 = 0x02;
	public static final int RES_ARRAY_120_INDEX_11 = 0x0b;
	public static final int RES_ARRAY_11_INDEX_5 = 0x05;
	public static final int RES_ARRAY_26_INDEX_6 = 0x06;
	public static final int RES_ARRAY_89_INDEX_10 = 0x0a;
	public static final int RES_ARRAY_117_INDEX_3 = 0x03;
	public static final int RES_ARRAY_120_INDEX_12 = 0x0c;
	/**
	 * Reads 16842804, the only value below 2130903000 in RES_ARRAY_121.
	 */
	public static final int RES_ARRAY_121_INDEX_0 = 0x00;
	public static final int RES_ARRAY_11_INDEX_6 = 0x06;
	public static final int RES_ARRAY_26_INDEX_7 = 0x07;
	/**
	 * Reads 16843237. Counting on through RES_ARRAY_72, RES_ARRAY_72_INDEX_10 (0x0a) reads
	 * 2130903887 and RES_ARRAY_72_INDEX_11 reads 2130903888, the last of its twelve entries.
	 */
	public static final int RES_ARRAY_72_INDEX_0 = 0x00;
	public static final int RES_ARRAY_117_INDEX_4 = 0x04;
	public static final int RES_ARRAY_120_INDEX_13 = 0x0d;
	public static final int RES_ARRAY_121_INDEX_1 = 0x01;
	public static final int RES_ARRAY_11_INDEX_7 = 0x07;
	public static final int RES_ARRAY_26_INDEX_8 = 0x08;
	public static final int RES_ARRAY_72_INDEX_1 = 0x01;
	public static final int RES_ARRAY_117_INDEX_5 = 0x05;
	public static final int RES_ARRAY_120_INDEX_14 = 0x0e;
	public static final int RES_ARRAY_121_INDEX_2 = 0x02;
	public static final int RES_ARRAY_26_INDEX_9 = 0x09;
	public static final int RES_ARRAY_72_INDEX_2 = 0x02;
	public static final int RES_ARRAY_117_INDEX_6 = 0x06;
	public static final int RES_ARRAY_120_INDEX_15 = 0x0f;
	public static final int RES_ARRAY_26_INDEX_10 = 0x0a;
	public static final int RES_ARRAY_72_INDEX_3 = 0x03;
	public static final int RES_ARRAY_117_INDEX_7 = 0x07;
	public static final int RES_ARRAY_120_INDEX_16 = 0x10;
	/**
	 * Reads 2130903636; RES_ARRAY_13 holds just that value and 2130903637.
	 */
	public static final int RES_ARRAY_13_INDEX_0 = 0x00;
	public static final int RES_ARRAY_26_INDEX_11 = 0x0b;
	public static final int RES_ARRAY_72_INDEX_4 = 0x04;
	public static final int RES_ARRAY_117_INDEX_8 = 0x08;
	public static final int RES_ARRAY_120_INDEX_17 = 0x11;
	public static final int RES_ARRAY_13_INDEX_1 = 0x01;
	public static final int RES_ARRAY_26_INDEX_12 = 0x0c;
	public static final int RES_ARRAY_72_INDEX_5 = 0x05;
	public static final int RES_ARRAY_117_INDEX_9 = 0x09;
	public static final int RES_ARRAY_120_INDEX_18 = 0x12;
	public static final int RES_ARRAY_26_INDEX_13 = 0x0d;
	/**
	 * Reads 16843296, the only entry of RES_ARRAY_67.
	 */
	public static final int RES_ARRAY_67_INDEX_0 = 0x00;
	public static final int RES_ARRAY_72_INDEX_6 = 0x06;
	public static final int RES_ARRAY_117_INDEX_10 = 0x0a;
	public static final int RES_ARRAY_120_INDEX_19 = 0x13;
	public static final int RES_ARRAY_26_INDEX_14 = 0x0e;
	public static final int RES_ARRAY_72_INDEX_10 = 0x0a;
	public static final int RES_ARRAY_117_INDEX_11 = 0x0b;
	public static final int RES_ARRAY_120_INDEX_20 = 0x14;
	public static final int RES_ARRAY_26_INDEX_15 = 0x0f;
	public static final int RES_ARRAY_68_INDEX_0 = 0x00;
	public static final int RES_ARRAY_72_INDEX_11 = 0x0b;
	public static final int RES_ARRAY_97_INDEX_0 = 0x00;
	public static final int RES_ARRAY_117_INDEX_12 = 0x0c;
	public static final int RES_ARRAY_120_INDEX_21 = 0x15;

	/**
	 * Holds 29 values, all at or above 2130903000, listed in ascending order. Marking an array
	 * final only fixes the reference: its elements can still be written, and such a write is seen
	 * by all code reading this array.
	 */
	public static final int[] RES_ARRAY_1 = {2130903108, 2130903115, 2130903116, 2130903287, 2130903288, 2130903289, 2130903290, 2130903291, 2130903292, 2130903362, 2130903379, 2130903380, 2130903404, 2130903500, 2130903507, 2130903513, 2130903514, 2130903517, 2130903530, 2130903550, 2130903659, 2130903749, 2130903795, 2130903802, 2130903803, 2130903891, 2130903895, 2130903995, 2130904007};
	/**
	 * One entry, 16842931, which is also position 0 of both RES_ARRAY_40 and RES_ARRAY_62.
	 */
	public static final int[] RES_ARRAY_2 = {16842931};
	/**
	 * One entry, 16843071, which sits at position 0 of RES_ARRAY_25 and position 3 of
	 * RES_ARRAY_120.
	 */
	public static final int[] RES_ARRAY_3 = {16843071};
	/**
	 * Has length zero, so reading any position throws ArrayIndexOutOfBoundsException; a loop over
	 * it runs no times.
	 */
	public static final int[] RES_ARRAY_4 = {};
	public static final int[] RES_ARRAY_5 = {2130903108, 2130903115, 2130903236, 2130903500, 2130903895, 2130904007};
	public static final int[] RES_ARRAY_6 = {2130903427, 2130903537};
	public static final int[] RES_ARRAY_7 = {16842994, 2130903166, 2130903167, 2130903648, 2130903649, 2130903745, 2130903853, 2130903855};
	/**
	 * Holds the same six values in the same order as RES_ARRAY_111, yet is a separate array
	 * object.
	 */
	public static final int[] RES_ARRAY_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	public static final int[] RES_ARRAY_9 = {16842960, 16843161};
	public static final int[] RES_ARRAY_10 = {16843161, 16843849, 16843850, 16843851};
	public static final int[] RES_ARRAY_11 = {16842964, 16843919, 16844096, 2130903404, 2130903428, 2130903638, 2130903639, 2130903884};
	public static final int[] RES_ARRAY_12 = {2130903878, 2130903879, 2130903881, 2130903882};
	public static final int[] RES_ARRAY_13 = {2130903636, 2130903637};
	public static final int[] RES_ARRAY_14 = {16843033, 2130903869, 2130903993, 2130903994};
	public static final int[] RES_ARRAY_15 = {16843074, 2130903989, 2130903990, 2130903991};
	public static final int[] RES_ARRAY_16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
	public static final int[] RES_ARRAY_17 = {16842804, 2130903102, 2130903103, 2130903104, 2130903105, 2130903106, 2130903388, 2130903389, 2130903390, 2130903391, 2130903393, 2130903394, 2130903395, 2130903396, 2130903458, 2130903480, 2130903489, 2130903572, 2130903641, 2130903937, 2130903965};
	public static final int[] RES_ARRAY_18 = {16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903080, 2130903084, 2130903085, 2130903086, 2130903087, 2130903101, 2130903142, 2130903159, 2130903160, 2130903161, 2130903162, 2130903163, 2130903169, 2130903170, 2130903182, 2130903191, 2130903244, 2130903245, 2130903246, 2130903247, 2130903248, 2130903249, 2130903250, 2130903257, 2130903258, 2130903265, 2130903302, 2130903376, 2130903377, 2130903378, 2130903381, 2130903383, 2130903398, 2130903399, 2130903401, 2130903402, 2130903403, 2130903513, 2130903528, 2130903644, 2130903645, 2130903646, 2130903647, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903773, 2130903774, 2130903775, 2130903794, 2130903796, 2130903807, 2130903809, 2130903810, 2130903811, 2130903828, 2130903829, 2130903830, 2130903831, 2130903866, 2130903867, 2130903903, 2130903948, 2130903950, 2130903951, 2130903952, 2130903954, 2130903955, 2130903956, 2130903957, 2130903960, 2130903961, 2130904009, 2130904010, 2130904011, 2130904012, 2130904041, 2130904050, 2130904051, 2130904052, 2130904053, 2130904054, 2130904055, 2130904056, 2130904057, 2130904058, 2130904059};
	public static final int[] RES_ARRAY_19 = {2130903109, 2130903119, 2130903121, 2130903515, 2130903692, 2130903755, 2130904040};
	public static final int[] RES_ARRAY_20 = {16843065, 2130903505, 2130903531, 2130903702, 2130903845, 2130903847, 2130904019, 2130904022, 2130904024};
	public static final int[] RES_ARRAY_21 = {2130903117, 2130903404, 2130903440, 2130903441, 2130903442, 2130903443, 2130903444, 2130903508, 2130903766, 2130903768, 2130903769};
	public static final int[] RES_ARRAY_22 = {2130903545};
	public static final int[] RES_ARRAY_23 = {16843039, 16843840, 2130903117, 2130903129, 2130903130, 2130903131, 2130903132, 2130903133, 2130903135, 2130903136, 2130903137, 2130903495, 2130903766, 2130903768, 2130903769, 2130903772, 2130903839, 2130903842};
	public static final int[] RES_ARRAY_24 = {2130903088};
	public static final int[] RES_ARRAY_25 = {16843071, 16843072, 2130903173, 2130903174, 2130903175, 2130903177, 2130903178, 2130903179, 2130903293, 2130903294, 2130903296, 2130903297, 2130903299};
	/**
	 * Its entries are in ascending order, from 16842804 at position 0 to 2130903966 at position
	 * 41, and its 42 entries cover every RES_ARRAY_26_INDEX constant, the highest being 41.
	 */
	public static final int[] RES_ARRAY_26 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903185, 2130903186, 2130903189, 2130903190, 2130903192, 2130903193, 2130903194, 2130903196, 2130903197, 2130903198, 2130903199, 2130903200, 2130903201, 2130903202, 2130903207, 2130903208, 2130903209, 2130903211, 2130903229, 2130903230, 2130903231, 2130903232, 2130903233, 2130903234, 2130903235, 2130903419, 2130903506, 2130903518, 2130903522, 2130903818, 2130903839, 2130903842, 2130903850, 2130903962, 2130903966};
	public static final int[] RES_ARRAY_27 = {2130903184, 2130903203, 2130903204, 2130903205, 2130903832, 2130903856, 2130903857};
	public static final int[] RES_ARRAY_28 = {2130903532, 2130903534, 2130903536};
	public static final int[] RES_ARRAY_29 = {2130903225, 2130903228};
	public static final int[] RES_ARRAY_30 = {2130903226, 2130903684, 2130903834};
	public static final int[] RES_ARRAY_31 = {2130903240, 2130903241, 2130903300, 2130903430, 2130903431, 2130903432, 2130903433, 2130903434, 2130903435, 2130903436, 2130903439, 2130903491, 2130903695, 2130903823, 2130903825, 2130903885, 2130903995, 2130903997, 2130903998, 2130904008};
	public static final int[] RES_ARRAY_32 = {2130903580, 2130903581};
	public static final int[] RES_ARRAY_33 = {16843173, 16843551, 2130903089};
	public static final int[] RES_ARRAY_34 = {16843015, 2130903164, 2130903171, 2130903172};
	/**
	 * Shares long runs with RES_ARRAY_38, but RES_ARRAY_38 inserts 16843189 and 16843190 after
	 * 16843072, so 16843551 is at position 13 here and at position 15 there.
	 */
	public static final int[] RES_ARRAY_35 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903093, 2130903124, 2130903125, 2130903126, 2130903181, 2130903282, 2130903283, 2130903387, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464, 2130903465, 2130903466, 2130903467, 2130903468, 2130903469, 2130903470, 2130903471, 2130903472, 2130903474, 2130903475, 2130903476, 2130903477, 2130903478, 2130903582, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587, 2130903588, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903727, 2130903728, 2130903781, 2130903788, 2130904028, 2130904030, 2130904042};
	public static final int[] RES_ARRAY_36 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130903124, 2130903125, 2130903126, 2130903181, 2130903279, 2130903282, 2130903283, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464, 2130903465, 2130903466, 2130903467, 2130903468, 2130903469, 2130903470, 2130903471, 2130903472, 2130903474, 2130903475, 2130903476, 2130903477, 2130903478, 2130903574, 2130903582, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587, 2130903588, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903635};
	public static final int[] RES_ARRAY_37 = {2130903285, 2130903792};
	public static final int[] RES_ARRAY_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903093, 2130903124, 2130903125, 2130903126, 2130903181, 2130903282, 2130903283, 2130903375, 2130903387, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464, 2130903465, 2130903466, 2130903467, 2130903468, 2130903469, 2130903470, 2130903471, 2130903472, 2130903474, 2130903475, 2130903476, 2130903477, 2130903478, 2130903582, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587, 2130903588, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903727, 2130903728, 2130903781, 2130903788, 2130904028, 2130904030};
	public static final int[] RES_ARRAY_39 = {2130903568, 2130903883};
	public static final int[] RES_ARRAY_40 = {16842931, 2130903577, 2130903578, 2130903579, 2130903624, 2130903633, 2130903634};
	public static final int[] RES_ARRAY_41 = {2130903100, 2130903356, 2130903357, 2130903358, 2130903359, 2130903360, 2130903361, 2130903363, 2130903364};
	public static final int[] RES_ARRAY_42 = {2130903098, 2130903099, 2130903123, 2130903243, 2130903392, 2130903494, 2130903865, 2130903969};
	public static final int[] RES_ARRAY_43 = {2130903239, 2130903404, 2130903437, 2130903506, 2130903850, 2130903854};
	public static final int[] RES_ARRAY_44 = {2130903127, 2130903128};
	/**
	 * Has 23 entries, so its highest valid position is 22, which RES_ARRAY_45_INDEX_22 (0x16)
	 * reads as 2130903818.
	 */
	public static final int[] RES_ARRAY_45 = {16842766, 2130903117, 2130903118, 2130903139, 2130903404, 2130903419, 2130903445, 2130903446, 2130903447, 2130903448, 2130903449, 2130903450, 2130903451, 2130903452, 2130903506, 2130903516, 2130903694, 2130903801, 2130903818, 2130903839, 2130903842, 2130903850, 2130904036};
	public static final int[] RES_ARRAY_46 = {2130903127};
	public static final int[] RES_ARRAY_47 = {2130903559, 2130903642};
	public static final int[] RES_ARRAY_48 = {2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487};
	public static final int[] RES_ARRAY_49 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903479, 2130903488, 2130903489, 2130903490, 2130904035};
	public static final int[] RES_ARRAY_50 = {16843017, 16843264, 2130903492};
	public static final int[] RES_ARRAY_51 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
	public static final int[] RES_ARRAY_52 = {16843173, 16844052};
	public static final int[] RES_ARRAY_53 = {2130903091, 2130903158, 2130903301, 2130903353, 2130903764, 2130903819, 2130903820, 2130903821, 2130904044};
	public static final int[] RES_ARRAY_54 = {2130903766, 2130903768, 2130903769, 2130903772};
	public static final int[] RES_ARRAY_55 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903355, 2130903493, 2130903727, 2130903729, 2130904028, 2130904030};
	public static final int[] RES_ARRAY_56 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903355, 2130903493, 2130903727, 2130903729, 2130904028, 2130904030, 2130904046, 2130904047, 2130904048, 2130904049};
	public static final int[] RES_ARRAY_57 = {2130903355, 2130903387, 2130903493, 2130903566, 2130903729, 2130903781, 2130903783, 2130903784, 2130903785, 2130903786, 2130903859, 2130904028};
	public static final int[] RES_ARRAY_58 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903355, 2130903493, 2130903727, 2130903729, 2130904028, 2130904030, 2130904045, 2130904046, 2130904047, 2130904048};
	public static final int[] RES_ARRAY_59 = {2130903493, 2130903729, 2130903730, 2130903731, 2130903757, 2130903759, 2130903760, 2130904032, 2130904033, 2130904034};
	public static final int[] RES_ARRAY_60 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903124, 2130903125, 2130903126, 2130903181, 2130903282, 2130903283, 2130903582, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587, 2130903588, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903693, 2130903697, 2130903701, 2130903705};
	public static final int[] RES_ARRAY_61 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903380, 2130903382, 2130903698, 2130903848};
	public static final int[] RES_ARRAY_62 = {16842931, 16842996, 16842997, 16843137};
	public static final int[] RES_ARRAY_63 = {2130903529, 2130903533};
	public static final int[] RES_ARRAY_64 = {16843436, 16843437};
	public static final int[] RES_ARRAY_65 = {2130903110, 2130903111, 2130903112, 2130903113};
	public static final int[] RES_ARRAY_66 = {2130903661, 2130903662, 2130903663, 2130903664, 2130903665};
	public static final int[] RES_ARRAY_67 = {16843296};
	/**
	 * Has 21 entries; positions 1 to 4 hold 16843191 to 16843194, the same four values that open
	 * RES_ARRAY_71.
	 */
	public static final int[] RES_ARRAY_68 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903117, 2130903118, 2130903309, 2130903404, 2130903517, 2130903519, 2130903520, 2130903521, 2130903523, 2130903524, 2130903818, 2130903839, 2130903842, 2130903887, 2130903888};
	public static final int[] RES_ARRAY_69 = {2130903183, 2130903832, 2130903857};
	public static final int[] RES_ARRAY_70 = {16843277, 2130903365, 2130903366, 2130903367, 2130903368, 2130903754, 2130903808, 2130904060, 2130904061, 2130904062};
	public static final int[] RES_ARRAY_71 = {16843191, 16843192, 16843193, 16843194, 2130903543, 2130903552, 2130903553, 2130903560, 2130903561, 2130903565};
	public static final int[] RES_ARRAY_72 = {16843237, 2130903176, 2130903185, 2130903187, 2130903188, 2130903189, 2130903818, 2130903839, 2130903842, 2130903880, 2130903887, 2130903888};
	public static final int[] RES_ARRAY_73 = {2130903171, 2130904037};
	/**
	 * Same two values as RES_ARRAY_73, in the same order.
	 */
	public static final int[] RES_ARRAY_74 = {2130903171, 2130904037};
	public static final int[] RES_ARRAY_75 = {2130903839, 2130903842};
	public static final int[] RES_ARRAY_76 = {16843958, 16844159, 2130903641};
	public static final int[] RES_ARRAY_77 = {16842804, 16844159, 2130903641};
	public static final int[] RES_ARRAY_78 = {2130903227, 2130903567};
	public static final int[] RES_ARRAY_79 = {2130903748, 2130903892, 2130903996};
	public static final int[] RES_ARRAY_80 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	/**
	 * Its entries are in ascending order, thirteen values below 2130903000 followed by ten larger
	 * ones ending at 2130904014.
	 */
	public static final int[] RES_ARRAY_81 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903090, 2130903286, 2130903523, 2130903524, 2130903756, 2130903846, 2130904014};
	public static final int[] RES_ARRAY_82 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903800, 2130903889};
	public static final int[] RES_ARRAY_83 = {2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711};
	public static final int[] RES_ARRAY_84 = {2130903093, 2130903387, 2130903726, 2130903728, 2130903781, 2130904028};
	public static final int[] RES_ARRAY_85 = {2130903758, 2130903761};
	public static final int[] RES_ARRAY_86 = {2130903096, 2130903354, 2130903574, 2130903712, 2130903727, 2130903851};
	public static final int[] RES_ARRAY_87 = {2130903370, 2130903575};
	public static final int[] RES_ARRAY_88 = {2130903933, 2130903934, 2130903935};
	public static final int[] RES_ARRAY_89 = {2130903117, 2130903404, 2130903542, 2130903547, 2130903548, 2130903551, 2130903563, 2130903564, 2130903565, 2130903571, 2130903699};
	public static final int[] RES_ARRAY_90 = {2130903499, 2130903700};
	public static final int[] RES_ARRAY_91 = {16842964, 16842973, 16843039, 2130903404, 2130903499, 2130903542, 2130903544, 2130903546, 2130903547, 2130903548, 2130903549, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903562, 2130903565, 2130903699, 2130903839, 2130903842};
	public static final int[] RES_ARRAY_92 = {2130903224, 2130903932};
	public static final int[] RES_ARRAY_93 = {2130903384, 2130903385, 2130903386, 2130903640, 2130903689, 2130903696, 2130903732, 2130903752, 2130903762, 2130904015, 2130904016, 2130904017};
	public static final int[] RES_ARRAY_94 = {16843126, 16843465, 2130903763};
	public static final int[] RES_ARRAY_95 = {2130903877};
	public static final int[] RES_ARRAY_96 = {16842972, 16843551, 2130903613, 2130903727, 2130904042};
	public static final int[] RES_ARRAY_97 = {2130903684};
	public static final int[] RES_ARRAY_98 = {2130903703, 2130904038};
	public static final int[] RES_ARRAY_99 = {2130903765, 2130903771};
	public static final int[] RES_ARRAY_100 = {16842948, 16842987, 16842993, 2130903453, 2130903454, 2130903455, 2130903456, 2130903457, 2130903576, 2130903817, 2130903864, 2130903870};
	public static final int[] RES_ARRAY_101 = {2130903538};
	public static final int[] RES_ARRAY_102 = {2130903134};
	public static final int[] RES_ARRAY_103 = {16842970, 16843039, 16843296, 16843364, 2130903229, 2130903278, 2130903371, 2130903496, 2130903525, 2130903573, 2130903804, 2130903805, 2130903826, 2130903827, 2130903890, 2130903899, 2130904043};
	/**
	 * Ten entries, so RES_ARRAY_104_INDEX_9 reads the last, 2130903314.
	 */
	public static final int[] RES_ARRAY_104 = {2130903304, 2130903305, 2130903306, 2130903307, 2130903308, 2130903310, 2130903311, 2130903312, 2130903313, 2130903314};
	public static final int[] RES_ARRAY_105 = {2130903293, 2130903294, 2130903295, 2130903296, 2130903297, 2130903298, 2130903299, 2130903839, 2130903842, 2130903887, 2130903888};
	public static final int[] RES_ARRAY_106 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130903497, 2130903498, 2130903569, 2130903570, 2130903970, 2130903972, 2130903975, 2130903981, 2130903982, 2130903986, 2130903987, 2130903988, 2130903992, 2130904019, 2130904020, 2130904021, 2130904023};
	public static final int[] RES_ARRAY_107 = {2130903861, 2130903862, 2130903863};
	public static final int[] RES_ARRAY_108 = {16843039, 2130903076, 2130903094, 2130903114, 2130903117, 2130903118, 2130903404, 2130903690};
	public static final int[] RES_ARRAY_109 = {16842930, 16843126, 16843131, 16843362, 2130903795};
	public static final int[] RES_ARRAY_110 = {16842960, 2130903284};
	public static final int[] RES_ARRAY_111 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	public static final int[] RES_ARRAY_112 = {16843161};
	public static final int[] RES_ARRAY_113 = {2130903372};
	public static final int[] RES_ARRAY_114 = {16843044, 16843045, 16843074, 2130903852, 2130903868, 2130903901, 2130903902, 2130903904, 2130903983, 2130903984, 2130903985, 2130904018, 2130904025, 2130904026};
	public static final int[] RES_ARRAY_115 = {2130904037};
	public static final int[] RES_ARRAY_116 = {16842754, 16842994, 16843087};
	/**
	 * Has 26 entries and lacks 2130903928, which is why its positions from 23 on sit one below an
	 * unbroken count from 2130903905.
	 */
	public static final int[] RES_ARRAY_117 = {2130903905, 2130903906, 2130903907, 2130903908, 2130903909, 2130903910, 2130903911, 2130903912, 2130903913, 2130903914, 2130903915, 2130903916, 2130903917, 2130903918, 2130903919, 2130903920, 2130903921, 2130903922, 2130903923, 2130903924, 2130903925, 2130903926, 2130903927, 2130903929, 2130903930, 2130903931};
	public static final int[] RES_ARRAY_118 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903480, 2130903489, 2130903937, 2130903965};
	public static final int[] RES_ARRAY_119 = {2130903963};
	/**
	 * Has 65 entries, from 16842766 at position 0 to 2130903898 at position 64, in ascending
	 * order.
	 */
	public static final int[] RES_ARRAY_120 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903315, 2130903316, 2130903317, 2130903318, 2130903319, 2130903320, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903420, 2130903421, 2130903422, 2130903423, 2130903424, 2130903425, 2130903426, 2130903429, 2130903501, 2130903502, 2130903503, 2130903504, 2130903509, 2130903510, 2130903511, 2130903512, 2130903776, 2130903777, 2130903778, 2130903779, 2130903780, 2130903789, 2130903790, 2130903791, 2130903797, 2130903798, 2130903799, 2130903839, 2130903842, 2130903872, 2130903873, 2130903874, 2130903875, 2130903876, 2130903896, 2130903897, 2130903898};
	public static final int[] RES_ARRAY_121 = {16842804, 2130903417, 2130903418};
	/**
	 * Its entries are in ascending order, opening with 16842927 and 16843072 and ending at
	 * 2130904006.
	 */
	public static final int[] RES_ARRAY_122 = {16842927, 16843072, 2130903165, 2130903237, 2130903238, 2130903287, 2130903288, 2130903289, 2130903290, 2130903291, 2130903292, 2130903659, 2130903660, 2130903691, 2130903699, 2130903746, 2130903747, 2130903795, 2130903891, 2130903893, 2130903894, 2130903995, 2130903999, 2130904000, 2130904001, 2130904002, 2130904003, 2130904004, 2130904005, 2130904006};
	public static final int[] RES_ARRAY_123 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903117};
	/**
	 * Its eleven entries equal positions 1 to 11 of RES_ARRAY_55, so RES_ARRAY_124[k] equals
	 * RES_ARRAY_55[k + 1] for k from 0 to 10.
	 */
	public static final int[] RES_ARRAY_124 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
	public static final int[] RES_ARRAY_125 = {16842960, 2130903107, 2130903280, 2130903281, 2130903400, 2130903575, 2130903724, 2130903781, 2130903871, 2130904027, 2130904029};
	public static final int[] RES_ARRAY_126 = {2130903284, 2130903813, 2130903814, 2130903815, 2130903816};
	public static final int[] RES_ARRAY_127 = {16842752, 16842970, 2130903767, 2130903770, 2130903967};
	public static final int[] RES_ARRAY_128 = {16842964, 2130903117, 2130903118};
	/**
	 * One entry, 16842948, which is also position 0 of RES_ARRAY_35, RES_ARRAY_36, RES_ARRAY_38,
	 * RES_ARRAY_60 and RES_ARRAY_100.
	 */
	public static final int[] RES_ARRAY_129 = {16842948};
	/**
	 * Three entries in ascending order; its first value, 16842960, also opens RES_ARRAY_9,
	 * RES_ARRAY_110 and RES_ARRAY_125.
	 */
	public static final int[] RES_ARRAY_130 = {16842960, 16842994, 16842995};
}
