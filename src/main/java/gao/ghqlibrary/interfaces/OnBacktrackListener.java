/*
 * Callback that receives an int tag through onBacktrack; implementers give the tag its meaning.
 */
package gao.ghqlibrary.interfaces;

/**
 * 回溯状态监听器（刷新界面时需要）
 *
 */
public interface OnBacktrackListener {
    void onBacktrack(int tag);
}
