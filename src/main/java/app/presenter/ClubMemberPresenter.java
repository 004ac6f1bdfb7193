/*
 * Drives the club member screen with three requests: a paged member list, a search by uid or name,
 * and a member operation. Paged results go to clubMember, and search results go to the separate
 * searchClubMember callback. Every onFail here is empty, so a failed request leaves the view as it
 * was.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ClubMemberBean;
import com.chat.common.bean.ListDataResult;
import com.chat.rooka.ui.activity.ClubMemberActivity;

import app.api.ApiClient;

/**
 * 描述: 公会成员
 */
public class ClubMemberPresenter extends XPresent<ClubMemberActivity> {

    /**
     * Sends an operation of the given type for one member. Nothing is forwarded to the view on
     * success or on failure, so any refresh after the operation is up to the caller.
     */
    public void operateClubMember(String clubId, long uid, int type) {
        ApiClient.getApi().operateClubMember(clubId, uid, type)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> result) {
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });

    }

    public void loadClubMembers(final int page, String clubId) {
        // Empty strings for the uid and name filters make this an unfiltered page request. page is
        // final so the callback can still read it after the response arrives.
        ApiClient.getApi().getClubMembers(page, clubId, "", "")
                .compose(XApi.<BaseModel<ListDataResult<ClubMemberBean>>>getApiTransformer())
                .compose(XApi.<BaseModel<ListDataResult<ClubMemberBean>>>getScheduler())
                .compose(getV().<BaseModel<ListDataResult<ClubMemberBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<ClubMemberBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<ClubMemberBean>> data) {
                        // The second argument is true only for page 1 (page 3 gives false), which
                        // lets the view tell a first page from a follow-on page. hasMore comes
                        // from the result.
                        if (data != null && data.data != null)
                            getV().clubMember(data.data.hasMore(), page == 1, data.data.pageData);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void searchClubMembers(String clubId, String uid, String name) {
        // A search always asks for page 1 and passes the filters through, so only the first page
        // of matches reaches the view and no paging state is kept.
        ApiClient.getApi().getClubMembers(1, clubId, uid, name)
                .compose(XApi.<BaseModel<ListDataResult<ClubMemberBean>>>getApiTransformer())
                .compose(XApi.<BaseModel<ListDataResult<ClubMemberBean>>>getScheduler())
                .compose(getV().<BaseModel<ListDataResult<ClubMemberBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<ClubMemberBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<ClubMemberBean>> result) {
                        // Only pageData is forwarded. hasMore is not passed, because search
                        // results use their own callback.
                        if (result != null && result.data != null)
                            getV().searchClubMember(result.data.pageData);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
