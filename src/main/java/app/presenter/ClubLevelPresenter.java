/*
 * Fetches a club's level data by club id and hands the payload to the club level activity. The
 * request goes through the shared API transformer and scheduler, then is bound to the view's
 * lifecycle, so the view must be attached when loadClubLevel is called.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ClubLevelResult;
import com.chat.rooka.ui.activity.ClubLevelActivity;

import app.api.ApiClient;

/**
 * 描述: 公会级别
 */
public class ClubLevelPresenter extends XPresent<ClubLevelActivity> {

    public void loadClubLevel(String clubId) {
        ApiClient.getApi().getClubLevel(clubId)
                .compose(XApi.<BaseModel<ClubLevelResult>>getApiTransformer())
                .compose(XApi.<BaseModel<ClubLevelResult>>getScheduler())
                .compose(getV().<BaseModel<ClubLevelResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ClubLevelResult>>() {
                    @Override
                    public void onNext(BaseModel<ClubLevelResult> result) {
                        // A null model or a null payload is dropped, so clubLevel is not called in
                        // that case.
                        if (result != null && result.data != null)
                            getV().clubLevel(result.data);
                    }
                });
    }
}
