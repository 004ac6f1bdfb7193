/*
 * Reads two entries, "points" and "pointsRule", from the shared getInfo endpoint for the prop
 * activity, both with 0L as the second argument. The points value goes to the view's pointsCount.
 * The rule is shown directly in a BoardRuleDialog built on the view. Both calls use the API
 * transformer, scheduler and lifecycle binding, and failures call nothing.
 */
package app.presenter;

import android.app.Activity;

import app.api.ApiClient;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.InfoResult;
import com.chat.rooka.dialog.BoardRuleDialog;
import com.chat.rooka.ui.activity.PropActivity;

public class PointsPresenter extends XPresent<PropActivity> {

    public void loadPoints() {
        ApiClient.getService().getInfo("points", 0L)
                .compose(XApi.<BaseModel<InfoResult>>getApiTransformer())
                .compose(XApi.<BaseModel<InfoResult>>getScheduler())
                .compose(getV().<BaseModel<InfoResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<InfoResult>>() {
                    @Override
                    public void onNext(BaseModel<InfoResult> model) {
                        // The model, its data and the points field must all be non-null. A
                        // response without points leaves the view's count as it was.
                        if (null != model && null != model.data && null != model.data.points) {
                            getV().pointsCount(model.data.points);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Each call starts its own request, and each successful response creates a new dialog.
     */
    public void showPointsRule() {
        ApiClient.getService().getInfo("pointsRule", 0L)
                .compose(XApi.<BaseModel<InfoResult>>getApiTransformer())
                .compose(XApi.<BaseModel<InfoResult>>getScheduler())
                .compose(getV().<BaseModel<InfoResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<InfoResult>>() {
                    @Override
                    public void onNext(BaseModel<InfoResult> model) {
                        if (null != model && null != model.data && null != model.data.pointsRule) {
                            // The view is cast to Activity to build the dialog, which relies on
                            // PropActivity being an Activity subclass.
                            BoardRuleDialog dialog = new BoardRuleDialog((Activity) getV());
                            dialog.showTitleAndRules(model.data.pointsRule.tle, model.data.pointsRule.txt);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
