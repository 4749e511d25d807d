// Stand-in for the maker's library list divider (com.astech.base.adapter.ListDividerDecoration): same as DividerDecoration.
package com.astech.base.adapter;

import android.content.Context;

public class ListDividerDecoration extends DividerDecoration {
    public ListDividerDecoration(Context context) {
        super(context);
    }
}
