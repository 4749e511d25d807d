// Small working replacement for BottomBar (com.roughike.bottombar; not served by any registry): a
// row of text tabs read from the xml resource that app:bb_tabXmlResource names (<tab id title/>).
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener listener;
    private int selectedId;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) {
                readTabs(attrs.getAttributeResourceValue(i, 0));
            }
        }
    }

    private void readTabs(int xmlRes) {
        try (XmlResourceParser parser = getResources().getXml(xmlRes)) {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                    addTab(parser.getAttributeResourceValue(null, "id", 0),
                            titleRes != 0 ? getResources().getText(titleRes) : parser.getAttributeValue(null, "title"));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Cannot read the bottom bar tabs", e);
        }
    }

    /**
     * Tabs carry text only, where the library's bar also shows each tab's icon from the xml.
     */
    private void addTab(final int id, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setId(id);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(v -> selectTab(id));
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selectedId == 0) selectedId = id;
        updateColors();
    }

    private void selectTab(int id) {
        // Reselecting the current tab does nothing here; the library reports it to an
        // OnTabReselectListener.
        if (id == selectedId) return;
        selectedId = id;
        updateColors();
        if (listener != null) listener.onTabSelected(id);
    }

    /**
     * Fixed colours stand in for the library's configurable active and inactive tab colours.
     */
    private void updateColors() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(tab.getId() == selectedId ? Color.WHITE : 0xB3FFFFFF);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener, boolean shouldFireInitially) {
        this.listener = listener;
        if (shouldFireInitially && selectedId != 0) listener.onTabSelected(selectedId);
    }
}
