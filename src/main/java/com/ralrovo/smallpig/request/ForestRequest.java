/*
 * Fetches the industry, skill, tag and hobby lists, plus the current user's choices within them.
 * Fixed lists are read with get on URLs built from the host at construction. Per-user lists are
 * posted with the current user's code from AppGlobalHelper, adding a rootType from the TYPE_
 * constants where the endpoint takes one. The wrapper class for parsing each reply is passed to
 * get or post alongside the caller's callback.
 */
package com.ralrovo.smallpig.request;

import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.IndustryWrapper;
import com.ralrovo.smallpig.data.SkillTagWrapper;
import com.ralrovo.smallpig.data.SkillWrapper;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.HashMap;

/**
 * 林子（行业、技能、标签、兴趣）数据请求
 */
public class ForestRequest extends BaseRequest {
    String urlListSkillsByUser = AppConfig.getHost() + "user/listSkillsByUser";
    String urlListLeafByParentCode = AppConfig.getHost() + "user/listLeafByParentCode";
    String urlListTagsByUser = AppConfig.getHost() + "user/listTagsByUser";
    String urlListHobbiesByUser = AppConfig.getHost() + "user/listHobbiesByUser";
    String urlAllSkill = AppConfig.getHost() + "user/listSkills";
    String urlHomeSkillTag = AppConfig.getHost() + "user/searchKilltag";
    String urlListSecByUser = AppConfig.getHost() + "user/listSecSkillsByUser";
    String urlHot = AppConfig.getHost() + "property/hot";
    String urlIndustry = AppConfig.getHost() + "user/listJobs";
    /**
     * Values sent as rootType: the tag, skill and hobby list methods each pin one, while
     * getListLeafByParentCode takes it from the caller.
     */
    public static final String TYPE_TAG = "TAG";
    public static final String TYPE_SKILL = "SKILL";
    public static final String TYPE_HOBBY = "HOBBY";

    //全行业职业列表
    public void getIndustryList(IGsonResponse<IndustryWrapper> gsonResponse) {
        get(urlIndustry, IndustryWrapper.class, gsonResponse);
    }

    //热门虚拟属性
    public void getHotSkill(IGsonResponse<SkillWrapper> gsonResponse) {
        get(urlHot, SkillWrapper.class, gsonResponse);
    }


    //获取用户的二级虚拟属性
    public void getSecListByUser(IGsonResponse<SkillWrapper> gsonResponse) {
        // Only userCode is sent; unlike the tag, hobby and skill lists, this request has no
        // rootType.
        HashMap<String, String> map = new HashMap<>();
        map.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(urlListSecByUser, map, SkillWrapper.class, gsonResponse);
    }

    /**
     * 获取加入标签时候的默认列表
     */
    public void getHomeSkillTag(IGsonResponse<SkillTagWrapper> gsonResponse) {
        get(urlHomeSkillTag, SkillTagWrapper.class, gsonResponse);
    }

    /**
     * 获取所有选项,包括热门
     */
    public void getAllSkills(IGsonResponse<SkillWrapper> gsonResponse) {
        // The one-argument form defaults to including hot entries.
        getAllSkills(gsonResponse, true);

    }

    /**
     * 获取所有选项
     *
     * @param isIncludeHot 是否包含热门
     */
    public void getAllSkills(IGsonResponse<SkillWrapper> gsonResponse, boolean isIncludeHot) {
        // The flag travels as a trailing path segment rather than a parameter: true requests
        // listSkills/true and false requests listSkills/false.
        if (isIncludeHot)
            get(urlAllSkill + "/true", SkillWrapper.class, gsonResponse);
        else
            get(urlAllSkill + "/false", SkillWrapper.class, gsonResponse);
    }

    /**
     * 获取现有兴趣爱好列表
     */
    public void getListHobbiesByUser(IGsonResponse<SkillWrapper> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        // The three per-user list methods differ only in URL and in which rootType constant they
        // send.
        map.put("rootType", TYPE_HOBBY);
        map.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(urlListHobbiesByUser, map, SkillWrapper.class, gsonResponse);
    }

    /**
     * 获取现有标签列表
     */
    public void getListTagsByUser(IGsonResponse<SkillWrapper> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rootType", TYPE_TAG);
        map.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(urlListTagsByUser, map, SkillWrapper.class, gsonResponse);
    }


    //获取现有技能
    public void getListSkillsByUser(IGsonResponse<SkillWrapper> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rootType", TYPE_SKILL);
        map.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(urlListSkillsByUser, map, SkillWrapper.class, gsonResponse);
    }

    //获取下一层级的虚拟属性列表,父code及rootType
    public void getListLeafByParentCode(String parentCode, String rootType
            , final IGsonResponse<SkillWrapper> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        // parentCode names the node whose children are wanted, and rootType says which tree it
        // belongs to, for example TYPE_SKILL for a skill node.
        map.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        map.put("rootType", rootType);
        map.put("parentCode", parentCode);
        post(urlListLeafByParentCode, map, SkillWrapper.class, gsonResponse);
    }

}
