/*
 * Checks how ApiCallback turns a JSON envelope of ret, code, msg and ret_data into a BaseResponse
 * or an ApiException. parse wraps a JSON string in an OkHttp 200 response and passes it straight
 * to convertSuccess, and refused expects that call to throw. The tests show that data is filled
 * only when ret is 0 and code is "1" or "order_id", and that a refusal keeps ret_data only for the
 * code "overtop".
 */
package com.torvelix.droid;

import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.QrEneity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** ParseCallback's envelope rules: {ret, code, msg, ret_data}. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {

    private static BaseResponse<QrEneity> parse(String json) throws Exception {
        // Response.Builder.build() throws unless request, protocol, code and message are all set,
        // so each is given even though only the body is read.
        Response response = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
        // onResult stays empty because convertSuccess is called directly, and no request is sent
        // or dispatched.
        return new ApiCallback<BaseResponse<QrEneity>>() {
            @Override
            public void onResult(BaseResponse<QrEneity> result) {
            }
        }.convertSuccess(response);
    }

    /**
     * Returns the ApiException that parse throws; any other exception passes out of the test.
     */
    private static ApiException refused(String json) throws Exception {
        try {
            parse(json);
        } catch (ApiException e) {
            return e;
        }
        // fail throws an AssertionError, so the return after it only satisfies the compiler.
        fail("not refused: " + json);
        return null;
    }

    @Test
    public void dataIsParsedOnlyForRetZeroWithCodeOneOrOrderId() throws Exception {
        // The suffix closes the outer object, so each envelope head below ends without its closing
        // brace.
        String data = ",\"ret_data\":{\"image_url\":\"http://h/q.png\",\"sence_id\":\"77\"}}";
        assertEquals("77", parse("{\"ret\":0,\"code\":\"1\",\"msg\":\"ok\"" + data).data.getSenceId());
        assertEquals("http://h/q.png", parse("{\"ret\":0,\"code\":\"order_id\",\"msg\":\"ok\"" + data).data.getImageUrl());
        // With ret 0 but code "bind", ret, code and msg are still copied in while data stays null,
        // even though ret_data is present.
        BaseResponse<QrEneity> other = parse("{\"ret\":0,\"code\":\"bind\",\"msg\":\"请绑定\"" + data);
        assertEquals(0, other.ret);
        assertEquals("bind", other.code);
        assertEquals("请绑定", other.msg);
        assertNull(other.data);
    }

    @Test
    public void retNotZeroIsRefusedAndOnlyOvertopKeepsItsData() throws Exception {
        // With ret 1 and code "0", the exception carries the code and the message, and the array
        // in ret_data is dropped.
        ApiException wrong = refused("{\"ret\":1,\"code\":\"0\",\"msg\":\"账号或密码错误\",\"ret_data\":[1]}");
        assertEquals("0", wrong.getErrCode());
        assertEquals("账号或密码错误", wrong.getErrMsg());
        assertNull(wrong.getErrData());
        ApiException overtop = refused("{\"ret\":1,\"code\":\"overtop\",\"msg\":\"上限\",\"ret_data\":[{\"session_id\":\"s1\"}]}");
        assertEquals("overtop", overtop.getErrCode());
        // For "overtop", ret_data comes back as its raw JSON text, not as parsed objects.
        assertEquals("[{\"session_id\":\"s1\"}]", overtop.getErrData());
    }
}
