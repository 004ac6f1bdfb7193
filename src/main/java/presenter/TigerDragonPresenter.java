/*
 * Loads the ranking and the paged record list for TigerDragonActivity. Both requests share the
 * same chain of API transformer, scheduler and lifecycle binding. Each checks that a model, its
 * data and the view are present before updating, and drops failures without telling the view.
 */
package presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ListBean;
import com.chat.common.bean.ListDataResult;
import com.chat.common.bean.RankListResult;
import com.chat.rooka.ui.activity.TigerDragonActivity;

import app.api.ApiClient;

public class TigerDragonPresenter extends XPresent<TigerDragonActivity> {
    /**
     * Passed as the first argument of getRankList; the other arguments are fixed at 1, 0 and an
     * empty string.
     */
    static final int RANK_POSITION = 13;
    /**
     * Module name sent with every record-list request.
     */
    static final String RECORD_MODULE = "dragonTigerRecord";

    public void loadRankList() {
        ApiClient.getService().getRankList(RANK_POSITION, 1, 0, "")
                .compose(XApi.<BaseModel<RankListResult>>getApiTransformer())
                .compose(XApi.<BaseModel<RankListResult>>getScheduler())
                .compose(getV().<BaseModel<RankListResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<RankListResult>>() {
                    @Override
                    public void onNext(BaseModel<RankListResult> model) {
                        // A detached view, where getV() is null, skips the update.
                        if (model != null && model.data != null && getV() != null) {
                            getV().rankList(model.data.pageData);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    public void loadRecordList(int page) {
        ApiClient.getService().getRecordList(RECORD_MODULE, "1", 0, page, "")
                .compose(XApi.<BaseModel<ListDataResult<ListBean>>>getApiTransformer())
                .compose(XApi.<BaseModel<ListDataResult<ListBean>>>getScheduler())
                .compose(getV().<BaseModel<ListDataResult<ListBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<ListBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<ListBean>> model) {
                        if (model != null && model.data != null && getV() != null) {
                            // The first flag is true only for page 1, so the view can tell a first
                            // page from later ones; hasMore from the result is passed along with
                            // the page data.
                            getV().list(page == 1, model.data.hasMore(), model.data.pageData);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }
}
