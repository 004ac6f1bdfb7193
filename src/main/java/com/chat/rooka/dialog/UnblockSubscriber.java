/*
 * Removes one row from the blacklist adapter when the removeBlack call returns a result; the index
 * is the row position captured at bind time.
 */
package com.chat.rooka.dialog;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;

class UnblockSubscriber extends ApiSubscriber<BaseModel<Object>> {
    final BlacklistDialog.BlacklistAdapter adapter;
    final int position;

    UnblockSubscriber(BlacklistDialog.BlacklistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onNext(BaseModel<Object> objectBaseModel) {
        adapter.remove(position);
    }
}
