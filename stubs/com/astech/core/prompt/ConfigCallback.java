// Part of the replacement for the maker's config prompt (com.astech.core.prompt; not served by any
// registry).
package com.astech.core.prompt;

public interface ConfigCallback {
    void onResult(int value);
}
