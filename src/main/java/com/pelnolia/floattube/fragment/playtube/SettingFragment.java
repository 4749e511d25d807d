package com.pelnolia.floattube.fragment.playtube;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.astech.base.config.feature.FeatureConfig;
import com.astech.base.util.PermissionUtils;
import com.pelnolia.floattube.entity.ResolutionOption;
import com.pelnolia.floattube.player.LayoutParamsHelper;
import com.pelnolia.floattube.player.PlayerLauncher;
import com.pelnolia.floattube.util.AppPreferences;
import com.pelnolia.floattube.util.ScreenUtils;
import com.pelnolia.playtube.video.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Settings screen. Its view fields are bound by ButterKnife in onCreateView and are only valid
 * until onDestroyView unbinds them.
 */
public class SettingFragment extends SupportFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.videoSize)
    TextView videoSize;

    @BindView(R.id.pauseVideoSettingSwitch)
    SwitchCompat pauseVideoSettingSwitch;
    @BindView(R.id.pauseSettingBtn)
    LinearLayout pauseSettingBtn;
    Unbinder unbinder;
    private int pendingClickId;
    private Handler handler;

    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    public void setupViews() {
        title.setText(getString(R.string.setting));
        updateVideoSize();

        // The switch shows the inverse of the stored flag: checked means pausing is enabled,
        // because the preference records "pause disabled".
        pauseVideoSettingSwitch.setChecked(!AppPreferences.isBackgroundEnabled());
        // The pause row is hidden when the feature config turns it off. The switch state is still
        // set above either way.
        pauseSettingBtn.setVisibility(FeatureConfig.isPauseSettingEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null. A second unbind throws, so this must run once per
        // onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.pauseSettingBtn)
    public void onSettingPauseClicked() {
        // Toggle the switch first, then store the inverse of its new state. This keeps the saved
        // flag matching what is shown.
        pauseVideoSettingSwitch.setChecked(!pauseVideoSettingSwitch.isChecked());
        AppPreferences.setBackgroundEnabled(!pauseVideoSettingSwitch.isChecked());
    }

    @OnClick(R.id.changeSizeBtn)
    public void onchangeSizeBtnClicked() {
        final List<ResolutionOption> options = new ArrayList<>();
        // Each ratio is a fraction of the screen width: about 1/3, 1/2, 2/3 and 10/11.
        options.add(new ResolutionOption(getString(R.string.extra_small), 1f / 3f));
        options.add(new ResolutionOption(getString(R.string.small), 0.5F));
        options.add(new ResolutionOption(getString(R.string.medium), 2f / 3f));
        options.add(new ResolutionOption(getString(R.string.large), 10f / 11f));
        int position = -1;
        for (int i = 0; i < options.size(); i++) {
            ResolutionOption resolutionOption = options.get(i);
            // Example: on a 1080 px wide screen, ratio 0.5 gives w = 540 and h = 540 * 9 / 16 =
            // 303 (integer division), plus the top floating bar height.
            int w = (int) (ScreenUtils.getScreenWidth(getContext()) * resolutionOption.getRatio());
            int h = w * 9 / 16 + _mActivity.getResources().getDimensionPixelSize(R.dimen.top_floating_height);
            resolutionOption.setLabel(resolutionOption.getLabel() + " ("+w + "x" + h+")");
            // This is an exact float comparison, so the stored ratio must equal one of these
            // values. Otherwise position stays -1 and no option is preselected.
            if (resolutionOption.getRatio() == AppPreferences.getWindowSize()) {
                position = i;
            }
        }
        new MaterialDialog.Builder(getActivity())
                .title(R.string.choose_popup_player_size)
                .items(options)
                .itemsCallbackSingleChoice(position, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                        // This position is the chosen index and shadows the outer one. The label
                        // is refreshed only after the new ratio is saved and the popup is resized.
                        AppPreferences.setWindowSize(options.get(position).getRatio());
                        PlayerLauncher.requestWindowResize();
                        updateVideoSize();
                        return true;
                    }
                }).positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();

    }

    private void updateVideoSize() {
        int w = (int) LayoutParamsHelper.getFloatingWidth(getContext());
        // Same formula as the dialog labels: a 16:9 height from the popup width, plus the top
        // floating bar height.
        int h = w * 9 / 16 + _mActivity.getResources().getDimensionPixelSize(R.dimen.top_floating_height);
        videoSize.setText(w + "x" + h);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                boolean permissionGranted = PermissionUtils.allGranted(grantResults);
                if (permissionGranted) {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // Repeat the click on the pending view once the permission is granted
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getView().findViewById(pendingClickId).performClick();
                        }
                    }, 1000);
                }
                break;
            }
            default:
                // Request codes other than 1 go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
