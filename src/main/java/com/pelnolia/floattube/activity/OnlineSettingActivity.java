/*
 * Lets the user choose the popup player size as a fraction of the screen's shorter side and shows
 * the resulting pixel size. The chosen ratio is saved in AppPreferences, and PlayerLauncher is
 * asked to resize the window. The current size label is then refreshed from LayoutParamsHelper.
 * Sizes are a 16:9 video area plus a fixed top bar height.
 */
package com.pelnolia.floattube.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnolia.floattube.entity.ResolutionOption;
import com.pelnolia.floattube.player.LayoutParamsHelper;
import com.pelnolia.floattube.player.PlayerLauncher;
import com.pelnolia.floattube.util.AppPreferences;
import com.pelnolia.floattube.util.ScreenUtils;
import com.pelnolia.playtube.video.R;

import java.util.ArrayList;
import java.util.List;

public class OnlineSettingActivity extends AppCompatActivity {


    @BindView(R.id.videoSize)
    TextView videoSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_setting);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.setting));
        updateVideoSizeText();
    }


    @OnClick(R.id.changeSizeBtn)
    public void onViewClicked() {
        final List<ResolutionOption> sizes = new ArrayList<>();
        sizes.add(new ResolutionOption(getString(R.string.small), 0.5f));
        sizes.add(new ResolutionOption(getString(R.string.medium), 2f / 3f));
        sizes.add(new ResolutionOption(getString(R.string.large), 10f / 11f));

        // Stays -1, so no item is preselected, when the stored ratio equals none of the three.
        // Matching uses exact float equality, so the stored value must be one of these same
        // constants.
        int selected = -1;
        for (int i = 0; i < sizes.size(); i++) {
            ResolutionOption option = sizes.get(i);
            // For example, with a 1080 px shorter side, medium gives width 720 and height 405 plus
            // the top bar height; integer division truncates.
            int width = (int) (ScreenUtils.getMinScreenSize(getApplicationContext()) * option.getRatio());
            int height = width * 9 / 16 + getResources().getDimensionPixelSize(R.dimen.top_floating_height);
            option.setLabel(option.getLabel() + " (" + width + "x" + height + ")");

            if (option.getRatio() == AppPreferences.getWindowSize()) {
                selected = i;
            }
        }

        new MaterialDialog.Builder(this)
                .title(R.string.choose_popup_player_size)
                .items(sizes)
                .itemsCallbackSingleChoice(selected, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Saves first so the resize request and the label refresh run after the
                        // new ratio is stored.
                        AppPreferences.setWindowSize(sizes.get(which).getRatio());
                        PlayerLauncher.requestWindowResize();
                        updateVideoSizeText();
                        return true;
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }

    private void updateVideoSizeText() {
        int w = (int) LayoutParamsHelper.getFloatingWidth(this);
        // Same formula as the dialog labels, so the label and the options agree.
        int h = w * 9 / 16 + getResources().getDimensionPixelSize(R.dimen.top_floating_height);
        videoSize.setText(w + "x" + h);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow just closes this screen rather than going to a parent activity.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
