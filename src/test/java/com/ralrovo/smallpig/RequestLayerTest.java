/*
 * Calls the request classes directly with Reply, a callback that stores the parsed model or the
 * error message and sets done, which await waits for. Covers a success, a refusal that still
 * parses into a model with a message, an HTML page that must end in onError, and the WeChat
 * order's parsed payload.
 */
package com.ralrovo.smallpig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.PayWxResponseWrapper;
import com.ralrovo.smallpig.data.UserWrapper;
import com.ralrovo.smallpig.request.AccountRequest;
import com.ralrovo.smallpig.request.WalletRequest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.network.IGsonResponse;

/** BaseRequest through NetVolley to the local server and back through Gson, as the request classes use it. */
public class RequestLayerTest extends AppTestCase {

    /**
     * Each call sets model or error, never both, and sets done last.
     */
    static class Reply<T> implements IGsonResponse<T> {
        T model;
        String error;
        boolean done;

        @Override
        public void onSuccess(T model, ArrayList<T> list, String json) {
            this.model = model;
            done = true;
        }

        @Override
        public void onError(String message) {
            // String.valueOf turns a null message into "null", so error is non-null whenever
            // onError ran, which the notJson check relies on.
            error = String.valueOf(message);
            done = true;
        }

        Reply<T> await() {
            AppTestCase.await(() -> done);
            return this;
        }
    }

    @Test
    public void successFailureFlagAndError() {
        AccountRequest account = new AccountRequest();
        Reply<BaseData> sent = new Reply<>();
        account.sendVerifyCode("13900090001", sent);
        assertTrue(sent.await().model.isSuccess());
        assertNotNull(server.lastCode("13900090001"));

        Reply<UserWrapper> refused = new Reply<>();
        // Picks a code certain to differ from the one just sent: 111111 if the server's code is
        // 000000, otherwise 000000.
        account.login("13900090001", "000000".equals(server.lastCode("13900090001")) ? "111111" : "000000", refused);
        assertFalse(refused.await().model.isSuccess());
        assertFalse(refused.model.getMessage().isEmpty());

        Reply<BaseData> notJson = new Reply<>();
        // An anonymous subclass reaches BaseRequest's post directly to fetch an HTML page, which
        // cannot be parsed as BaseData.
        new BaseRequest() {
            void send() {
                post(server.baseUrl() + "/web/adv.html", new HashMap<String, String>(), BaseData.class, notJson);
            }
        }.send();
        assertNotNull(notJson.await().error);
        assertEquals(null, notJson.model);
    }

    /** The WeChat order's "package" key reaches PayWxResponse.packageX. */
    @Test
    public void wechatOrderParses() {
        logIn("13900090002");
        Reply<PayWxResponseWrapper> order = new Reply<>();
        new WalletRequest().payWx("10", "1", order);
        assertFalse(order.await().model.getData().getData().getPackageX().isEmpty());
    }
}
