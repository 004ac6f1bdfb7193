/*
 * Keeps a paged movie playlist fetched from ApiClient and shows it in a MovieListDialog. The
 * dialog calls loadPage to ask for more pages. The list, page and hasMore live in the singleton,
 * so a reopened dialog shows the cached list at once. playMovie records the vid and hands the
 * movie to RoomManager, and playNext moves to the entry after a given vid.
 */
package app.bridge;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.bean.ListDataResult;
import com.chat.common.bean.MovieListBean;
import com.chat.rooka.dialog.MovieListDialog;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;

public class VideoPlaylist {
    private VideoPlaylist() {
    }

   

    public static VideoPlaylist getInstance() {
        return SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        private static final VideoPlaylist instance = new VideoPlaylist();
    }
    /**
     * Rebuilt when the current activity changes. loadPage expects it to be set, because show
     * creates it before any load.
     */
    private MovieListDialog dialog;
    private List<MovieListBean> playList;
    /**
     * Starts true so the first load always goes ahead; each response then updates it.
     */
    private boolean hasMore = true;
    private int page ;
    
    public String getCurrentVid() {
        return currentVid;
    }

    public void clearVid(){
        currentVid = "";
    }

    /**
     * Null until a movie is played.
     */
    private String currentVid;

    public boolean isPlayListEmpty() {
        return null == playList || playList.isEmpty();
    }

    /**
     * A first load resets page to 1. A later load increments it, for example from 1 to 2, before
     * the request; when hasMore is false it returns without calling the dialog.
     */
    private void loadPage(boolean isFirst) {
        if(isFirst){
            page=1;
        }
        else{
            if(hasMore){
              page++;
            }else{
                return;
            }
        }
        ApiClient.getInstance().fetchPlayList("veroomPlayList","1", 1,page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<MovieListBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<MovieListBean>> listDataResultBaseModel) {
                        if (null != listDataResultBaseModel) {
                            if (null != listDataResultBaseModel.data) {
                                hasMore = listDataResultBaseModel.data.hasMore();
                               if(null==playList){
                                   playList = new ArrayList<>();
                               }
                                if(null!=listDataResultBaseModel.data.pageData){
                                    // A first page replaces the cached list, and later pages are
                                    // added to the end.
                                    if(isFirst){
                                        playList.clear();
                                    }
                                    playList.addAll(listDataResultBaseModel.data.pageData);
                                }

                                // Runs even when pageData is null, so the dialog still gets the
                                // new hasMore value.
                                dialog.onDataLoaded(isFirst,hasMore,listDataResultBaseModel.data.pageData);
                            }
                        }
                    }
                });
    }

    public void show() {
        AppCompatActivity context = ActivityManager.getInstance().currentActivity();
        // When the activity changes, a new dialog is built and shows the cached list, or loads
        // page 1 if the list is empty. For the same activity the existing dialog is simply shown
        // again.
        if(null==dialog||context!=dialog.activity){
            dialog = new MovieListDialog(context);
            dialog.setCallback(this::loadPage);
            if (null == playList || playList.isEmpty()) {
            loadPage(true);
        }else{
            dialog.showPlayListFirstPage(hasMore, playList);
        }
        }else{
            dialog.show();
        }
    }

    public void playNext(String vid) {
        if (null != playList) {
            int size = playList.size();
            for (int i = 0; i < size; i++) {
                MovieListBean movieListBean = playList.get(i);
                // Only entries that are already loaded are searched. If the vid is the last entry
                // or is not found, nothing plays. For example, with 3 entries and the vid at index
                // 2, nothing happens.
                if (TextUtils.equals(movieListBean.vid, vid) && i < size - 1) {
                    playMovie(playList.get(i + 1));
                    break;
                }
            }
        }
    }

    public void playMovie(MovieListBean movieListBean) {
        if (null != movieListBean) {
            setCurrentVid(movieListBean.vid);
            RoomManager.getInstance().playVideo(movieListBean);
        }
    }

    public void setCurrentVid(String vid) {

        this.currentVid = vid;
    }


}
