// Stand-in for the maker's data-binding SDK's observable list. Nothing here binds a callback to a
// list's changes, so it is the plain list.
package com.bytedance.common.databinding;

import java.util.ArrayList;

public class ObservableArrayList<T> extends ArrayList<T> {
}
