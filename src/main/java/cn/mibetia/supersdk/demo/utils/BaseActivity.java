package cn.mibetia.supersdk.demo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Base of the demo activities: toasts, a one-button dialog and the game's own exit.
 */
public class BaseActivity extends Activity {

    /** SDK callbacks may come from any thread, so the toast is posted to the UI thread. */
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showOneBtnDialog(String title, String message, String button, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .create().show();
    }

    /** 退出游戏: finishes the activity only, no System.exit. */
    public void exitGame() {
        finish();
    }
}
