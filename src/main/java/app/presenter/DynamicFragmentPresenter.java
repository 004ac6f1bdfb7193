/*
 * Loads the list of hot countries for the post feed and keeps a cached copy for when the network
 * fails. On success the list goes to the view and is stored in SharedPref as JSON under
 * "HOT_COUNTRY". On failure that stored JSON is read back and delivered the same way, so the view
 * sees one path either way.
 */
package app.presenter;

import android.text.TextUtils;

import app.api.ApiClient;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.InfoResult;
import com.chat.common.bean.SelectCountryBean;
import com.chat.rooka.App;
import com.chat.rooka.ui.fragment.DynamicFragment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DynamicFragmentPresenter extends XPresent<DynamicFragment> {

    public void loadHotCountry(){
        // The request asks getInfo for the "hotCountry" key, with 0L and a fixed JSON filter
        // string as the other arguments.
        ApiClient.getApi().getInfo("hotCountry",0L,"{\"type\":\"timeLine\"}").compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<InfoResult>>() {
                    @Override
                    public void onNext(BaseModel<InfoResult> infoResultBaseModel) {
                        if (infoResultBaseModel != null && infoResultBaseModel.data != null) {
                            getV().hotCountry(infoResultBaseModel.data.hotCountry);
                            // The cache is rewritten on every success. The list is serialized with
                            // the shared App Gson instance, which is the same instance the
                            // fallback uses to read it back.
                            SharedPref.getInstance(getV().requireContext()).putString("HOT_COUNTRY",App.getGson().toJson(infoResultBaseModel.data.hotCountry));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // fall back to the last cached list
                        String hotCountries = SharedPref.getInstance(getV().requireContext()).getString("HOT_COUNTRY","");
                        // The missing-key default is an empty string, so a failure before any
                        // success caches a list does not call the view at all.
                        if (!TextUtils.isEmpty(hotCountries)) {
                            // A TypeToken carries the generic List<SelectCountryBean> type,
                            // because the element type cannot be passed to Gson as a plain class.
                            List<SelectCountryBean> list = App.getGson().fromJson(hotCountries,
                                    new TypeToken<List<SelectCountryBean>>(){}.getType());
                            getV().hotCountry(list);
                        }
                    }
                });
    }

}
