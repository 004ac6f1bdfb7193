/*
 * Loads two kinds of data for the ferris wheel activity: a paged record list and a ranking. Both
 * apply the API transformer, scheduler and lifecycle binding, then forward the response body's
 * page data to recordData or rankData. Failures call nothing on the view.
 */
package app.presenter;

import app.api.ApiClient;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ListBean;
import com.chat.common.bean.ListDataResult;
import com.chat.common.bean.RankListResult;
import com.chat.rooka.ui.activity.FerrisWheelActivity;

public class FerrisWheelPresenter extends XPresent<FerrisWheelActivity> {

    public void loadRecords(String token, int page) {
        // Besides token and page, the request sends the fixed values "1", 0 and an empty string,
        // so callers control only the token and the page.
        ApiClient.getService().getRecordList(token, "1", 0, page, "")
                .compose(XApi.<BaseModel<ListDataResult<ListBean>>>getApiTransformer())
                .compose(XApi.<BaseModel<ListDataResult<ListBean>>>getScheduler())
                .compose(getV().<BaseModel<ListDataResult<ListBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<ListBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<ListBean>> model) {
                        if (null != model && null != model.data) {
                            // Page 1 gives recordData(true, hasMore, items); any other page passes
                            // false as the first argument.
                            getV().recordData(page == 1, model.data.hasMore(), model.data.pageData);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void loadRankData(int countryCode) {
        // countryCode is sent as the first argument, and the remaining three are fixed to 1, 0 and
        // an empty string.
        ApiClient.getService().getRankList(countryCode, 1, 0, "")
                .compose(XApi.<BaseModel<RankListResult>>getApiTransformer())
                .compose(XApi.<BaseModel<RankListResult>>getScheduler())
                .compose(getV().<BaseModel<RankListResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<RankListResult>>() {
                    @Override
                    public void onNext(BaseModel<RankListResult> model) {
                        // This check also skips the call when getV() returns null. No has-more
                        // flag is passed on, only the page data.
                        if (null != model && null != model.data && null != getV()) {
                            getV().rankData(model.data.pageData);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
