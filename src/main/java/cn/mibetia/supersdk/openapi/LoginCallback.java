package cn.mibetia.supersdk.openapi;

/**
 * Login, logout and account-switch results. The SDK keeps it after login and answers logout and
 * switch through it.
 */
public interface LoginCallback {

    void onLoginSuccess(UserData data);

    void onLoinFailed(ErrorInfo errorInfo);

    void onLoginCancel();

    void onLogout();

    void onSwitchAccountSuccess(UserData data);
}
