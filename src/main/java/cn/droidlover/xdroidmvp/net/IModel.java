/*
 * Contract for server answers; XApi.getApiTransformer reads isError, the code and the message to
 * raise business errors.
 */
package cn.droidlover.xdroidmvp.net;

public interface IModel {
    boolean isError();

    int getErrorCode();

    String getErrorMsg();
}
