package gao.ghqlibrary.base;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import gao.ghqlibrary.network.IGsonResponse;
import gao.ghqlibrary.network.IModelResponse;
import gao.ghqlibrary.network.NetVolley;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 所有接口请求的基类：通过NetVolley请求，用Gson把回复解析成clazz后回调（主线程）
 */
public class BaseRequest {

    protected <T> void get(String url, Class<T> clazz, IGsonResponse<T> listener) {
        NetVolley.getInstance().request(NetVolley.REQUEST_STRING, url, toModelResponse(clazz, listener));
    }

    /**
     * The map (nested maps included) is sent as a JSON body.
     */
    protected <T> void post(String url, Map<String, ?> params, Class<T> clazz, IGsonResponse<T> listener) {
        post(url, new JSONObject(params), clazz, listener);
    }

    protected <T> void post(String url, JSONObject body, Class<T> clazz, IGsonResponse<T> listener) {
        NetVolley.getInstance().request(url, body, toModelResponse(clazz, listener));
    }

    /**
     * A reply that parses reaches onSuccess, even when the server reports a failure inside it; a
     * reply that is not a clazz object reaches onError. A null listener drops the result.
     */
    private <T> IModelResponse toModelResponse(final Class<T> clazz, final IGsonResponse<T> listener) {
        return new IModelResponse() {
            @Override
            public void onSuccess(String response) {
                if (listener == null) {
                    return;
                }
                T model;
                try {
                    model = new Gson().fromJson(response, clazz);
                } catch (JsonParseException e) {
                    listener.onError(e.getMessage());
                    return;
                }
                if (model == null) {
                    listener.onError(response);
                    return;
                }
                ArrayList<T> list = new ArrayList<>();
                list.add(model);
                listener.onSuccess(model, list, response);
            }

            @Override
            public void onError(String message) {
                if (listener != null) {
                    listener.onError(message);
                }
            }
        };
    }
}
