// Stand-in for the maker's library click listener (com.astech.*: ItemListener, OnItemClickListener
// and ItemClickListener are this one interface).
package com.astech.core.adapter;

public interface ItemListener<T> {
    void onItemClick(int position, T item);
}
