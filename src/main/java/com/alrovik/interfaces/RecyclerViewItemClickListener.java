package com.alrovik.interfaces;

/**
 * Click callback for list rows: the adapter position and the row's item, which may be null.
 * Declared in Java so Kotlin callers may override it with either {@code data: Any} or {@code data: Any?}.
 */
public interface RecyclerViewItemClickListener {
    void onItemClick(int position, Object data);
}
