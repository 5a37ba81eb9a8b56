/*
 * SDKManager.init calls onInitFailed or onInitSuccess, never both.
 */
package cn.mibetia.supersdk.openapi;

public interface InitCallback {

    void onInitSuccess(InitData data);

    void onInitFailed(ErrorInfo msg);
}
