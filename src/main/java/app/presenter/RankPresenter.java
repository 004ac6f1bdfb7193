/*
 * Loads one page of the ranking for the rank item fragment, filtered by sex, country code and a
 * search token. It passes the page data and the club flag to listData.
 */
package app.presenter;

import app.api.ApiClient;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.RankListResult;
import com.chat.rooka.ui.fragment.RankItemFragment;

public class RankPresenter extends XPresent<RankItemFragment> {

    /**
     * All four arguments go straight to getRankList in order. No onFail is overridden, so a failed
     * request calls nothing on the view.
     */
    public void loadRankList(int page, int sex, int countryCode, String searchToken) {
        ApiClient.getService().getRankList(page, sex, countryCode, searchToken)
                .compose(XApi.<BaseModel<RankListResult>>getApiTransformer())
                .compose(XApi.<BaseModel<RankListResult>>getScheduler())
                .compose(getV().<BaseModel<RankListResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<RankListResult>>() {
                    @Override
                    public void onNext(BaseModel<RankListResult> model) {
                        if (null != model && null != model.data && null != getV()) {
                            // The view is null-checked too. listData gets no page number or
                            // first-page flag, only the items and hasClub().
                            getV().listData(model.data.pageData, model.data.hasClub());
                        }
                    }
                });
    }

}
