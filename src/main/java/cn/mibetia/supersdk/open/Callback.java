package cn.mibetia.supersdk.open;

/**
 * Answer of an SDK request: the result, or an error code and message.
 */
public interface Callback<T> {

    void onSuccess(T t);

    void onFail(int code, String err);
}
