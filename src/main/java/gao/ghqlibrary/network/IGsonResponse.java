package gao.ghqlibrary.network;

import java.util.ArrayList;

/**
 * 解析后的接口回调
 */
public interface IGsonResponse<T> {

    /**
     * model is the parsed reply, list holds it as its only entry and json is the raw reply.
     */
    void onSuccess(T model, ArrayList<T> list, String json);

    void onError(String message);
}
