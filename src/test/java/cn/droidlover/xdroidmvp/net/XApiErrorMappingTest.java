/*
 * Pushes a single BaseModel through XApi's API transformer into an ApiSubscriber and checks which
 * callback receives it, for an error code and for CODE_SUCCESS. The asserts run right after
 * subscribe, so they only hold if delivery is synchronous.
 */
package cn.droidlover.xdroidmvp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import io.reactivex.Flowable;

public class XApiErrorMappingTest {

    /**
     * data is always "payload", so only the code and the message differ between cases.
     */
    private static BaseModel<String> model(int code, String msg) {
        BaseModel<String> model = new BaseModel<>();
        model.code = code;
        model.msg = msg;
        model.data = "payload";
        return model;
    }

    /** Any code but 0 reaches onFail as a business error that keeps the server's code and text. */
    @Test
    public void errorCodeBecomesBusinessError() {
        // One-element arrays let the anonymous subscriber write results back into the test
        // method's locals.
        NetError[] failed = new NetError[1];
        Object[] received = new Object[1];
        Flowable.just(model(BaseModel.CODE_LOGIN_INVALID, "expired"))
                .compose(XApi.<BaseModel<String>>getApiTransformer())
                .subscribe(new ApiSubscriber<BaseModel<String>>() {
                    @Override
                    public void onNext(BaseModel<String> data) {
                        received[0] = data;
                    }

                    @Override
                    protected void onFail(NetError error) {
                        failed[0] = error;
                    }
                });
        // A failed model must not reach onNext at all.
        assertNull(received[0]);
        assertEquals(NetError.BusinessError, failed[0].getType());
        assertEquals(BaseModel.CODE_LOGIN_INVALID, failed[0].getCode());
        assertEquals("expired", failed[0].getMessage());
    }

    @Test
    public void successReachesOnNext() {
        // CODE_SUCCESS with an empty message is the passing case.
        BaseModel<String> ok = model(BaseModel.CODE_SUCCESS, "");
        Object[] received = new Object[1];
        Flowable.just(ok)
                .compose(XApi.<BaseModel<String>>getApiTransformer())
                .subscribe(new ApiSubscriber<BaseModel<String>>() {
                    @Override
                    public void onNext(BaseModel<String> data) {
                        received[0] = data;
                    }
                });
        // assertSame checks that onNext gets the very instance that was emitted.
        assertSame(ok, received[0]);
    }
}
