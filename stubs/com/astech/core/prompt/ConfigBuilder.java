// Small working replacement for the maker's config prompt (com.astech.core.prompt; not served by
// any registry): a dialog of `count` choices numbered from 1 in `columns` columns; the picked
// number goes to ConfigCallback.onResult.
package com.astech.core.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.GridLayout;

public class ConfigBuilder {
    private final Activity activity;
    private int count;
    private int columns = 1;
    private boolean cancelable = true;
    private ConfigCallback callback;

    private ConfigBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ConfigBuilder create(Activity activity) {
        return new ConfigBuilder(activity);
    }

    /** Only mode 0, the choice grid, is stood in for. */
    public ConfigBuilder setMode(int mode) {
        return this;
    }

    public ConfigBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public ConfigBuilder setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    /** Whether the dialog can be cancelled. */
    public ConfigBuilder setFlag(boolean flag) {
        this.cancelable = flag;
        return this;
    }

    public ConfigBuilder setCallback(ConfigCallback callback) {
        this.callback = callback;
        return this;
    }

    public void launch() {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(grid).setCancelable(cancelable).create();
        for (int i = 1; i <= count; i++) {
            final int value = i;
            Button choice = new Button(activity);
            choice.setText(String.valueOf(value));
            choice.setOnClickListener(v -> {
                dialog.dismiss();
                if (callback != null) callback.onResult(value);
            });
            grid.addView(choice);
        }
        dialog.show();
    }

    /** The builder keeps nothing between launches, so there is nothing to let go of. */
    public static void release(Activity activity) {
    }
}
