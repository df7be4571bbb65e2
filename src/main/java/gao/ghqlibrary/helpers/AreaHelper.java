/*
 * Loads the unrestricted area data once, as a Province, City, Country tree parsed with Gson from
 * the "data" array of a local JSON file. It then flattens the tree into index-aligned lists for a
 * three-level picker. Province index p gives city list p, and town list p holds one county list
 * per city, in the same order.
 */
package gao.ghqlibrary.helpers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gao.ghqlibrary.base.BaseApplication;
import gao.ghqlibrary.data.City;
import gao.ghqlibrary.data.Country;
import gao.ghqlibrary.data.Province;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaHelper {
    /**
     * Built when the class first loads, which reads and parses the whole file on that thread.
     */
    private static AreaHelper ourInstance = new AreaHelper();

    private ArrayList<Province> mProvinceList = new ArrayList<>();
    private ArrayList<City> mCityItemList;
    private ArrayList<Country> mSubTownItemList;
    private ArrayList<ArrayList<City>> mCityList = new ArrayList<>();
    private ArrayList<ArrayList<Country>> mTownItemList;
    private ArrayList<ArrayList<ArrayList<Country>>> mTownList = new ArrayList<>();

    private AreaHelper() {
        JSONObject jsonObject = FileHelper.getLocalAreaJSON(BaseApplication.getContext(), "rhhl_area_no_limit.txt");
        try {
            // If the JSON lacks a "data" array, the exception is only printed and the empty list
            // from the field initializer stays, so every getter returns empty lists.
            mProvinceList = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<ArrayList<Province>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Split the province tree into per-level lists for the area picker.
        for (Province item : mProvinceList) {
            mCityItemList = new ArrayList<>();
            mTownItemList = new ArrayList<>();
            // Assumes every province has a non-null city list and every city a non-null county
            // list.
            for (City cityItem : item.getParent()) {
                mCityItemList.add(cityItem);
                mSubTownItemList = new ArrayList<>();
                for (Country townItem : cityItem.getCounty()) {
                    mSubTownItemList.add(townItem);
                }
                mTownItemList.add(mSubTownItemList);
            }
            mCityList.add(mCityItemList);
            mTownList.add(mTownItemList);
        }
    }

    public static AreaHelper getInstance() {
        return ourInstance;
    }

    public ArrayList<ArrayList<City>> getCityList() {
        return mCityList;
    }

    public ArrayList<ArrayList<ArrayList<Country>>> getTownList() {
        return mTownList;
    }

    public ArrayList<Province> getProvinceList() {
        return mProvinceList;
    }
}
