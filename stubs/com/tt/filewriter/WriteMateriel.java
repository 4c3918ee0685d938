// Stand-in for the file-writer SDK's job: a text to write into a file, and how (FileWriteHelper).
package com.tt.filewriter;

public class WriteMateriel {
    public String filename;
    public String value;
    public WriteStrategy writeStrategy;

    public static class WriteStrategy {
        /** 1 appends to the file; anything else replaces its content. */
        public int writeMode;
        /** A file that would grow past this many bytes starts again empty. */
        public long maxSize;
    }
}
