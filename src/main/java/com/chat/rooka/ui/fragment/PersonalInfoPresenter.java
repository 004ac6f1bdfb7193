/*
 * Fetches one user's profile by id and passes it to PersonalInfoActivity. Before handing it over,
 * it stores the result in the shared UserInfoCache, so other screens can reuse it. The request is
 * tied to the activity's lifecycle like the other presenters.
 */
package com.chat.rooka.ui.fragment;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ListItemBean;
import com.chat.common.helper.UserInfoCache;
import com.chat.rooka.ui.activity.PersonalInfoActivity;

import app.api.ApiClient;

public class PersonalInfoPresenter extends XPresent<PersonalInfoActivity> {

    public void loadUserInfo(String userId) {
        ApiClient.getInstance().getUserInfo(userId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListItemBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel<ListItemBean> listItemBeanBaseModel) {
                        if (listItemBeanBaseModel != null && listItemBeanBaseModel.data != null) {
                            // The cache key comes from userInfo.userid, so the entry is stored
                            // only when userInfo exists.
                            if (listItemBeanBaseModel.data.userInfo != null) {
                                UserInfoCache.getInstance().putItem(listItemBeanBaseModel.data.userInfo.userid, listItemBeanBaseModel.data);
                            }
                            // The view still receives the data when userInfo is missing; only the
                            // caching step is skipped.
                            getV().userInfo(listItemBeanBaseModel.data);
                        }
                    }
                });
    }
}
