/*
 * Null-tolerant helpers over org.json values: shallow copy and merge, emptiness checks, lookups
 * two or three levels deep that fall back to null, zero or a default, and a measure of serialized
 * length. The length measure never builds the text: JsonWriter emits compact JSON into
 * CharCounter, a Writer that only adds up character counts. JsonWriter keeps a stack of Scope
 * values, one per open object or array, so beforeName and beforeValue can decide whether a comma,
 * a colon or nothing comes before each token.
 */
package com.bytedance.apm.util;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Shallow copy: each key is put into a new object with the same value reference, so nested
     * objects and arrays are shared with the original. A null input returns null, and an empty one
     * returns an empty object.
     */
    public static JSONObject copy(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            return null;
        }
        Iterator<String> keys = jsonObject.keys();
        if (keys == null) {
            return null;
        }
        JSONObject copy = new JSONObject();
        String key;
        while (keys.hasNext()) {
            key = keys.next();
            copy.put(key, jsonObject.opt(key));
        }
        return copy;
    }

    /**
     * Puts every source key into target, overwriting matching keys and keeping the others.
     * Example: {"a":1,"b":2} merged with {"b":3} becomes {"a":1,"b":3}. A null target, or a null
     * or empty source, leaves target unchanged.
     */
    public static void merge(JSONObject target, JSONObject source) {
        if (target == null || source == null || source.length() <= 0) {
            return;
        }
        try {
            Iterator<String> iterator = source.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                target.put(key, source.get(key));
            }
        } catch (JSONException e) {
            // A failing put ends the loop and is only printed, so keys merged before it stay in
            // target.
            e.printStackTrace();
        }
    }

    public static boolean isObjectEmpty(JSONObject jsonObject) {
        return jsonObject == null || jsonObject.length() == 0;
    }

    public static boolean isArrayEmpty(JSONArray jsonArray) {
        return jsonArray == null || jsonArray.length() == 0;
    }

    public static boolean isArrayNotEmpty(JSONArray jsonArray) {
        return jsonArray != null && jsonArray.length() > 0;
    }

    /**
     * Counts the characters of the compact serialization, with no spaces, and catches any error as
     * 0; a null object fails inside writeJsonObject and so also gives 0. Example: {"a":1} gives 7:
     * the opening brace, three chars for the quoted name, the colon, 1 and the closing brace.
     */
    public static int getObjectSerializedLength(JSONObject jsonObject) {
        try {
            CharCounter charCounter = new CharCounter();
            JsonWriter.writeObject(jsonObject, charCounter);
            return charCounter.count;
        } catch (Throwable ignore) {
        }
        return 0;
    }

    /**
     * Example: [1,"x"] gives 7: the opening bracket, 1, a comma, three chars for the quoted x, and
     * the closing bracket.
     */
    public static int getArraySerializedLength(JSONArray jsonArray) {
        if (jsonArray == null) {
            return 0;
        }
        try {
            CharCounter charCounter = new CharCounter();
            JsonWriter.writeArray(jsonArray, charCounter);
            return charCounter.count;
        } catch (Throwable ignore) {
        }
        return 0;
    }

    /**
     * Returns parent[middleKey][targetKey] only when both levels hold JSON objects; a missing key
     * or another value type returns null.
     */
    public static JSONObject getNestedObject(JSONObject parent, String middleKey, String targetKey) {
        if (parent == null) {
            return null;
        }
        JSONObject nestedJson = parent.optJSONObject(middleKey);
        if (nestedJson == null) {
            return null;
        }
        return nestedJson.optJSONObject(targetKey);
    }

    public static JSONObject getDeepObject(
            JSONObject parent, String key1, String key2, String key3) {
        JSONObject nestedJson = getNestedObject(parent, key1, key2);
        if (nestedJson == null) {
            return null;
        }
        return nestedJson.optJSONObject(key3);
    }

    /**
     * With {"a":{"b":{"n":5}}} and keys a, b, n, the result is 5. A missing level, or a value
     * optInt cannot convert, gives 0.
     */
    public static int getNestedInt(JSONObject parent, String middleKey, String targetKey, String valueKey) {
        JSONObject nestedJson = getNestedObject(parent, middleKey, targetKey);
        if (nestedJson == null) {
            return 0;
        }
        return nestedJson.optInt(valueKey, 0);
    }

    /**
     * Looks only two levels down, unlike getNestedInt. It returns defaultValue when parent or the
     * middle object is missing, or when optBoolean finds no usable boolean.
     */
    public static boolean getNestedBoolean(JSONObject parent, String middleKey, String targetKey, boolean defaultValue) {
        if (parent == null) {
            return defaultValue;
        }
        JSONObject nestedJson = parent.optJSONObject(middleKey);
        if (nestedJson == null) {
            return defaultValue;
        }
        return nestedJson.optBoolean(targetKey, defaultValue);
    }

    /**
     * Discards output; each write and append overload adds the number of chars it was given, so
     * count ends equal to the length of the emitted text.
     */
    private static class CharCounter extends Writer {
        /**
         * Counts UTF-16 chars, not encoded bytes.
         */
        public int count = 0;

        @Override
        public void write(char[] cbuf, int off, int len) throws IOException {
            count += len;
        }

        @Override
        public void write(int c) throws IOException {
            count++;
        }

        @Override
        public void write(String str) throws IOException {
            count += str.length();
        }

        @Override
        public void write(char[] cbuf) throws IOException {
            count += cbuf.length;
        }

        @Override
        public void write(String str, int off, int len) throws IOException {
            count += len;
        }

        @Override
        public void close() throws IOException {

        }

        @Override
        public void flush() throws IOException {

        }

        @Override
        public Writer append(char c) throws IOException {
            count++;
            return this;
        }

        @Override
        public Writer append(CharSequence csq) throws IOException {
            count += csq.length();
            return this;
        }

        @Override
        public Writer append(CharSequence csq, int start, int end) throws IOException {
            count += end - start;
            return this;
        }
    }

    /**
     * Used only through the static writeObject and writeArray methods; every name goes through
     * beforeName and every value through beforeValue.
     */
    private static class JsonWriter {
        final Writer out;
        private final List<Scope> scopes = new ArrayList<Scope>();

        public JsonWriter(Writer out) {
            this.out = out;
        }

        public JsonWriter beginArray() throws JSONException, IOException {
            return open(Scope.EMPTY_ARRAY, "[");
        }

        public JsonWriter endArray() throws JSONException, IOException {
            return close2(Scope.EMPTY_ARRAY, Scope.NONEMPTY_ARRAY, "]");
        }

        public JsonWriter beginObject() throws JSONException, IOException {
            return open(Scope.EMPTY_OBJECT, "{");
        }

        public JsonWriter endObject() throws JSONException, IOException {
            return close2(Scope.EMPTY_OBJECT, Scope.NONEMPTY_OBJECT, "}");
        }

        /**
         * beforeValue runs before the push, so this container's separator is settled in the
         * enclosing scope.
         */
        JsonWriter open(Scope empty, String openBracket) throws JSONException, IOException {
            beforeValue();
            scopes.add(empty);
            out.write(openBracket);
            return this;
        }

        /**
         * Only pops and writes the bracket; closing needs no separator.
         */
        JsonWriter close2(Scope empty, Scope nonempty, String closeBracket)
                throws JSONException, IOException {
            Scope context = peek();
            scopes.remove(scopes.size() - 1);
            out.write(closeBracket);
            return this;
        }

        /**
         * Returns the value on the top of the stack.
         */
        private Scope peek() throws JSONException {
            return scopes.get(scopes.size() - 1);
        }

        /**
         * Replace the value on the top of the stack with the given value.
         */
        private void replaceTop(Scope topOfStack) {
            scopes.set(scopes.size() - 1, topOfStack);
        }

        /**
         * Containers recurse, and their open call places the separator; scalars get theirs from
         * beforeValue. Any value that is not null, a Boolean or a Number is written as a quoted
         * string from toString.
         */
        public JsonWriter writeValue(Object value) throws JSONException, IOException {
            if (value instanceof JSONArray) {
                writeJsonArray((JSONArray)value);
                return this;
            } else if (value instanceof JSONObject) {
                writeJsonObject((JSONObject)value);
                return this;
            }

            beforeValue();
            if (value == null ||value == JSONObject.NULL) {
                out.write("null");
            } else if (value instanceof Boolean) {
                out.write(String.valueOf(value));
            } else if (value instanceof Number) {
                // numberToString throws for NaN or infinite values, which the length methods turn
                // into 0.
                out.write(JSONObject.numberToString((Number)value));
            } else {
                writeString(value.toString());
            }

            return this;
        }

        /**
         * Escaping lengthens the count: a quote, a backslash or a slash takes two chars.
         */
        private void writeString(String value) throws IOException {
            out.write("\"");

            int length = value.length();
            for (int i = 0; i < length; i++) {
                char c = value.charAt(i);

                // Quotes, slashes and control characters are escaped
                switch (c) {
                    case '"':
                    case '\\':
                    case '/':
                        out.write('\\');
                        out.write(c);
                        break;
    
                    case '\t':
                        out.write("\\t");
                        break;
    
                    case '\b':
                        out.write("\\b");
                        break;
    
                    case '\n':
                        out.write("\\n");
                        break;
    
                    case '\r':
                        out.write("\\r");
                        break;
    
                    case '\f':
                        out.write("\\f");
                        break;
    
                    default:
                        // Other control chars up to 0x1F take six chars: a backslash, u and four
                        // hex digits, e.g. 0001 for char 1. Every other char, including non-ASCII,
                        // is written once.
                        if (c <= 0x1F) {
                            out.write(String.format("\\u%04x", (int)c));
                        } else {
                            out.write(c);
                        }
                        break;
                }
            }

            out.write("\"");
        }

        public JsonWriter writeName(String name) throws JSONException, IOException {
            beforeName();
            writeString(name);
            return this;
        }

        /**
         * In a non-empty object a name gets a leading comma, and in an empty object it gets none;
         * outside an object it throws. The DANGLING_KEY top tells beforeValue that a colon comes
         * next.
         */
        private void beforeName() throws JSONException, IOException {
            Scope context = peek();
            if (context == Scope.NONEMPTY_OBJECT) { // another in object
                out.write(',');
            } else if (context != Scope.EMPTY_OBJECT) { // not in an object!
                throw new JSONException("Nesting problem");
            }
            replaceTop(Scope.DANGLING_KEY);
        }

        /**
         * With an empty stack the value is top-level and gets no separator. In an array, the first
         * value only sets NONEMPTY_ARRAY and each later value gets a comma. After a name, a colon
         * is written and the object becomes NONEMPTY_OBJECT. A value placed directly in an object,
         * with no name, throws.
         */
        private void beforeValue() throws JSONException, IOException {
            if (scopes.isEmpty()) {
                return
                        ;
            }

            Scope context = peek();
            if (context == Scope.EMPTY_ARRAY) { // first in array
                replaceTop(Scope.NONEMPTY_ARRAY);
            } else if (context == Scope.NONEMPTY_ARRAY) { // another in array
                out.write(',');
            } else if (context == Scope.DANGLING_KEY) { // value for key
                out.write(":");
                replaceTop(Scope.NONEMPTY_OBJECT);
            } else if (context != Scope.NULL) {
                throw new JSONException("Nesting problem");
            }
        }

        /**
         * Nesting state of the writer.
         */
        enum Scope {

            /**
             * An array with no elements requires no separators before
             * it is closed.
             */
            EMPTY_ARRAY,

            /**
             * An array with at least one value requires a comma before
             * the next element.
             */
            NONEMPTY_ARRAY,

            /**
             * An object with no name/value pairs requires no separators
             * before it is closed.
             */
            EMPTY_OBJECT,

            /**
             * An object whose most recent element is a key. The next element must
             * be a value.
             */
            DANGLING_KEY,

            /**
             * An object with at least one name/value pair requires a comma
             * before the next element.
             */
            NONEMPTY_OBJECT,

            NULL

        }

        /**
         * A fresh writer starts with an empty stack, so the outermost value gets no separator.
         */
        public static void writeObject(JSONObject jsonObject, Writer writer) throws Throwable{
          JsonWriter jsonWriter = new JsonWriter(writer);
          jsonWriter.writeJsonObject(jsonObject);
          writer.flush();
        }

        public static void writeArray(JSONArray jsonArray, Writer writer) throws Throwable{
          JsonWriter jsonWriter = new JsonWriter(writer);
          jsonWriter.writeJsonArray(jsonArray);
          writer.flush();
        }
        private void writeJsonObject(JSONObject jsonObject) throws JSONException, IOException {
            this.beginObject();
            Iterator<String> iterator = jsonObject.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                Object value = jsonObject.get(key);
                this.writeName(key).writeValue(value);
            }
            this.endObject();
        }

        /**
         * Traced for [1,2]: the opening bracket pushes EMPTY_ARRAY, 1 sets NONEMPTY_ARRAY, 2 gets
         * a comma, and the closing bracket pops, five chars in total.
         */
        private void writeJsonArray(JSONArray jsonArray) throws JSONException, IOException {
            this.beginArray();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                this.writeValue(jsonArray.get(i));
            }
            this.endArray();
        }

        @Override
        public String toString() {
            return "";
        }
    }

}
