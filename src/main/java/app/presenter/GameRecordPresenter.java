/*
 * Fetches one page of game records for a module and passes it to the activity, together with
 * whether this is the first page and whether more pages remain.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ListBean;
import com.chat.common.bean.ListDataResult;
import com.chat.rooka.ui.activity.GameRecordActivity;

import app.api.ApiClient;

public class GameRecordPresenter extends XPresent<GameRecordActivity> {

    public void loadGameRecords(String module, int page) {
        // Apart from module and page, the arguments are fixed: "1", 0 and an empty string.
        ApiClient.getService().getRecordList(module, "1", 0, page, "")
                .compose(XApi.<BaseModel<ListDataResult<ListBean>>>getApiTransformer())
                .compose(XApi.<BaseModel<ListDataResult<ListBean>>>getScheduler())
                .compose(getV().<BaseModel<ListDataResult<ListBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<ListBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<ListBean>> model) {
                        if (model != null && model.data != null && getV() != null) {
                            // Page 1 counts as a refresh, so page 3, for example, passes false as
                            // the first argument.
                            getV().listData(page == 1, model.data.hasMore(), model.data.pageData);
                        }
                    }

                    // Failures are dropped, and the activity gets no call.
                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }
}
