/*
 * Static helpers that read typed values from an android.util.JsonReader, plus two lenient number
 * parsers for org.json objects. The scalar readers each take one value; most of them turn a JSON
 * null, or an IOException, into false, 0 or null. The list readers fill a List of the caller's
 * chosen kind through one shared routine per element type. The array readers copy those lists into
 * boxed arrays, or into primitive arrays with nulls replaced by zero. The map readers walk a flat
 * object and keep only values whose token type matches. Every reader must be called with the
 * reader positioned on the value it reads, and on success it leaves the reader just past that
 * value, so calls can be chained inside a caller's own object loop.
 */
package com.bytedance.component.bdjson;

import android.support.annotation.NonNull;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Has no fields; all members are static, so the JsonReader passed in holds all position state
 * between calls.
 */
public class JsonReaderUtils {
    /**
     * Reads a boolean that may arrive as a JSON boolean, a string or null. A null becomes false. A
     * string goes through Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false. Only
     * IOException is caught, printed and turned into false; any runtime exception from the reader
     * leaves the method.
     */
    public static Boolean readBoolean(@NonNull JsonReader reader) {
        try {
            if (reader.peek() == JsonToken.NULL) {
                // nextNull must consume the null even though its value is discarded; otherwise the
                // reader would still sit on it and the caller's next read would see the null.
                reader.nextNull();
                return false;
            } else if (reader.peek() == JsonToken.STRING) {
                return Boolean.parseBoolean(reader.nextString());
            }
            return reader.nextBoolean();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException was caught and printed.
        return false;
    }

    /**
     * Reads an int and turns null into 0. A value that nextInt cannot read as an int, such as 1.5
     * or a number past int range, raises NumberFormatException, which leaves the method instead of
     * becoming 0.
     */
    public static Integer readInt(@NonNull JsonReader reader) {
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0;
            }
            try {
                return reader.nextInt();
            } catch (NumberFormatException ex) {
                // The caller receives a NumberFormatException with no message, not the one nextInt
                // threw.
                throw new NumberFormatException();
            }
        } catch (IOException e) {
            // An IOException is only printed before the method falls through to 0, so the caller
            // gets the same 0 as for a JSON null.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same contract as readInt for a 64-bit value: null gives 0L, an IOException is printed and
     * gives 0L, and a value nextLong cannot read, such as 2.5, raises a message-less
     * NumberFormatException.
     */
    public static Long readLong(@NonNull JsonReader reader) {
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0L;
            }
            return reader.nextLong();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException ex) {
            throw new NumberFormatException();
        }
        return 0L;
    }

    /**
     * Null and IOException both give 0.0. There is no NumberFormatException handler here, so a
     * parse failure from nextDouble propagates with its original message.
     */
    public static Double readDouble(@NonNull JsonReader reader) {
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0D;
            }
            return reader.nextDouble();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0D;
    }

    public static Float readFloat(@NonNull JsonReader reader) {
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0f;
            }
            // The value is read as a double and narrowed, so 0.1 becomes the nearest float and
            // magnitudes past float range, such as 1e40, become infinity.
            return (float) reader.nextDouble();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0f;
    }

    public static Short readShort(@NonNull JsonReader reader) {
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return (short) 0;
            }
            // The value is read as an int and narrowed with a cast, which wraps instead of
            // failing: 70000 becomes 70000 - 65536 = 4464, and 40000 becomes -25536.
            return (short) reader.nextInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return (short) 0;
    }

    /**
     * Expects a number token; unlike the readers above, it does not map null to 0. The int is cast
     * to byte, so 300 wraps to 300 - 256 = 44 and 200 becomes -56.
     */
    public static Byte readByte(@NonNull JsonReader reader) {
        try {
            return (byte) reader.nextInt();
        } catch (NumberFormatException ex) {
            throw new NumberFormatException();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return (byte) 0;
    }

    /**
     * Reads a one-character string such as "x" as a Character; "" and "ab" both fail the length
     * check below.
     */
    public static Character readChar(@NonNull JsonReader reader) {
        try {
            String value = reader.nextString();
            if (value.length() != 1) {
                // This exception is caught just below, so the caller receives a
                // NumberFormatException without the "Expecting character" text.
                throw new NumberFormatException("Expecting character, got: " + value);
            }
            return value.charAt(0);
        } catch (NumberFormatException ex) {
            throw new NumberFormatException();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, and yields the character with code 0.
        return (char) 0;
    }

    /**
     * Returns null for a JSON null and the string's text otherwise. Android's nextString also
     * returns a number's literal text, so 42 comes back as "42".
     */
    public static String readString(@NonNull JsonReader reader) {
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            return reader.nextString();
        } catch (NumberFormatException ex) {

            throw new NumberFormatException();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Private ArrayList-backed form used by the two double array readers. The public ArrayList and
     * LinkedList variants below differ only in the kind of list they hand to readDoubleBasicList.
     */
    private static List<Double> readDoubleList(JsonReader reader) throws IOException {
        List<Double> list = new ArrayList<>();
        readDoubleBasicList(reader, list);
        return list;
    }

    public static ArrayList<Double> readDoubleArrayList(JsonReader reader) throws IOException {
        ArrayList<Double> list = new ArrayList<>();
        readDoubleBasicList(reader, list);
        return list;
    }

    /**
     * Holds the same elements as readDoubleArrayList, in a LinkedList.
     */
    public static LinkedList<Double> readDoubleLinkedList(JsonReader reader) throws IOException {
        LinkedList<Double> list = new LinkedList<>();
        readDoubleBasicList(reader, list);
        return list;
    }

    /**
     * Appends to the given list rather than replacing its contents. For [1, null, 2.5] it appends
     * 1.0, null and 2.5, and for [] nothing. For a bare JSON null in place of the array it appends
     * one null element, so the result has size 1, not 0.
     */
    private static void readDoubleBasicList(JsonReader reader, List<Double> list) throws IOException {
        if (reader.peek() != JsonToken.NULL) {
            reader.beginArray();

            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NULL) {
                    // A null element is kept as null so indexes match the JSON array; nextNull
                    // then consumes the token so hasNext can move on to the next element.
                    list.add(null);
                    reader.nextNull();
                    continue;
                }

                list.add(reader.nextDouble());
            }
            // Closes the array opened by beginArray; without it the reader would stay inside the
            // array and the caller's next read would fail.
            reader.endArray();
        } else {
            // The null token must still be consumed so the reader ends past the value, exactly as
            // in the array branch.
            reader.nextNull();
            list.add(null);
        }
    }

    /**
     * Private ArrayList-backed form used by the two float array readers.
     */
    private static List<Float> readFloatList(JsonReader reader) throws IOException {
        List<Float> list = new ArrayList<>();
        readFloatBasicList(reader, list);
        return list;
    }

    public static LinkedList<Float> readFloatLinkedList(JsonReader reader) throws IOException {
        LinkedList<Float> list = new LinkedList<>();
        readFloatBasicList(reader, list);
        return list;
    }

    public static ArrayList<Float> readFloatArrayList(JsonReader reader) throws IOException {
        ArrayList<Float> list = new ArrayList<>();
        readFloatBasicList(reader, list);
        return list;
    }

    private static void readFloatBasicList(JsonReader reader, List<Float> list) throws IOException {
        if (reader.peek() != JsonToken.NULL) {
            reader.beginArray();
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NULL) {
                    list.add(null);
                    reader.nextNull();
                    continue;
                }
                // Each number is read as a double and narrowed, so [1e40] stores Float infinity
                // rather than failing.
                list.add((float) reader.nextDouble());
            }
            reader.endArray();
        } else {
            reader.nextNull();
            // As with the double lists, a bare JSON null produces a one-element list holding null.
            list.add(null);
        }
    }

    /**
     * Private ArrayList-backed form used by the two long array readers.
     */
    private static List<Long> readLongList(JsonReader reader) throws IOException {
        List<Long> list = new ArrayList<>();
        readLongBasicList(reader, list);
        return list;
    }

    public static ArrayList<Long> readLongArrayList(JsonReader reader) throws IOException {
        ArrayList<Long> list = new ArrayList<>();
        readLongBasicList(reader, list);
        return list;
    }

    public static LinkedList<Long> readLongLinkedList(JsonReader reader) throws IOException {
        LinkedList<Long> list = new LinkedList<>();
        readLongBasicList(reader, list);
        return list;
    }

    private static void readLongBasicList(JsonReader reader, List<Long> list) throws IOException {
        if (reader.peek() != JsonToken.NULL) {
            reader.beginArray();

            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NULL) {
                    list.add(null);
                    reader.nextNull();
                    continue;
                }

                // nextLong rejects fractional values, so [1, 1.5] raises NumberFormatException
                // after 1 has already been added to the list passed in.
                list.add(reader.nextLong());
            }

            reader.endArray();
        } else {
            reader.nextNull();
            list.add(null);
        }
    }

    /**
     * Private ArrayList-backed form used by the two int array readers.
     */
    private static List<Integer> readIntegerList(JsonReader reader) throws IOException {
        List<Integer> list = new ArrayList<>();
        readIntegerBasicList(reader, list);
        return list;
    }

    public static ArrayList<Integer> readIntegerArrayList(JsonReader reader) throws IOException {
        ArrayList<Integer> list = new ArrayList<>();
        readIntegerBasicList(reader, list);
        return list;
    }

    public static LinkedList<Integer> readIntegerLinkedList(JsonReader reader) throws IOException {
        LinkedList<Integer> list = new LinkedList<>();
        readIntegerBasicList(reader, list);
        return list;
    }

    private static void readIntegerBasicList(JsonReader reader, List<Integer> list) throws IOException {
        if (reader.peek() != JsonToken.NULL) {
            reader.beginArray();

            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NULL) {
                    list.add(null);
                    reader.nextNull();
                    continue;
                }

                // As in readInt, a fraction or a number past int range raises
                // NumberFormatException here; elements are never defaulted to 0 inside the lists.
                list.add(reader.nextInt());
            }

            reader.endArray();
        } else {
            reader.nextNull();
            list.add(null);
        }
    }

    /**
     * Private ArrayList-backed form used by the two short array readers.
     */
    private static List<Short> readShortList(JsonReader reader) throws IOException {
        List<Short> list = new ArrayList<>();
        readShortBasicList(reader, list);
        return list;
    }

    public static LinkedList<Short> readShortLinkedList(JsonReader reader) throws IOException {
        LinkedList<Short> list = new LinkedList<>();
        readShortBasicList(reader, list);
        return list;
    }

    public static ArrayList<Short> readShortArrayList(JsonReader reader) throws IOException {
        ArrayList<Short> list = new ArrayList<>();
        readShortBasicList(reader, list);
        return list;
    }

    private static void readShortBasicList(JsonReader reader, List<Short> list) throws IOException {
        if (reader.peek() != JsonToken.NULL) {
            reader.beginArray();

            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NULL) {
                    list.add(null);
                    reader.nextNull();
                    continue;
                }
                // The narrowing cast wraps elements as readShort does, so [70000] yields [4464].
                list.add((short) reader.nextInt());
            }

            reader.endArray();
        } else {
            reader.nextNull();
            list.add(null);
        }
    }

    /**
     * Private ArrayList-backed form used by the two byte array readers.
     */
    private static List<Byte> readByteList(JsonReader reader) throws IOException {
        List<Byte> list = new ArrayList<>();
        readByteBasicList(reader, list);
        return list;
    }

    public static ArrayList<Byte> readByteArrayList(JsonReader reader) throws IOException {
        ArrayList<Byte> list = new ArrayList<>();
        readByteBasicList(reader, list);
        return list;
    }

    public static LinkedList<Byte> readByteLinkedList(JsonReader reader) throws IOException {
        LinkedList<Byte> list = new LinkedList<>();
        readByteBasicList(reader, list);
        return list;
    }

    private static void readByteBasicList(JsonReader reader, List<Byte> list) throws IOException {
        if (reader.peek() != JsonToken.NULL) {
            reader.beginArray();

            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NULL) {
                    list.add(null);
                    reader.nextNull();
                    continue;
                }
                // The narrowing cast wraps each element, so [300, -1] yields [44, -1].
                list.add((byte) reader.nextInt());
            }

            reader.endArray();
        } else {
            reader.nextNull();
            list.add(null);
        }
    }

    /**
     * Private ArrayList-backed form used by the two char array readers.
     */
    private static List<Character> readCharacterList(JsonReader reader) throws IOException {
        List<Character> list = new ArrayList<>();
        readCharacterBasicList(reader, list);
        return list;
    }

    public static ArrayList<Character> readCharacterArrayList(JsonReader reader) throws IOException {
        ArrayList<Character> list = new ArrayList<>();
        readCharacterBasicList(reader, list);
        return list;
    }

    public static LinkedList<Character> readCharacterLinkedList(JsonReader reader) throws IOException {
        LinkedList<Character> list = new LinkedList<>();
        readCharacterBasicList(reader, list);
        return list;
    }

    private static void readCharacterBasicList(JsonReader reader, List<Character> list) throws IOException {
        if (reader.peek() != JsonToken.NULL) {
            reader.beginArray();

            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NULL) {
                    list.add(null);
                    reader.nextNull();
                    continue;
                }

                // Each element must be a one-character string. Unlike in readChar, the exception
                // below is not caught, so the caller sees the message with the offending text,
                // such as "ab".
                String value = reader.nextString();
                if (value.length() != 1) {
                    throw new NumberFormatException("Expecting character, got: " + value);
                }
                list.add(value.charAt(0));
            }

            reader.endArray();
        } else {
            reader.nextNull();
            list.add(null);
        }
    }

    /**
     * Private ArrayList-backed form used by readStringArray.
     */
    private static List<String> readStringList(JsonReader reader) throws IOException {
        List<String> list = new ArrayList<>();
        readStringBasicList(reader, list);
        return list;
    }

    public static LinkedList<String> readStringLinkedList(JsonReader reader) throws IOException {
        LinkedList<String> list = new LinkedList<>();
        readStringBasicList(reader, list);
        return list;
    }

    public static ArrayList<String> readStringArrayList(JsonReader reader) throws IOException {
        ArrayList<String> list = new ArrayList<>();
        readStringBasicList(reader, list);
        return list;
    }

    private static void readStringBasicList(JsonReader reader, List<String> list) throws IOException {
        if (reader.peek() != JsonToken.NULL) {
            reader.beginArray();

            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NULL) {
                    list.add(null);
                    reader.nextNull();
                    continue;
                }

                // Numbers also come back as their literal text here, so [1, "a"] yields ["1",
                // "a"].
                list.add(reader.nextString());
            }

            reader.endArray();
        } else {
            reader.nextNull();
            list.add(null);
        }
    }

    /**
     * Private ArrayList-backed form used by the two boolean array readers.
     */
    private static List<Boolean> readBooleanList(JsonReader reader) throws IOException {
        List<Boolean> list = new ArrayList<>();
        readBooleanBasicList(reader, list);
        return list;
    }

    public static ArrayList<Boolean> readBooleanArrayList(JsonReader reader) throws IOException {
        ArrayList<Boolean> list = new ArrayList<>();
        readBooleanBasicList(reader, list);
        return list;
    }

    public static LinkedList<Boolean> readBooleanLinkedList(JsonReader reader) throws IOException {
        LinkedList<Boolean> list = new LinkedList<>();
        readBooleanBasicList(reader, list);
        return list;
    }

    private static void readBooleanBasicList(JsonReader reader, List<Boolean> list) throws IOException {
        if (reader.peek() != JsonToken.NULL) {
            reader.beginArray();

            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NULL) {
                    list.add(null);
                    reader.nextNull();
                    continue;
                }

                // Unlike readBoolean, strings are not parsed; nextBoolean takes only a boolean
                // token, so ["true"] fails instead of giving true.
                list.add(reader.nextBoolean());
            }

            reader.endArray();
        } else {
            reader.nextNull();
            list.add(null);
        }
    }

    /**
     * The boxed array readers copy the list unchanged. JSON nulls inside the array stay null, and
     * a bare JSON null gives a one-element array holding null.
     */
    public static String[] readStringArray(JsonReader reader) throws IOException {
        List<String> res = readStringList(reader);
        return res.toArray(new String[0]);
    }

    public static Boolean[] readBooleanArray(JsonReader reader) throws IOException {
        List<Boolean> res = readBooleanList(reader);
        return res.toArray(new Boolean[0]);
    }

    public static Long[] readLongArray(JsonReader reader) throws IOException {
        List<Long> res = readLongList(reader);
        return res.toArray(new Long[0]);
    }

    public static Double[] readDoubleArray(JsonReader reader) throws IOException {
        List<Double> res = readDoubleList(reader);
        return res.toArray(new Double[0]);
    }

    public static Float[] readFloatArray(JsonReader reader) throws IOException {
        List<Float> res = readFloatList(reader);
        return res.toArray(new Float[0]);
    }

    public static Short[] readShortArray(JsonReader reader) throws IOException {
        List<Short> res = readShortList(reader);
        return res.toArray(new Short[0]);
    }

    public static Integer[] readIntegerArray(JsonReader reader) throws IOException {
        List<Integer> res = readIntegerList(reader);
        return res.toArray(new Integer[0]);
    }

    public static Byte[] readByteArray(JsonReader reader) throws IOException {
        List<Byte> res = readByteList(reader);
        return res.toArray(new Byte[0]);
    }

    public static Character[] readCharacterArray(JsonReader reader) throws IOException {
        List<Character> res = readCharacterList(reader);
        return res.toArray(new Character[0]);
    }

    /**
     * The primitive array readers unbox each element and write false, 0 or the zero char wherever
     * the list holds null. For [true, null] this returns {true, false}. Because a bare JSON null
     * yields a one-element list, these readers return a one-element zero array for it, not an
     * empty array.
     */
    public static boolean[] readbooleanArray(JsonReader reader) throws IOException {
        List<Boolean> res = readBooleanList(reader);
        boolean[] ret = new boolean[res.size()];
        for (int i = 0; i < res.size(); i++) {
            // This check comes before unboxing because unboxing a null Boolean would throw
            // NullPointerException.
            if (res.get(i) == null) {
                ret[i] = false;
            } else {
                ret[i] = (boolean) res.get(i);
            }
        }

        return ret;
    }

    /**
     * Same null-to-zero conversion as readbooleanArray: [5, null] gives {5L, 0L}.
     */
    public static long[] readlongArray(JsonReader reader) throws IOException {
        List<Long> res = readLongList(reader);
        long[] ret = new long[res.size()];
        for (int i = 0; i < res.size(); i++) {
            if (res.get(i) == null) {
                ret[i] = 0L;
            } else {
                ret[i] = (long) res.get(i);
            }
        }

        return ret;
    }

    /**
     * Same null-to-zero conversion: [0.5, null] gives {0.5, 0.0}.
     */
    public static double[] readdoubleArray(JsonReader reader) throws IOException {
        List<Double> res = readDoubleList(reader);
        double[] ret = new double[res.size()];
        for (int i = 0; i < res.size(); i++) {
            if (res.get(i) == null) {
                ret[i] = 0D;
            } else {
                ret[i] = (double) res.get(i);
            }
        }

        return ret;
    }

    /**
     * Elements have already been narrowed to float by readFloatBasicList; nulls become 0f.
     */
    public static float[] readfloatArray(JsonReader reader) throws IOException {
        List<Float> res = readFloatList(reader);
        float[] ret = new float[res.size()];
        for (int i = 0; i < res.size(); i++) {
            if (res.get(i) == null) {
                ret[i] = 0f;
            } else {
                ret[i] = (float) res.get(i);
            }
        }

        return ret;
    }

    public static short[] readshortArray(JsonReader reader) throws IOException {
        List<Short> res = readShortList(reader);
        short[] ret = new short[res.size()];
        for (int i = 0; i < res.size(); i++) {
            if (res.get(i) == null) {
                ret[i] = 0;
            } else {
                // Here (short) only unboxes; any wrapping already happened when readShortBasicList
                // cast the int.
                ret[i] = (short) res.get(i);
            }
        }

        return ret;
    }

    /**
     * Same null-to-zero conversion: [7, null, 9] gives {7, 0, 9}.
     */
    public static int[] readintArray(JsonReader reader) throws IOException {
        List<Integer> res = readIntegerList(reader);
        int[] ret = new int[res.size()];
        for (int i = 0; i < res.size(); i++) {
            if (res.get(i) == null) {
                ret[i] = 0;
            } else {
                ret[i] = (int) res.get(i);
            }
        }

        return ret;
    }

    /**
     * Elements have already been wrapped to byte range by readByteBasicList; nulls become 0.
     */
    public static byte[] readbyteArray(JsonReader reader) throws IOException {
        List<Byte> res = readByteList(reader);
        byte[] ret = new byte[res.size()];
        for (int i = 0; i < res.size(); i++) {
            if (res.get(i) == null) {
                ret[i] = 0;
            } else {
                ret[i] = (byte) res.get(i);
            }
        }

        return ret;
    }

    /**
     * Each non-null element has passed the one-character check; nulls become the character with
     * code 0.
     */
    public static char[] readcharArray(JsonReader reader) throws IOException {
        List<Character> res = readCharacterList(reader);
        char[] ret = new char[res.size()];
        for (int i = 0; i < res.size(); i++) {
            if (res.get(i) == null) {
                ret[i] = (char) 0;
            } else {
                ret[i] = (char) res.get(i);
            }
        }

        return ret;
    }


    /**
     * Reads a flat object of string values. key carries over between iterations, each name clears
     * value, and a put is tried after every name and every value. For {"a":"x","b":"y"} the puts
     * are a=x, then b=y. Nothing is put until both key and value are non-empty, so {"a":"x","b":""}
     * gives only a=x.
     */
    public static Map<String, String> readStringMap(JsonReader reader) throws IOException {
        Map<String, String> map = new HashMap<>();
        // an array in place of an object is skipped and gives an empty map
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
        } else {
            reader.beginObject();
            // key starts empty so that the check below fails before the first name is read. The
            // first name then sets key while value is cleared, so no put happens until that name's
            // own value arrives.
            String key = "";
            String value = "";
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    key = reader.nextName();
                    value = "";
                } else if (reader.peek() == JsonToken.STRING) {
                    value = reader.nextString();
                } else {
                    // Numbers, booleans, nulls, nested objects and arrays are skipped whole. value
                    // keeps the empty state set by the preceding name, so {"a":1} gives an empty
                    // map.
                    reader.skipValue();
                }
                // Comparing with "" only tests for emptiness, so an entry named "" is never
                // stored, and neither is a name whose value is the empty string.
                if (!"".equalsIgnoreCase(key) && !"".equalsIgnoreCase(value)) {
                    // A duplicate name overwrites the earlier entry, so {"a":"x","a":"y"} ends
                    // with a=y.
                    map.put(key, value);
                }
            }
            reader.endObject();
        }
        return map;
    }

    /**
     * Walks the object exactly as readStringMap does, but returns the concrete HashMap type.
     */
    public static HashMap<String, String> readStringHashMap(JsonReader reader) throws IOException {
        HashMap<String, String> map = new HashMap<>();
        // an array in place of an object is skipped and gives an empty map
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
        } else {
            reader.beginObject();
            String key = "";
            String value = "";
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    key = reader.nextName();
                    value = "";
                } else if (reader.peek() == JsonToken.STRING) {
                    value = reader.nextString();
                } else {
                    reader.skipValue();
                }
                if (!"".equalsIgnoreCase(key) && !"".equalsIgnoreCase(value)) {
                    map.put(key, value);
                }
            }
            reader.endObject();
        }
        return map;
    }

    /**
     * Only BOOLEAN tokens set the value. Since each name clears value to null, a key whose value
     * is not a boolean is left out; otherwise as in readStringMap.
     */
    public static HashMap<String, Boolean> readBooleanHashMap(JsonReader reader) throws IOException {
        HashMap<String, Boolean> map = new HashMap<>();
        // an array in place of an object is skipped and gives an empty map
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
        } else {
            reader.beginObject();
            String key = "";
            Boolean value = null;
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    key = reader.nextName();
                    value = null;
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    // A quoted "true" is a STRING token and falls into skipValue, so {"a":"true"}
                    // leaves a out.
                    value = reader.nextBoolean();
                } else {
                    reader.skipValue();
                }
                if (!"".equalsIgnoreCase(key) && value != null) {
                    map.put(key, value);
                }
            }
            reader.endObject();
        }
        return map;
    }

    /**
     * Only NUMBER tokens set the value. A key whose value is not a number is left out, as each
     * name clears value; otherwise as in readStringMap.
     */
    public static HashMap<String, Double> readDoubleHashMap(JsonReader reader) throws IOException {
        HashMap<String, Double> map = new HashMap<>();
        // an array in place of an object is skipped and gives an empty map
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
        } else {
            reader.beginObject();
            String key = "";
            Double value = null;
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    key = reader.nextName();
                    value = null;
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // A quoted number is a STRING token and is skipped, so {"a":"1.5"} leaves a
                    // out. A JSON null is skipped the same way.
                    value = reader.nextDouble();
                } else {
                    reader.skipValue();
                }
                if (!"".equalsIgnoreCase(key) && value != null) {
                    map.put(key, value);
                }
            }
            reader.endObject();
        }
        return map;
    }

    public static HashMap<String, Integer> readIntegerHashMap(JsonReader reader) throws IOException {
        HashMap<String, Integer> map = new HashMap<>();
        // an array in place of an object is skipped and gives an empty map
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
        } else {
            reader.beginObject();
            String key = "";
            Integer value = null;
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    key = reader.nextName();
                    value = null;
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // nextInt on a fractional number such as 2.5 throws NumberFormatException.
                    // That aborts the whole map read and leaves the reader inside the object.
                    value = reader.nextInt();
                } else {
                    reader.skipValue();
                }
                if (!"".equalsIgnoreCase(key) && value != null) {
                    map.put(key, value);
                }
            }
            reader.endObject();
        }
        return map;
    }

    public static HashMap<String, Float> readFloatHashMap(JsonReader reader) throws IOException {
        HashMap<String, Float> map = new HashMap<>();
        // an array in place of an object is skipped and gives an empty map
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
        } else {
            reader.beginObject();
            String key = "";
            Float value = null;
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    key = reader.nextName();
                    value = null;
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // The value is read as a double and narrowed, so {"a":1e40} stores Float
                    // infinity.
                    value = (float) reader.nextDouble();
                } else {
                    reader.skipValue();
                }
                if (!"".equalsIgnoreCase(key) && value != null) {
                    map.put(key, value);
                }
            }
            reader.endObject();
        }
        return map;
    }

    public static HashMap<String, Long> readLongHashMap(JsonReader reader) throws IOException {
        HashMap<String, Long> map = new HashMap<>();
        // an array in place of an object is skipped and gives an empty map
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
        } else {
            reader.beginObject();
            String key = "";
            Long value = null;
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    key = reader.nextName();
                    value = null;
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // nextLong rejects fractions such as 2.5 with NumberFormatException, which
                    // aborts the map read.
                    value = reader.nextLong();
                } else {
                    reader.skipValue();
                }
                if (!"".equalsIgnoreCase(key) && value != null) {
                    map.put(key, value);
                }
            }
            reader.endObject();
        }
        return map;
    }

    public static HashMap<String, Byte> readByteHashMap(JsonReader reader) throws IOException {
        HashMap<String, Byte> map = new HashMap<>();
        // an array in place of an object is skipped and gives an empty map
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
        } else {
            reader.beginObject();
            String key = "";
            Byte value = null;
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    key = reader.nextName();
                    value = null;
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // The cast wraps, so {"a":300} stores 44.
                    value = (byte) reader.nextInt();
                } else {
                    reader.skipValue();
                }
                if (!"".equalsIgnoreCase(key) && value != null) {
                    map.put(key, value);
                }
            }
            reader.endObject();
        }
        return map;
    }

    public static HashMap<String, Short> readShortHashMap(JsonReader reader) throws IOException {
        HashMap<String, Short> map = new HashMap<>();
        // an array in place of an object is skipped and gives an empty map
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
        } else {
            reader.beginObject();
            String key = "";
            Short value = null;
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    key = reader.nextName();
                    value = null;
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // The cast wraps, so {"a":70000} stores 4464.
                    value = (short) reader.nextInt();
                } else {
                    reader.skipValue();
                }
                if (!"".equalsIgnoreCase(key) && value != null) {
                    map.put(key, value);
                }
            }
            reader.endObject();
        }
        return map;
    }

    /**
     * Values must be one-char strings; "ab" throws NumberFormatException. A key whose value is
     * not a string is left out, as each name clears value; otherwise as in readStringMap.
     */
    public static HashMap<String, Character> readCharacterHashMap(JsonReader reader) throws IOException {
        HashMap<String, Character> map = new HashMap<>();
        // an array in place of an object is skipped and gives an empty map
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
        } else {
            reader.beginObject();
            String key = "";
            Character value = null;
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    key = reader.nextName();
                    value = null;
                } else if (reader.peek() == JsonToken.STRING) {
                    String ch = reader.nextString();
                    if (ch.length() != 1) {
                        throw new NumberFormatException("Expecting character, got: " + ch);
                    }
                    value = ch.charAt(0);
                } else {
                    reader.skipValue();
                }
                if (!"".equalsIgnoreCase(key) && value != null) {
                    map.put(key, value);
                }
            }
            reader.endObject();
        }
        return map;
    }

    /**
     * The key is read through optString, so a numeric field and a quoted one both reach the parser
     * as text: 42 and "42" both give 42. A null object gives 0 without looking up the key.
     */
    public static long optLong(JSONObject json, String key) {
        if (json == null) {
            return 0L;
        }
        // A missing key gives optString's empty default, which Long.valueOf rejects, so the result
        // is 0.
        String value = json.optString(key);
        return optLong(value);
    }

    /**
     * Returns 0 for any text Long.valueOf rejects and prints that exception. "42" gives 42, while
     * "42.0", "1e3", " 42" and null all give 0.
     */
    public static long optLong(String value) {
        // ret is overwritten only by a successful parse, so every failure path returns this 0.
        long ret = 0L;
        try {
            ret = Long.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same lookup as the JSONObject form of optLong, with the text parsed as a float, so a stored
     * 12.5 gives 12.5f where optLong would give 0.
     */
    public static float optFloat(JSONObject json, String key) {
        if (json == null) {
            return 0f;
        }
        String value = json.optString(key);
        return optFloat(value);
    }

    /**
     * Float.valueOf accepts more than Long.valueOf: "1e3" gives 1000.0, " 2.5 " is trimmed to 2.5,
     * and "NaN" gives NaN. Text it rejects, such as "abc", leaves the 0 set below.
     */
    public static float optFloat(String value) {
        float ret = 0f;
        try {
            ret = Float.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
