/*
 * Reports whether an IM send succeeded, together with its ImSendResult.
 */
package callback;

import com.chat.common.bean.ImSendResult;

public interface UploadCallback {
    void onResult(boolean success, ImSendResult result);
}
