package gao.ghqlibrary.interfaces;

/**
 * 请求完成监听器
 */

public interface OnRequestFinishListener {

    /**
     * 发请求请求完成
     */
    void onRequestFinish();
}
