/*
 * Fetches the top board. It caches the board as JSON under RANK_DATA in shared preferences and
 * then hands it to the fragment. A failure leaves both the cache and the fragment untouched.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;
import com.chat.common.bean.ListDataResult;
import com.chat.common.bean.TopBoardResult;
import com.chat.rooka.App;
import com.chat.rooka.ui.fragment.MainRoomFragment;

public class MainRoomPresenter extends XPresent<MainRoomFragment> {

    // The rank strip of the popular tab; the answer is cached under RANK_DATA for the next start.
    public void loadRankData() {
        // Every argument is fixed, so each call asks for the same board page.
        ApiClient.getApi().getPageTopBoard("topBoard", "1", 1, 1, "")
                .compose(XApi.<BaseModel<ListDataResult<TopBoardResult>>>getApiTransformer())
                .compose(XApi.<BaseModel<ListDataResult<TopBoardResult>>>getScheduler())
                .compose(getV().<BaseModel<ListDataResult<TopBoardResult>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<TopBoardResult>>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel<ListDataResult<TopBoardResult>> result) {
                        // The preference write needs the fragment's context; without one, neither
                        // the cache nor the fragment is updated.
                        if (result != null && result.data != null && getV().getContext() != null) {
                            // The page list is serialised with the app's shared Gson and saved
                            // before the fragment receives it.
                            SharedPref.getInstance(getV().getContext()).putString("RANK_DATA", App.getGson().toJson(result.data.pageData));
                            getV().rankData(result.data.pageData);
                        }
                    }
                });
    }
}
