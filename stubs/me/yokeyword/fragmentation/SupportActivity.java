// Small working replacement for Fragmentation's SupportActivity (me.yokeyword.fragmentation; not
// served by any registry): the members this app calls.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /** Adds the fragment to the container, tagged with its class name. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commit();
    }
}
