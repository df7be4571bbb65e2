/*
 * Holds one process-wide Volley RequestQueue and ImageLoader, used to send string, JSON-object and
 * JSON-array requests and to load images into views. initNetVolley must run first with a Context;
 * until then the public no-arg getInstance returns null. Both short request overloads call the
 * nine-argument request. It answers from Volley's cache when caching is asked for and an entry
 * exists; otherwise it builds the chosen request type, applies the retry policy and queues it.
 * Callers receive results only as strings through IModelResponse onSuccess or onError. String and
 * array requests send the shared header map, while JSON-object requests compute signed headers for
 * each call.
 */
package gao.ghqlibrary.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import gao.ghqlibrary.helpers.DateHelper;
import gao.ghqlibrary.helpers.GateWayHeader;
import gao.ghqlibrary.helpers.NetWorkHelper;
import gao.ghqlibrary.widget.NetWorkConnectImageView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义volley,服务于所有cell
 */
public class NetVolley {
    /**
     * 默认超时30秒
     */
    public static final int sSOCKET_TIMEOUT_MS = 30 * 1000;
    /**
     * 获取图片缓存空间大小，1/8
     */
    private static final int sMAX_BITMAP_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 8 / 1024 / 1024);
    private final String TAG = "NetVolley";
    /**
     * Values for the requestType argument of request: each picks the Volley request class and how
     * the response is turned into the string passed to onSuccess.
     */
    public static final int REQUEST_STRING = 1;
    public static final int REQUEST_JsonObject = 2;
    public static final int REQUEST_GAOJsonArray = 3;
    /**
     * Set once, under a class lock, by getInstance(Context).
     */
    private static NetVolley sNetVolley;
    private Context mContext;
    private RequestQueue mRequestQueue;
    private BitmapLruCache mBitmapLruCache;
    private ImageLoader mImageLoader;
    /**
     * Shared headers filled by addHeader. getHeaders returns this same map, so entries added later
     * are seen by any request whose headers are read afterwards.
     */
    private HashMap<String, String> mHeader;

    private NetVolley(Context context) {
        mContext = context;
        // With a null Context nothing is created, and request then only logs that the queue is
        // missing.
        if (mContext == null) {
            Log.e(TAG, "context 不能为空 ！！！");
        } else {
            if (mRequestQueue == null) {
                //Context上下文参数:指定单例模式获取到的请求队列
                mRequestQueue = Volley.newRequestQueue(mContext);
            }
            //图片加载
            if (mImageLoader == null) {
                // The limit is an eighth of the maximum heap in whole megabytes, so a 256 MB heap
                // gives 32.
                mBitmapLruCache = new BitmapLruCache(sMAX_BITMAP_CACHE_SIZE);
                // The loader uses the same queue, so image downloads and data requests share one
                // set of dispatchers.
                mImageLoader = new ImageLoader(mRequestQueue, mBitmapLruCache);
                Log.d(TAG, "图片缓存空间 ：" + sMAX_BITMAP_CACHE_SIZE);
            }

            mHeader = new HashMap<>();
        }
    }


    /**
     * 初始化
     *
     * @param context
     */
    public static void initNetVolley(Context context) {
        // Only the first call creates the instance and keeps its Context for the life of the
        // process; a later call with another Context is ignored.
        getInstance(context);
    }

    /**
     * 单例
     *
     * @param context
     * @return
     */
    private static NetVolley getInstance(Context context) {
        // The check is repeated inside the lock so that two threads racing on first use cannot
        // both build an instance.
        if (sNetVolley == null) {
            synchronized (NetVolley.class) {
                if (sNetVolley == null) {
                    sNetVolley = new NetVolley(context);
                }
            }
        }
        return sNetVolley;
    }

    /**
     * 单例
     *
     * @return
     */
    public static NetVolley getInstance() {
        // Returns null until initNetVolley has run.
        return sNetVolley;
    }

    /**
     * 获得加载器
     *
     * @return
     */
    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * 获得请求队列所有请求
     */
    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * 添加头部
     */
    public void addHeader(String key, String value) {
        // Putting an existing key again overwrites its value.
        mHeader.put(key, value);
    }

    /**
     * 请求数据
     */
    public void request(int requestType, String url, final IModelResponse modelResponse) {
        // Sends a GET with no parameters, body, cache or tag; requestType only decides how the
        // response is parsed.
        request(Request.Method.GET, requestType, url, null, null, null, false, null, modelResponse);
    }

    /**
     * 请求数据 post方法 json字符串作为参数传递
     */
    public void request(String url, JSONObject jsonObject, final IModelResponse modelResponse) {
        // POSTs the JSON object, so this path always goes through the signed JSON-object headers
        // below.
        request(Request.Method.POST, REQUEST_JsonObject, url, null, null, jsonObject, false, null, modelResponse);
    }



    /**
     * 请求数据
     *
     * @param modelResponse
     */
    public void request(int method, int requestType, String url, final Map<String, String> map,
                        final VolleyParams volleyParams, final JSONObject jsonObject, boolean isSaveCache, String tag, final IModelResponse modelResponse) {
        if (mRequestQueue == null) {
            Log.e(TAG, "mRequestQueue 请求队列为空，请先初始化");
        } else {
            Request request = null;
            // The cache is looked up by the bare URL string.
            Cache.Entry entry = mRequestQueue.getCache().get(url);
            //如果有缓存，拿到之后直接返回
            if (isSaveCache && entry != null) {
                try {
                    String jsonString = new String(entry.data, "UTF-8");
                    modelResponse.onSuccess(jsonString);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    modelResponse.onError(e.getMessage());
                }

            } else {
                if (requestType == REQUEST_STRING) {
                    //String类型
                    request = new StringRequest(method, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String jsonObject) {
                                    modelResponse.onSuccess(jsonObject);
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            modelResponse.onError(error.getMessage());
                        }
                    }) {

                        /**
                         * 重写getParam方法用来在post请求时传递参数。
                         */
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // Volley uses these form parameters for POST or PUT bodies only when
                            // volleyParams is null, because getBody below otherwise replaces the
                            // body.
                            return map;
                        }

                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return mHeader;
                        }

                        @Override
                        public byte[] getBody() throws AuthFailureError {
                            if (volleyParams != null) {
                                // When volleyParams is given, it alone supplies the body, encoded
                                // with the request's parameter charset.
                                return volleyParams.encodeParameters(getParamsEncoding());
                            } else {
                                return super.getBody();
                            }
                        }
                    };
                } else if (requestType == REQUEST_JsonObject) {
                    // A null jsonObject sends no body, and getHeaders then hashes empty text.
                    request = new JsonObjectRequest(method, url, jsonObject,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    // JSON results are turned back into text so that every
                                    // callback receives a string.
                                    modelResponse.onSuccess(jsonObject.toString());
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            modelResponse.onError(error.getMessage());
                        }
                    }) {

                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            // JSON-object requests ignore mHeader entirely and build a new signed
                            // header set each time headers are read.
                            HashMap<String,String> headers = new HashMap<>();
                            // Locale.US keeps day and month names in English whatever the device
                            // language is.
                            String xdate = DateHelper.longToString(System.currentTimeMillis(),"EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                            headers.put("x-date",xdate);

                            String md5 = GateWayHeader.encryptMD5(jsonObject == null ? "" : jsonObject.toString());
                            headers.put("Content-MD5", md5);

                            // The signed text is "x-date: <date>\nContent-MD5: <md5>", hashed with
                            // HMAC-SHA1 and then Base64-encoded; the server must rebuild exactly
                            // this string to verify it.
                            String hmac = GateWayHeader.HmacSha1Encrypt("x-date: " + xdate +"\nContent-MD5: " + md5.trim(), "YOUR_HMAC_SECRET");
                            hmac = GateWayHeader.encryptBASE64(hmac);
                            // The headers attribute lists x-date and Content-MD5 in the same order
                            // as the signed text, and trim strips whitespace left by the encoding.
                            headers.put("Authorization", "hmac username=\"gateway_user\", algorithm=\"hmac-sha1\", headers=\"x-date Content-MD5\", signature=\""+hmac.trim()+"\"");

                            return headers;
                        }
                    };
                }else if (requestType == REQUEST_GAOJsonArray) {
                    // This variant still sends a JSONObject body but parses the response as a JSON
                    // array.
                    request = new JsonArrayRequest(method, url, jsonObject,
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray jsonArray) {
                                    modelResponse.onSuccess(jsonArray.toString());
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            modelResponse.onError(error.getMessage());
                        }
                    }) {

                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return mHeader;
                        }


                    };
                }

                // A tag lets callers cancel a group with RequestQueue.cancelAll(tag). The retry
                // policy set below allows 2 retries with backoff 1.0, so the per-attempt timeouts
                // grow from 30 s to 60 s to 120 s.
                if (!TextUtils.isEmpty(tag) && request != null) {
                    request.setTag(tag);
                }
                // 设置超时时间
                request.setRetryPolicy(new DefaultRetryPolicy(sSOCKET_TIMEOUT_MS, 2, 1.0f));
                // 是否缓存
                request.setShouldCache(isSaveCache);
                // 加入请求队列
                mRequestQueue.add(request);
            }
        }
    }

    /**
     * 加载图片
     */
    public void loadImage(final String url,
                          final ImageView imageView,
                          final int defaultImageResId,
                          final int errorImageResId) {
        // An empty URL that has a placeholder only shows the placeholder and starts no load.
        if (TextUtils.isEmpty(url) && defaultImageResId > 0) {
            imageView.setImageResource(defaultImageResId);
        } else {

            // The placeholder stays visible until the loader returns a bitmap.
            if (defaultImageResId > 0)
                imageView.setImageResource(defaultImageResId);

            mImageLoader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                    // Volley calls onResponse immediately, with a null bitmap while the download
                    // is still pending, so null is skipped and the placeholder stays.
                    if (imageContainer.getBitmap() != null)
                        imageView.setImageBitmap(imageContainer.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Resource ids of zero or less, such as the -1 used by the short overload,
                    // mean no error image.
                    if (errorImageResId > 0)
                        imageView.setImageResource(errorImageResId);
                }
            });
        }
    }

    /**
     * 加载图片
     */
    public void loadImage(final String url,
                          final NetWorkConnectImageView connectImageView,
                          final int defaultImageResId,
                          final int errorImageResId,
                          int hintImageRes) {
        //wifi才显示图片
        if (NetWorkHelper.isWifi()) {
            // On Wi-Fi this behaves like the plain ImageView overload and also logs a warning for
            // an empty URL.
            if (TextUtils.isEmpty(url) && defaultImageResId > 0) {
                connectImageView.setImageResource(defaultImageResId);
                Log.w(TAG, "图片连接为空！！！");
            } else {

                if (defaultImageResId > 0)
                    connectImageView.setImageResource(defaultImageResId);

                mImageLoader.get(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                        if (imageContainer.getBitmap() != null)
                            connectImageView.setImageBitmap(imageContainer.getBitmap());
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (errorImageResId > 0)
                            connectImageView.setImageResource(errorImageResId);
                    }
                });
            }
        } else {
            // Off Wi-Fi nothing is downloaded and hintImageRes is set as given.
            connectImageView.setImageResource(hintImageRes);
        }
    }

    /**
     * 加载图片
     */
    public void loadImage(String url, ImageView imageView) {
        // Passing -1 for both ids turns off the placeholder and the error image.
        loadImage(url, imageView, -1, -1);
    }
}
