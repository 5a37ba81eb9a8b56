package cn.mibetia.supersdk.demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric is the Android host here, so this runs OwnActivity as a launcher would,
 * with -DAPP_ID, -DSIGN_KEY, -DPACKET_ID and -DDEBUG_MODE as the intent's extras, prints the
 * toasts and writes the screen to a PNG. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoStart {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OwnActivity.class);
        for (String key : new String[]{OwnActivity.KEY_APP_ID, OwnActivity.KEY_SIGN_KEY, OwnActivity.KEY_PACKET_ID}) {
            if (System.getProperty(key) != null) {
                intent.putExtra(key, System.getProperty(key));
            }
        }
        if (System.getProperty(OwnActivity.KEY_DEBUG_MODE) != null) {
            intent.putExtra(OwnActivity.KEY_DEBUG_MODE, Integer.parseInt(System.getProperty(OwnActivity.KEY_DEBUG_MODE)));
        }
        OwnActivity activity = Robolectric.buildActivity(OwnActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            System.out.println("Toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }
}
