/*
 * Supplies the XDroidMVP network layer with one OkHttp interceptor and no custom logging. The
 * interceptor adds session parameters as headers to every request, then reads the whole response
 * body and parses it as a BaseModel. On the current activity's UI thread it shows any msg as a
 * toast and passes error results to handleErrorCode. It then returns a response rebuilt with a
 * body made from the same text.
 */
package app.chat.net;

import android.app.Activity;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.bean.ErrorResult;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.App;
import com.google.gson.Gson;

import app.permission.TwoButtonDialog;
import app.session.UserSession;
import app.util.ToastHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpNetProvider implements NetProvider {

    private static HttpNetProvider instance;
    private final Gson gson = new Gson();

    public static HttpNetProvider getInstance() {
        if (instance == null) {
            instance = new HttpNetProvider();
        }
        return instance;
    }

    private HttpNetProvider() {
    }


    //告诉父类 是否配置自定义log
    @Override
    public boolean configLogEnable() {
        return false;
    }

    //配置拦截器
    @Override
    public Interceptor[] configInterceptors() {
        return new Interceptor[]{
                chain -> interceptRequest(chain)
        };
    }

    private Response interceptRequest(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Null values are skipped because OkHttp's header builder rejects them; header replaces
        // any existing value with the same name.
        Map<String, String> headers = UserSession.buildRequestParams(App.getAppContext());
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            if (value != null) {
                builder.header(key, value);
            }
        }
        Response originalResponse = chain.proceed(builder.build());
        return processResponse(originalResponse);
    }

    private Response processResponse(Response response) {
        // 读取服务返回的原始结果
        ResponseBody body = response.newBuilder().build().body();
        if (body != null) {
            MediaType mediaType = body.contentType();
            String bodyString = null;
            try {
                // 公共处理 msg
                // string() consumes the body stream, so the body is rebuilt below from this text.
                bodyString = body.string();
                // Every body is parsed as a BaseModel whatever its media type. A non-JSON body
                // throws here, and the catch still rebuilds the body from the text already read.
                BaseModel baseModel = gson.fromJson(bodyString, BaseModel.class);
                Activity activity = ActivityManager.getInstance().currentActivity();
                // Messages and errors are shown only while a live activity exists; otherwise the
                // body passes through with nothing shown.
                if (activity != null && !activity.isDestroyed()) {
                    if (baseModel != null && !TextUtils.isEmpty(baseModel.msg)) {
                        activity.runOnUiThread(() -> showMessage(baseModel));
                    }
                    if (baseModel != null && baseModel.isError()) {
                        // The raw BaseModel gives data no concrete type, so it is turned back into
                        // JSON and parsed again as ErrorResult.
                        String dataString = gson.toJson(baseModel.data);
                        ErrorResult errorResult = gson.fromJson(dataString, ErrorResult.class);
                        XLog.d("HttpNetProvider", gson.toJson(errorResult));
                        activity.runOnUiThread(() -> handleErrorCode(baseModel, activity, errorResult));
                    }
                }
                body = ResponseBody.create(mediaType, bodyString);
            } catch (Exception e) {
                e.printStackTrace();
                // If reading failed, bodyString is null and the original body object is returned
                // as it is.
                if (bodyString != null) {
                    body = ResponseBody.create(mediaType, bodyString);
                }
            }
        }
        return response.newBuilder().body(body).build();
    }

    /**
     * Only one error dialog is kept: each new code-103 error dismisses the previous dialog before
     * showing its own.
     */
    private TwoButtonDialog errorDialog;

    private static void showMessage(BaseModel errorModel) {
        ToastHelper.show(App.getAppContext(), errorModel.msg);
    }

    /**
     * Codes 103 and 105 are checked before needFinish and isInvalidToken, so a 103 result never
     * finishes the activity here. Code 103 shows a two-button dialog built from the result's txt
     * and btns, and 105 opens its link.
     */
    private void handleErrorCode(BaseModel errorModel, Activity activity, ErrorResult errorResult) {
        if (errorModel.code == 103) {
            if (errorDialog != null) {
                errorDialog.dismissDialog();
            }
            errorDialog = TwoButtonDialog.create(activity);
            errorDialog.setHintText(errorResult.txt).setButtonList(errorResult.btns).show();
        } else if (errorModel.code == 105) {
            ChatServiceProxy.openLink(activity, errorResult.link);
        } else if (errorModel.needFinish()) {
            activity.finish();
        } else if (errorModel.isInvalidToken()) {
            UserSession.getInstance().logout2(App.getAppContext());
        }
    }
}
