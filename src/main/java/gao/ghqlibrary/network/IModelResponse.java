package gao.ghqlibrary.network;

/**
 * NetVolley的原始回调
 */
public interface IModelResponse {

    void onSuccess(String response);

    /**
     * message may be null.
     */
    void onError(String message);
}
