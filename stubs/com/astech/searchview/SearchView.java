// Stand-in for the maker's library search box (com.astech.searchview.SearchView): text input, search and clear buttons, suggestion list.
package com.astech.searchview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views (framework ids): android.R.id.input, search button android.R.id.button1, clear button
 * android.R.id.button2, suggestion list android.R.id.list (shown while typing).
 */
public class SearchView extends LinearLayout {
    private final EditText input;
    private final RecyclerView suggestions;
    private OnQueryTextListener queryTextListener;
    private OnSearchClickListener searchClickListener;
    private OnClearClickListener clearClickListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setId(android.R.id.input);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(android.R.id.button2, android.R.drawable.ic_menu_close_clear_cancel));
        bar.addView(button(android.R.id.button1, android.R.drawable.ic_menu_search));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        suggestions = new RecyclerView(context);
        suggestions.setId(android.R.id.list);
        suggestions.setLayoutManager(new LinearLayoutManager(context));
        suggestions.setVisibility(GONE);
        addView(suggestions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                suggestions.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (queryTextListener != null) queryTextListener.onQueryTextChange(s.toString());
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == EditorInfo.IME_ACTION_SEARCH && submit();
            }
        });
        findViewById(android.R.id.button1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchClickListener != null) searchClickListener.onSearchClick();
            }
        });
        findViewById(android.R.id.button2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.setText("");
                if (clearClickListener != null) clearClickListener.onClearClick();
            }
        });
    }

    private ImageButton button(int id, int icon) {
        ImageButton button = new ImageButton(getContext());
        button.setId(id);
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private boolean submit() {
        return queryTextListener != null && queryTextListener.onQueryTextSubmit(input.getText().toString());
    }

    /** Puts text into the box without searching. */
    public void setTextInput(String text) {
        input.setText(text);
        input.setSelection(input.length());
    }

    /** Puts query into the box and searches it. */
    public void setQuery(String query) {
        setTextInput(query);
        submit();
    }

    public CharSequence getQuery() {
        return input.getText();
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setTextColor(int color) {
        input.setTextColor(color);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        suggestions.setAdapter(adapter);
    }

    public void closeSuggestions() {
        suggestions.setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        searchClickListener = listener;
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
        clearClickListener = listener;
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnSearchClickListener {
        void onSearchClick();
    }

    public interface OnClearClickListener {
        void onClearClick();
    }
}
