/*
 * Supplies FamilyDataActivity with a family board summary and paged family data, and sends a
 * member request by id. Every call goes through ApiClient, then the XApi transformer, the XApi
 * scheduler and the view's lifecycle binding, in that order. loadFamilyData is a thin entry point
 * into loadFamilyDataPage. The subscriber captures the isRequest and isFirst flags and passes them
 * back unchanged to familyBoardData, so the view can tell which kind of load a page belongs to.
 * Board and page results reach the view only when the response and its data are both non-null.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;
import com.chat.common.bean.FamilyBoardResult;
import com.chat.common.bean.FamilyDataItemBean;
import com.chat.common.bean.ListDataResult;
import com.chat.rooka.ui.activity.FamilyDataActivity;

public class FamilyDataPresenter extends XPresent<FamilyDataActivity> {

    public void loadFamilyBoard(){
        ApiClient.service()
                .getFamilyBoard()
                .compose(XApi.<BaseModel<FamilyBoardResult>>getApiTransformer())
                .compose(XApi.<BaseModel<FamilyBoardResult>>getScheduler())
                .compose(getV().<BaseModel<FamilyBoardResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<FamilyBoardResult>>() {
                    @Override
                    public void onNext(BaseModel<FamilyBoardResult> data) {
                        if (data != null && data.data != null) {
                            getV().familyBoard(data.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Entry point for callers that have no isRequest flag; it fixes isRequest to false.
     */
    public void loadFamilyData(final boolean isFirst, int page,int var,int type,String snsId){
        loadFamilyDataPage(false, isFirst, page, var, type, snsId);
    }

    /**
     * page, var, type and snsId go straight into getFamilyData. isRequest and isFirst never reach
     * the server and are only echoed back to the view.
     */
    public void loadFamilyDataPage(final boolean isRequest,final boolean isFirst, int page,int var,int type,String snsId){
        ApiClient.service()
               .getFamilyData(page,var,type,snsId)
                .compose(XApi.<BaseModel<ListDataResult<FamilyDataItemBean>>>getApiTransformer())
                .compose(XApi.<BaseModel<ListDataResult<FamilyDataItemBean>>>getScheduler())
                .compose(getV().<BaseModel<ListDataResult<FamilyDataItemBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<FamilyDataItemBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<FamilyDataItemBean>> data) {
                        if (data != null && data.data != null) {
                            // hasMore() and pageData come from the same ListDataResult, so the
                            // view receives the paging state together with the items of this page.
                            getV().familyBoardData(isRequest, isFirst, data.data.hasMore(), data.data.pageData);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }


    /**
     * The id goes to the removeFamilyMember endpoint. Both subscriber bodies are empty, so the
     * view gets no callback after success or after failure.
     */
    public void sendFamilyRequest(long id){
        ApiClient.service()
               .removeFamilyMember(id)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> data) {

                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
