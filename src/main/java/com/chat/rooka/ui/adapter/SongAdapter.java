/*
 * Renders a list of local songs in one of two modes fixed at construction. In selection mode,
 * tapping a row flips its isSelect flag and checkSelect reports the selection state to an
 * OnSelectChangeListener. In playback mode, tapping a row sets isPlay only on songs whose id
 * matches it and passes that song to the play callback. Each playback row also has a delete button
 * that removes the song from the list and through ChatUiHelper.removeLocalSong, and moves the
 * isPlay flag on when the playing song is deleted. Every change redraws the whole list with
 * notifyDataSetChanged.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.LocalSongBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemSongBinding;

import java.util.ArrayList;
import java.util.List;

import callback.Callback;
import app.util.AppUtils;

public class SongAdapter extends BaseVbAdapter<ItemSongBinding, LocalSongBean> {

    /**
     * Chooses selection mode (true) or playback-and-delete mode (false) for the adapter's whole
     * lifetime.
     */
    private final boolean isSelect;

    /**
     * Receives the song that should start playing, both from a row tap and when deleting the
     * playing song hands over to the next one.
     */
    private Callback<LocalSongBean> playListener;

    private OnSelectChangeListener listener;

    public SongAdapter(Context context, boolean isSelect, @Nullable List<LocalSongBean> data) {
        super(context, R.layout.item_song, data);
        this.isSelect = isSelect;
    }

    /**
     * Scans every song once: isHaveSelect turns true at the first selected song and isSelectAll
     * turns false at the first unselected one. For example, flags [true, false] report (true,
     * false, [first song]), and an empty list reports (false, true, []), so an empty list counts
     * as all selected. Nothing is reported while no listener is set.
     */
    public void checkSelect() {
        boolean isSelectAll = true;
        boolean isHaveSelect = false;
        List<LocalSongBean> selectList = new ArrayList<>();
        List<LocalSongBean> list = getData();
        for (LocalSongBean localSongBean : list) {
            if(localSongBean.isSelect){
                selectList.add(localSongBean);
                if(!isHaveSelect){
                    isHaveSelect = true;
                }
            }else{
                if(isSelectAll){
                    isSelectAll = false;
                }
            }
        }
        if(listener!=null){
            listener.onSelectChanged(isHaveSelect,isSelectAll,selectList);
        }
    }

    /**
     * Stores the callback as playListener, which both the row tap and the delete handler call.
     */
    @Override
    public void setListener(Callback<LocalSongBean> listener) {
        playListener = listener;
    }

    public void setOnSelectListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ItemSongBinding viewBind, LocalSongBean item, int position) {
        // Hidden on every bind because row views are reused; only the playing song in playback
        // mode shows it again below.
        viewBind.ivMusicAnim.setVisibility(View.GONE);
        if (isSelect) {
            if (item.isSelect) {
                viewBind.ivSelect.setImageResource(com.chat.common.R.drawable.icon_share_select);
            } else {
                viewBind.ivSelect.setImageResource(com.chat.common.R.drawable.icon_share_select_cancel);
            }
        } else {
            if (item.isPlay) {
                // Requires the image view's drawable to be an AnimationDrawable, otherwise this
                // cast throws.
                AnimationDrawable anim = (AnimationDrawable) viewBind.ivMusicAnim.getDrawable();
                anim.start();
                viewBind.ivMusicAnim.setVisibility(View.VISIBLE);
            }
            viewBind.ivSelect.setImageResource(com.chat.common.R.drawable.icon_song_delete);
            // The handler keeps the position from this bind, and the wrap-around below is computed
            // from that position.
            viewBind.ivSelect.setOnClickListener(v -> {
                // deleting the playing song hands playback to the next one in the list
                if (item.isPlay && getData().size() > 1) {
                    // The index wraps, so deleting the last song hands playback to the first one.
                    // With a single song there is no next song to hand playback to.
                    LocalSongBean next = getData().get((position + 1) % getData().size());
                    // The flag is set before the deleted song is removed, so the redraw below
                    // already shows the animation on the new playing row.
                    next.isPlay = true;
                    if (playListener != null) {
                        playListener.onCallBack(next);
                    }
                }
                // Removed by object identity from the adapter's list, then from ChatUiHelper's
                // stored songs.
                getData().remove(item);
                ChatUiHelper.removeLocalSong(item);
                notifyDataSetChanged();
            });
        }
        viewBind.tvSongName.setText(item.name);
        // Integer division by 1000 happens before formatting, so for example 185500 becomes 185.
        viewBind.tvSongInfo.setText(item.artist + " " + AppUtils.formatDuration(item.duration / 1000L));
        viewBind.flSongItem.setOnClickListener(v -> {
            if (isSelect) {
                // The flag is flipped first so that checkSelect reports the new state, and the
                // redraw then updates the select icons.
                item.isSelect = !item.isSelect;
                checkSelect();
                notifyDataSetChanged();
            } else {
                // Tapping the song that is already playing does nothing: there is no redraw and no
                // callback.
                if (!item.isPlay) {
                    for (LocalSongBean song : getData()) {
                        song.isPlay = song.id == item.id;
                    }
                    notifyDataSetChanged();
                    if (playListener != null) {
                        playListener.onCallBack(item);
                    }
                }
            }
        });
    }

    /**
     * Receives whether any song is selected, whether every song is selected, and the selected
     * songs in list order.
     */
    public interface OnSelectChangeListener{
        void onSelectChanged(boolean isSelect,boolean isSelectAll,List<LocalSongBean> selectList);
    }
}
