// Stand-in for the AMap search SDK, which no registry serves: tips for the typed keyword, taken from the small list
// of places below (no place server is reachable); answered on the main thread with code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int resultCode);
    }

    /** District, name. */
    private static final String[][] PLACES = {
            {"北京市东城区", "天安门广场"}, {"北京市东城区", "王府井大街"}, {"北京市朝阳区", "三里屯太古里"},
            {"北京市朝阳区", "国贸商城"}, {"北京市海淀区", "中关村大街"}, {"北京市海淀区", "颐和园"},
            {"上海市黄浦区", "外滩"}, {"上海市黄浦区", "南京东路步行街"}, {"上海市浦东新区", "陆家嘴"},
            {"上海市徐汇区", "徐家汇"}, {"上海市静安区", "静安寺"},
            {"广东省广州市天河区", "天河城"}, {"广东省广州市天河区", "珠江新城"}, {"广东省广州市越秀区", "北京路步行街"},
            {"广东省广州市海珠区", "广州塔"},
            {"广东省深圳市福田区", "市民中心"}, {"广东省深圳市南山区", "深圳湾公园"}, {"广东省深圳市南山区", "海岸城"},
            {"广东省深圳市罗湖区", "东门步行街"},
            {"浙江省杭州市西湖区", "西湖"}, {"浙江省杭州市上城区", "河坊街"}, {"浙江省杭州市拱墅区", "武林广场"},
            {"四川省成都市锦江区", "春熙路"}, {"四川省成都市锦江区", "太古里"}, {"四川省成都市青羊区", "宽窄巷子"},
            {"四川省成都市武侯区", "锦里"},
    };

    private final InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public Inputtips(Context context, InputtipsQuery query) {
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    /**
     * Matches the keyword as a substring of district plus name in the fixed PLACES list instead of
     * querying AMap's search service, so an empty keyword matches every entry the city rule lets
     * through.
     */
    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        for (String[] place : PLACES) {
            if ((place[0] + place[1]).contains(mQuery.mKeyword)
                    && (!mQuery.mCityLimit || TextUtils.isEmpty(mQuery.mCity) || place[0].contains(mQuery.mCity))) {
                tips.add(new Tip(place[0], place[1]));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onGetInputtips(tips, 1000);
            }
        });
    }
}
