/*
 * Pairs a label with an optional action that runs when its row is clicked.
 */
package com.bytedance.ugc.ugcapi.dialog;

public class DialogShowItem {
    public String name;
    public Action action;

    public DialogShowItem(String name, Action action) {
        this.name = name;
        this.action = action;
    }

    public interface Action {
        void onAction();
    }
}
