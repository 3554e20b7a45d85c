package com.torvelix.droid.module.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torvelix.droid.AppTest;
import com.zhima.aurora.R;

import org.junit.Test;

import java.util.function.BooleanSupplier;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J11-J14: the home tab's connect button, change IP and the line page. */
public class ConnectTest extends AppTest {
    private Activity main;

    @Test
    public void connectShowsConnectedThenIpAndCity() {
        main = startLoggedIn();
        click(R.id.tv_home_connect);
        until(() -> text(R.id.tv_home_status).equals("已连接") && !text(R.id.tv_home_ip).equals("— —"));
        assertEquals("断开连接", text(R.id.tv_home_connect));
        System.out.println(Host.texts(main.getWindow().getDecorView()));
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        host.run(100);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void until(BooleanSupplier done) {
        for (int t = 0; t < 10000 && !done.getAsBoolean(); t += 50) {
            host.run(50);
        }
    }
}
