package com.chat.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.chat.common.bean.FileUploadResult;
import com.chat.common.bean.UploadFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.api.ApiClient;
import callback.Callback;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads local files for a purpose ("type", e.g. "1" avatar, "4" feed pictures) and hands back
 * what the server stored. Videos go to the video endpoint, everything else to the photo one.
 * Callbacks run on the main thread, also after a failure (with "", an empty bean or an empty
 * list), so a caller's loading state always ends.
 */
public class FileUploadHelper {

    /** One file; the callback gets its URL. */
    public static void upload(Context context, String type, String path, Callback<String> callback) {
        if (TextUtils.isEmpty(path)) {
            callback.onCallBack("");
            return;
        }
        uploadFiles(context, type, Collections.singletonList(new File(path)), list -> {
            UploadFileBean bean = list.isEmpty() ? null : list.get(0);
            callback.onCallBack(bean == null ? "" : !TextUtils.isEmpty(bean.displayName) ? bean.displayName : bean.name);
        });
    }

    /** The files; the callback gets the first stored file. */
    public static void uploadFile(Context context, String type, List<File> files, Callback<UploadFileBean> callback) {
        uploadFiles(context, type, files, list -> callback.onCallBack(list.isEmpty() ? new UploadFileBean() : list.get(0)));
    }

    /** The files; the callback gets every stored file, in order. */
    public static void uploadFiles(Context context, String type, List<File> files, Callback<List<UploadFileBean>> callback) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("type", RequestBody.create(MediaType.parse("text/plain"), type));
        List<MultipartBody.Part> parts = new ArrayList<>();
        boolean video = false;
        for (File file : files) {
            String mime = mimeOf(file);
            video |= mime.startsWith("video/");
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(mime), file)));
        }
        Flowable<BaseModel<FileUploadResult>> call = video
                ? ApiClient.getService().feedbackUpload(params, parts)
                : ApiClient.getService().uploadFile(params, parts);
        call.compose(XApi.<BaseModel<FileUploadResult>>getApiTransformer())
                .compose(XApi.<BaseModel<FileUploadResult>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<FileUploadResult>>() {
                    @Override
                    public void onNext(BaseModel<FileUploadResult> model) {
                        List<UploadFileBean> list = model.data != null && model.data.list != null ? model.data.list : new ArrayList<>();
                        callback.onCallBack(list);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        callback.onCallBack(new ArrayList<>());
                    }
                });
    }

    private static String mimeOf(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        if (name.endsWith(".mp4") || name.endsWith(".mov") || name.endsWith(".3gp") || name.endsWith(".webm")) {
            return "video/" + (name.endsWith(".mov") ? "quicktime" : name.substring(name.lastIndexOf('.') + 1));
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".gif")) {
            return "image/gif";
        }
        if (name.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }
}
