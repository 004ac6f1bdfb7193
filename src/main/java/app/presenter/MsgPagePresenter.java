package app.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.chat.common.helper.AuditHelper;
import com.chat.rooka.ui.fragment.MsgPageFragment;

public class MsgPagePresenter extends XPresent<MsgPageFragment> {

    /** Reloads the request badge's counts from the server and the recent sessions from the IM store. */
    public void loadData() {
        AuditHelper.getInstance().refreshFriendApply();
        if (getV() != null) {
            getV().onRefresh();
        }
    }
}
