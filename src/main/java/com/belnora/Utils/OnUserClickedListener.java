/*
 * Callback for an item click, giving the item, its view and its position.
 */
package com.belnora.Utils;

public interface OnUserClickedListener<T, R> {
    void onItemClicked(T model, R view, int position);
}
