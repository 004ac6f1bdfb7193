/*
 * Wraps the server calls for one post's detail screen: loading the post, deleting it, loading its
 * paged comments and posting comments. Each method builds one request from ApiClient, runs it
 * through XApi's API transformer and scheduler, and hands the result to a method on the
 * DynamicDetailActivity view. Every method except sendCommentWithCallback also composes
 * getV().bindToLifecycle(). sendCommentWithCallback reports through the Callback it is given and
 * not through the view.
 */
package app.presenter;

import app.api.ApiClient;
import callback.Callback;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.DynamicCommentResult;
import com.chat.common.bean.DynamicResult;
import com.chat.common.bean.ListDataResult;
import com.chat.rooka.ui.activity.DynamicDetailActivity;

public class DynamicDetailPresenter extends XPresent<DynamicDetailActivity> {

    public void loadDynamicDetail(String dynamicId){
        ApiClient.getApi().getDynamicDetail(dynamicId).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel<DynamicResult>>() {
            @Override
            public void onNext(BaseModel<DynamicResult> dynamicResultBaseModel) {
                if (dynamicResultBaseModel != null) {
                    // Only the wrapper is null-checked, so dynamicDetail may receive a null data
                    // value and must handle it.
                    getV().dynamicDetail(dynamicResultBaseModel.data);
                }
            }
        });
    }

    public void deleteDynamic(String dynamicId){
        ApiClient.getApi().deleteDynamic(dynamicId).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel<Object>>() {
            @Override
            public void onNext(BaseModel<Object> dynamicResultBaseModel) {
                if (dynamicResultBaseModel != null) {
                    // Any non-null response counts as a successful delete and closes the activity.
                    // The response body is not read.
                    getV().finish();
                }
            }
        });
    }

    /**
     * The callback gets back the same content string that was sent, not anything from the
     * response. It fires only from onNext and is skipped when callback is null. This chain has no
     * bindToLifecycle step.
     */
    public void sendCommentWithCallback(String dynamicId, String content, Callback<String> callback){
        ApiClient.getApi().dynamicOperate(dynamicId,content).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<Object>>() {
            @Override
            public void onNext(BaseModel<Object> dynamicResultBaseModel) {
                if (callback != null) {
                    callback.onCallBack(content);
                }
            }
        });
    }

    public void loadComments(String id, int page){
        ApiClient.getApi().getCommentList(id,page).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel<ListDataResult<DynamicCommentResult>>>() {
            @Override
            public void onNext(BaseModel<ListDataResult<DynamicCommentResult>> listDataResultBaseModel) {
                if (listDataResultBaseModel != null) {
                    // page == 1 becomes the refresh flag, so page 1 replaces the list and later
                    // pages add to it. data is read without a null check here, unlike in the other
                    // list presenters.
                    getV().dynamicCommentList(page==1,listDataResultBaseModel.data.hasMore(),listDataResultBaseModel.data.pageData);
                }
            }
        });
    }

    public void sendComment(String dynamicId, String content, long replyUid){
        ApiClient.getApi().addComment(dynamicId,content,replyUid).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<DynamicCommentResult>>() {
                    @Override
                    public void onNext(BaseModel<DynamicCommentResult> baseModelBaseModel) {
                        if (baseModelBaseModel != null) {
                            // The comment object returned by the server is passed to the view, so
                            // it can be shown without reloading the list.
                            getV().commentSuccess(baseModelBaseModel.data);
                        }
                    }
                });
    }

}
