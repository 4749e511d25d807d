/*
 * Lists local videos and lets the user open, inspect or delete each one. Tapping a row reports the
 * item through the listener's onItemClick. The row's menu button opens a popup whose actions show
 * a details dialog or ask to delete the file. A successful delete triggers a media scan and
 * onVideoAction so the owner can update its data.
 */
package com.pelnolia.floattube.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.astech.core.adapter.BaseAdapter;
import com.astech.core.adapter.BaseViewHolder;
import com.astech.core.adapter.ItemListener;
import com.astech.core.util.Logger;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.util.ImageLoader;
import com.pelnolia.floattube.util.StorageUtils;
import com.pelnolia.playtube.video.R;

import java.io.File;
import java.util.List;

public class DetailFolderVideoAdapter extends BaseAdapter<VideoItem> {
    /**
     * Receives both row taps and completed deletes.
     */
    private OnVideoActionListener listener;

    public DetailFolderVideoAdapter(Activity context, List<VideoItem> data, OnVideoActionListener listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder<VideoItem> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_local_video;
    }

    /**
     * onItemClick comes from ItemListener for row taps; onVideoAction is called only after a file
     * was actually deleted.
     */
    public interface OnVideoActionListener extends ItemListener<VideoItem> {
        void onVideoAction(VideoItem videoItem);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.video_duration)
        TextView videoDuration;
        @BindView(R.id.textView)
        TextView title;

        @Override
        protected void bindData(Object data) {
            bind((VideoItem) data);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Taps are ignored unless isValidPosition holds.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isValidPosition()) {
                        listener.onItemClick(getPosition(), getItem(getPosition()));
                    }
                }
            });
        }

        protected void bind(VideoItem data) {
            ImageLoader.load(context, data.getThumbnailUrl(), imageView);
            title.setText(data.getTitle());
            videoDuration.setText(data.getDuration());
        }

        @OnClick(R.id.menuBtn)
        public void onClick(View v) {
            if (isValidPosition()) {
                PopupMenu popup = new PopupMenu(context, v);
                popup.inflate(R.menu.item_local_video_option);
                // Captured when the menu opens, so the chosen action applies to this item.
                final VideoItem videoItem = getItem(getPosition());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.item_delete:
                                confirmDelete(context, videoItem);
                                return true;
                            case R.id.item_detail:
                                showVideoDetails(context, videoItem);
                                return true;

                        }
                        // Any other menu id is left unhandled.
                        return false;
                    }
                });
                popup.show();

            }
        }


    }


    /**
     * Builds a dialog first, then fills its custom view, which exists only after build.
     */
    @SuppressLint("SetTextI18n")
    private void showVideoDetails(Activity context, VideoItem videoItem) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.details)
                .customView(R.layout.dialog_video_detail, true)
                .positiveText(R.string.ok)
                .build();

        TextView title = dialog.getCustomView().findViewById(R.id.title);
        TextView size = dialog.getCustomView().findViewById(R.id.size);
        TextView resolution = dialog.getCustomView().findViewById(R.id.resolution);
        TextView duration = dialog.getCustomView().findViewById(R.id.duration);
        TextView filePath = dialog.getCustomView().findViewById(R.id.filePath);

        title.setText(videoItem.getTitle());
        resolution.setText(videoItem.getResolution());
        duration.setText(videoItem.getDuration());
        filePath.setText(videoItem.getFilePath());
        // Integer megabytes, e.g. 5,500,000 bytes / 1,048,576 gives 5 MB; File.length returns 0
        // for a missing file, so that shows 0 MB.
        size.setText(new File(videoItem.getFilePath()).length() / (1024 * 1024) + " MB");
        dialog.show();

    }


    /**
     * Asks for confirmation, then deletes on a new thread. An empty path, a missing file or a
     * failed delete leads to no scan and no callback.
     */
    private void confirmDelete(Context context, final VideoItem videoItem) {
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.delete_video))
                .cancelable(true)
                .content(videoItem.getTitle())
                .positiveText(context.getString(R.string.yes))
                .negativeText(context.getString(R.string.no))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The delete runs off the UI thread, so onVideoAction is also called on
                        // this background thread and must not touch views directly.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(videoItem.getFilePath())) {
                                    File file = new File(videoItem.getFilePath());
                                    // The scan and the listener run only once the file is gone.
                                    if (file.exists() && file.delete()) {
                                        Logger.d("delete video in sdcard: " + videoItem.getTitle());
                                        StorageUtils.scanAndDelete(context, videoItem.getFilePath());
                                        listener.onVideoAction(videoItem);
                                    }
                                }
                            }
                        }).start();
                    }
                })
                .show();
    }


}
