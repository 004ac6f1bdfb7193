/*
 * Fetches pages of agent history records from the API service and hands them to the agent history
 * activity. Both public methods build the same chain: the request, the library's API transformer,
 * its scheduler, then binding to the view's lifecycle, and a subscription. They differ only in
 * which service endpoint they call. Results reach the view through infoResult, which is told
 * whether this is the first page, whether more pages exist, and what the page's items are.
 */
package app.presenter;

import app.api.ApiClient;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.AgentHistoryBean;
import com.chat.common.bean.ListDataResult;
import com.chat.rooka.ui.activity.AgentHistoryActivity;

public class AgentHistoryPresenter extends XPresent<AgentHistoryActivity> {

    /**
     * The page number is sent unchanged and compared with 1 again when the response arrives, so
     * calling with page 1 marks the result as the first page.
     */
    public void getAgentHistory(int page) {
        ApiClient.getService().getAgentHistory(page)
                .compose(XApi.<BaseModel<ListDataResult<AgentHistoryBean>>>getApiTransformer())
                .compose(XApi.<BaseModel<ListDataResult<AgentHistoryBean>>>getScheduler())
                .compose(getV().<BaseModel<ListDataResult<AgentHistoryBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<AgentHistoryBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<AgentHistoryBean>> model) {
                        if (null != model && null != model.data) {
                            // A response with no data body is dropped, and the view gets no call.
                            // For example, page 3 yields infoResult(false, hasMore, items).
                            getV().infoResult(page == 1, model.data.hasMore(), model.data.pageData);
                        }
                    }

                    // Failures go nowhere. The view is not told, so any loading state it shows is
                    // left as it was.
                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Same flow as getAgentHistory but against the getAgentHistoryList endpoint. Results go to the
     * same infoResult callback, so the view cannot tell which request produced them.
     */
    public void getAgentHistoryList(int page) {
        ApiClient.getService().getAgentHistoryList(page)
                .compose(XApi.<BaseModel<ListDataResult<AgentHistoryBean>>>getApiTransformer())
                .compose(XApi.<BaseModel<ListDataResult<AgentHistoryBean>>>getScheduler())
                .compose(getV().<BaseModel<ListDataResult<AgentHistoryBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<AgentHistoryBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<AgentHistoryBean>> model) {
                        if (null != model && null != model.data) {
                            getV().infoResult(page == 1, model.data.hasMore(), model.data.pageData);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
