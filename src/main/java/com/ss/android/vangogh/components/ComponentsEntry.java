/*
 * Reduces an entry string to its hashCode, or keeps 0 when the string is null or none is given, so
 * entries compare as plain ints.
 */
package com.ss.android.vangogh.components;

public class ComponentsEntry {

    private int mEntryValue = 0;

    ComponentsEntry() {
    }

    ComponentsEntry(String entry) {
        if (entry != null) {
            mEntryValue = entry.hashCode();
        }
    }

    public int entryValue() {
        return mEntryValue;
    }


}
