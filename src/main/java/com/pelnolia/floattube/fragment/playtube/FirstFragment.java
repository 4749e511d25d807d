package com.pelnolia.floattube.fragment.playtube;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnolia.playtube.video.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 第一个Fragment
 */
public class FirstFragment extends SupportFragment {


    public static FirstFragment newInstance() {
        Bundle args = new Bundle();
        FirstFragment fragment = new FirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the container; the list fragment is loaded into it separately.
        return inflater.inflate(R.layout.fragment_first, container, false);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // 仅在TrendingVideoFragment尚未加载时载入
        if (findChildFragment(TrendingVideoFragment.class) == null) {
            // The guard keeps a restored instance from getting a second TrendingVideoFragment
            // stacked in first_container.
            loadRootFragment(R.id.first_container, TrendingVideoFragment.newInstance());
        }
    }
}
