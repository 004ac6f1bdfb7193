/*
 * Loads one club's detail, shows it on the activity, then writes a JSON copy to shared preferences
 * under a key built from the club id. The write is handed to ThreadUtils.execute after the view
 * has been updated, so display does not wait on storage.
 */
package app.presenter;

import android.content.Context;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ClubDetailResult;
import com.chat.rooka.App;
import com.chat.rooka.ui.activity.ClubActivity;

import app.api.ApiClient;
import app.util.ThreadUtils;

/**
 * 描述: 公会主页
 */
public class ClubPresenter extends XPresent<ClubActivity> {

    public void loadClubDetail(String clubId) {
        ApiClient.getApi().getClubDetail(clubId)
                .compose(XApi.<BaseModel<ClubDetailResult>>getApiTransformer())
                .compose(XApi.<BaseModel<ClubDetailResult>>getScheduler())
                .compose(getV().<BaseModel<ClubDetailResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ClubDetailResult>>() {
                    @Override
                    public void onNext(BaseModel<ClubDetailResult> clubDetailResultBaseModel) {
                        // A null model or payload skips both the display and the cache write.
                        if (clubDetailResultBaseModel != null && clubDetailResultBaseModel.data != null) {
                            getV().clubDetail(clubDetailResultBaseModel.data);
                            // cache the club detail as JSON under a per-club key
                            ThreadUtils.execute(() -> {
                                // The key joins the prefix and the id; for example, club id 123
                                // gives key CLUB123. The view is cast to Context to reach the
                                // preferences, so the view type must be a Context.
                                SharedPref.getInstance((Context) getV()).putString("CLUB" + clubId, App.getGson().toJson(clubDetailResultBaseModel.data));
                            });
                        }
                    }
                });
    }
}
