/*
 * Loads one rank list for the Ferris wheel rank screen and passes its page data to the activity.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.RankListResult;
import com.chat.rooka.ui.activity.FerrisWheelRankActivity;

import app.api.ApiClient;

/**
 * 描述: 摩天轮排行榜
 */
public class FerrisWheelRankPresenter extends XPresent<FerrisWheelRankActivity> {

    public void loadRankList(int rankMode) {
        // Only rankMode varies. The other arguments are fixed at 1, 0 and the string {}, so every
        // call makes the same request apart from the mode.
        ApiClient.getApi().getRankList(rankMode, 1, 0, "{}")
                .compose(XApi.<BaseModel<RankListResult>>getApiTransformer())
                .compose(XApi.<BaseModel<RankListResult>>getScheduler())
                .compose(getV().<BaseModel<RankListResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<RankListResult>>() {
                    @Override
                    public void onNext(BaseModel<RankListResult> result) {
                        // The view is also checked for null, so a response that arrives after the
                        // view has detached is ignored.
                        if (result != null && result.data != null && getV() != null)
                            getV().listData(result.data.pageData);
                    }
                });
    }
}
