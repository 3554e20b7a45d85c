/*
 * Posts to the account verify endpoint under the app base URL and places the returned bitmap into
 * the given ImageView. The static method keeps no state. The callback holds the ImageView until
 * the response arrives, and only the success path touches it.
 */
package com.torvelix.droid.presenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.request.PostRequest;
import com.torvelix.droid.AppContext;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Desc:  验证码获取
 */

public class VerifyPresenter extends BasePresenter {


    public static void loadVerifyImage(final ImageView imageView) {
        String api = AppContext.getBaseUrl() + "api/account/verify";
        // The verify tag lets OkGo cancel this request by tag.
        PostRequest req = OkGo.post(api).tag("verify");
        req.execute(new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, Call call, Response response) {
                showVerifyImage(bitmap, call, response);
            }

            /* 显示验证码到界面 */
            public void showVerifyImage(Bitmap bitmap, Call call, Response response) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }
}
