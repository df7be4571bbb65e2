/*
 * Wraps the selection endpoints: a hot list fetched with get, a keyword list, a paged keyword
 * search, and two location-aware queries filtered by skill. The location-aware calls build a
 * nested location map. They leave out optional keys instead of sending empty values, and every
 * post also carries the current user's code.
 */
package com.ralrovo.smallpig.request;

import android.text.TextUtils;

import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.CategoryBySkillWrapper;
import com.ralrovo.smallpig.data.ChoiceSkillGroupWrapper;
import com.ralrovo.smallpig.data.HotSelectionWrapper;
import com.ralrovo.smallpig.data.SearchKeywordWrapper;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectionRequest extends BaseRequest {

    /**
     * Values for the sort argument of getChoiceCategryList; a null or empty sort leaves the sort
     * key out entirely.
     */
    public static final String SORT_BY_DISTANCE = "DISTANCE";
    public static final String SORT_BY_DEFAULT = "DEFAULT";

    String searchList = AppConfig.getHost() + "selection/listSelections";
    String choiceGroupList = AppConfig.getHost() + "selection/listGroupBySkills";
    String search = AppConfig.getHost() + "selection/search";
    String choiceCategoryList = AppConfig.getHost() + "selection/listBySkill";
    String hotSelection = AppConfig.getHost() + "selection/hot/about";

    public void getHotSelection(IGsonResponse<HotSelectionWrapper> listener)
    {
        get(hotSelection,HotSelectionWrapper.class,listener);
    }

    public void getSearchResultList(String keyword,int page,int limit,IGsonResponse<CategoryBySkillWrapper> listener)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("content",keyword);
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        params.put("pageNum",page+"");
        params.put("pageSize",limit+"");

        post(search,params, CategoryBySkillWrapper.class,listener);
    }

    /**
     * A negative latitude is taken to mean no location, so the nested map is not sent. For
     * example, lat 31.2 with lng 121.5 sends location {lat: 31.2, lon: 121.5}, while lat -1 sends
     * none. Because the map holds Objects, pageNum and pageSize go out as integers here, unlike
     * the strings in getSearchResultList.
     */
    public void getChoiceCategryList(double lat,double lng,final int page,final int limit,ArrayList<String> skillList,String sort,IGsonResponse<CategoryBySkillWrapper> listener)
    {
        HashMap<String,Object> params = new HashMap<>();
        HashMap<String,Double> location = new HashMap<>();

        if (lat>=0)
        {
            location.put("lat",lat);
            location.put("lon",lng);

            params.put("location",location);
        }

        params.put("pageNum",page);
        params.put("pageSize",limit);

        if (ListHelper.isValidList(skillList)){
            params.put("skillList",skillList);
        }
        if (!TextUtils.isEmpty(sort)){
            params.put("sort",sort);
        }
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());

        post(choiceCategoryList,params, CategoryBySkillWrapper.class,listener);
    }

    /**
     * Always asks for page 1 with a page size of 12. It uses the same negative-latitude rule as
     * getChoiceCategryList and sends skillValue only when skill is not empty.
     */
    public void getChoiceGroupListBySkill(double lat, double lng, String skill, IGsonResponse<ChoiceSkillGroupWrapper> listener)
    {
        HashMap<String,Double> location = new HashMap<>();
        HashMap<String,Object> params = new HashMap<>();

        if (lat>=0)
        {
            location.put("lat",lat);
            location.put("lon",lng);

            params.put("location",location);
        }

        params.put("pageNum",1);
        params.put("pageSize",12);

        if (!TextUtils.isEmpty(skill)){
            params.put("skillValue",skill);
        }
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());

        post(choiceGroupList,params, ChoiceSkillGroupWrapper.class,listener);
    }

    /**
     * Sends only the user code to the listSelections endpoint and parses the reply as
     * SearchKeywordWrapper.
     */
    public void getSearchList(IGsonResponse<SearchKeywordWrapper> listener)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());

        post(searchList,params, SearchKeywordWrapper.class,listener);
    }
}
