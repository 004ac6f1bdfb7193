/*
 * Fetches one page of events for EventListFragment and passes the items, together with first-page
 * and has-more flags, to the fragment's listData.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;
import com.chat.common.bean.ActivityBean;
import com.chat.common.bean.ListDataResult;
import com.chat.rooka.ui.fragment.EventListFragment;

public class EventListPresenter extends XPresent<EventListFragment> {

    /**
     * The first two request arguments are fixed constants, so only page and pageType change
     * between calls. page is read inside the anonymous subscriber, which works because the method
     * never reassigns it.
     */
    public void loadEventList(int page, final int pageType){
        ApiClient.service()
                .getActivityList("veroomActivity","1",page,pageType)
                .compose(XApi.<BaseModel<ListDataResult<ActivityBean>>>getApiTransformer())
                .compose(XApi.<BaseModel<ListDataResult<ActivityBean>>>getScheduler())
                .compose(getV().<BaseModel<ListDataResult<ActivityBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<ActivityBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<ActivityBean>> data) {
                        if (data != null && data.data != null) {
                            // page == 1 marks the first page: page 1 gives true and page 3 gives
                            // false. hasMore() comes from the same result as pageData.
                            getV().listData(page == 1,data.data.hasMore(),data.data.pageData);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
