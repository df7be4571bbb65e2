/*
 * Lists reservations in either direction and reads or saves the current user's reservable times.
 * Each call identifies the user by the code from AppGlobalHelper and posts through the inherited
 * post with a wrapper class matching its endpoint.
 */
package com.ralrovo.smallpig.request;

import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.ReservationWrapper;
import com.ralrovo.smallpig.data.ReserveTimeWrapper;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class ReservationRequest extends BaseRequest {

    String urlMyReservations = AppConfig.getHost() + "reservation/listMyReservations";
    String urlReservationsMe = AppConfig.getHost() + "reservation/listReserveMes";
    String urlGetReserveTime = AppConfig.getHost() + "reservation/getReserveTime";
    String urlSaveReserveTime = AppConfig.getHost() + "reservation/saveReserveTime";

    /**
     * isMyReservation picks both the endpoint and the key for the user code. True sends doUser to
     * urlMyReservations, and false sends beUser to urlReservationsMe. page and limit are sent as
     * the pageNum and pageSize strings.
     */
    public void getReservationList(int page, int limit,boolean isMyReservation, IGsonResponse<ReservationWrapper> listener)
    {
        String url;

        if(isMyReservation) {
            url = urlMyReservations;
        }
        else {
            url = urlReservationsMe;
        }

        String doUser = isMyReservation ? "doUser" : "beUser";

        HashMap<String,String> params = new HashMap<>();
            params.put(doUser, AppGlobalHelper.getInstance().getUserCode());
        params.put("pageNum",page+"");
        params.put("pageSize",limit+"");

        post(url,params, ReservationWrapper.class,listener);
    }

    public void getReserveTime(IGsonResponse<ReserveTimeWrapper> listener)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("userCode",AppGlobalHelper.getInstance().getUserCode());

        post(urlGetReserveTime,params, ReserveTimeWrapper.class,listener);
    }

    /**
     * The map holds Objects so that timeList goes out as a list value rather than as a string.
     */
    public void saveReserveTime(ArrayList<String> list, IGsonResponse<BaseData> listener)
    {
        HashMap<String,Object> params = new HashMap<>();
        params.put("userCode",AppGlobalHelper.getInstance().getUserCode());
        params.put("timeList",list);

        post(urlSaveReserveTime,params, BaseData.class,listener);
    }
}
