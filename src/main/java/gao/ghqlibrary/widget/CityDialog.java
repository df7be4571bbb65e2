/*
 * A dialog for choosing a region from three linked lists. The full data comes from the
 * AreaHelperLimit singleton when the object is built. setContent fills the first list and wires
 * taps so that each choice refills the next list and clears the choices below it. The submit
 * button sends strings to the listener according to the three only-submit flags, then closes the
 * dialog.
 */
package gao.ghqlibrary.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gao.ghqlibrary.R;
import gao.ghqlibrary.adapter.AreaAdapter;
import gao.ghqlibrary.data.City;
import gao.ghqlibrary.data.Country;
import gao.ghqlibrary.data.Province;
import gao.ghqlibrary.helpers.AreaHelperLimit;
import gao.ghqlibrary.helpers.ToastHelper;

import java.util.ArrayList;

/**
 * 类描述：三级联动的城市选择Dialog
 */
public class CityDialog extends BaseDialog {

    // ---------- 控件 ---------
    public TextView mCenterNameView;
    public RecyclerView mRecyclerView1;
    public RecyclerView mRecyclerView2;
    public RecyclerView mRecyclerView3;
    ImageView mBackImage;
    // ---------- 其他 ---------
    AreaAdapter mAreaAdapter1,mAreaAdapter2,mAreaAdapter3;
    /**
     * 三级列表当前显示的数据
     */
    ArrayList<Province> mAreaItemArrayList1 = new ArrayList<>();
    ArrayList<City> mAreaItemArrayList2 = new ArrayList<>();
    ArrayList<Country> mAreaItemArrayList3 = new ArrayList<>();
    /**
     * 所有的数据
     */
    ArrayList<Province> mProvinceArrayList = AreaHelperLimit.getInstance().getProvinceList();
    /**
     * These lists run in parallel with the province list: mCityArrayList.get(p) holds the cities
     * of province p, and mCountryArrayList.get(p).get(c) holds the entries for city c of that
     * province.
     */
    ArrayList<ArrayList<City>> mCityArrayList = AreaHelperLimit.getInstance().getCityList();
    ArrayList<ArrayList<ArrayList<Country>>> mCountryArrayList = AreaHelperLimit.getInstance().getTownList();
    /**
     * 几级联动，3为三级联动，2为二级联动
     */
    int mLevel = 3;
    /**
     * 是否只提交第一级
     */
    boolean mOnlySubmitProvince;
    /**
     * 是否只提交第二级（与mOnlySubmitProvince同时为true时提交前两级）
     */
    boolean mOnlySubmitCity;
    /**
     * 是否只提交第三级
     */
    boolean mOnlySubmitCountry;
    /**
     * 记录点击的位置
     */
    int mCityPosition = -1;
    /**
     * mCityPosition holds the index tapped in the first list and mCountryPosition the index tapped
     * in the second; together they address mCountryArrayList.
     */
    int mCountryPosition = -1;
    /**
     * 回调
     */
    OnSelectAreaListener mOnSelectAreaListener;
    /**
     * 记录选中的数据
     */
    String mProvince = "";
    /**
     * These fields stay as empty strings until a tap sets them, so a submit can send empty parts.
     */
    String mCity = "";
    String mCountry = "";


    /**
     * super(context) applies BaseDialogStyle; mLevel only changes whether the third list is shown.
     */
    public CityDialog(Context context, int level,boolean onlySubmitProvince,boolean onlySubmitCity,boolean onlySubmitCountry) {
        super(context);
        mLevel = level;
        mOnlySubmitProvince = onlySubmitProvince;
        mOnlySubmitCity = onlySubmitCity;
        mOnlySubmitCountry = onlySubmitCountry;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_city;
    }

    @Override
    public void init() {
        super.init();

        // These lookups rely on mView having been inflated from dialog_city by super.init().
        mCenterNameView = mView.findViewById(R.id.centerName);
        mRecyclerView1 = mView.findViewById(R.id.recycler1);
        mRecyclerView2 = mView.findViewById(R.id.recycler2);
        mRecyclerView3 = mView.findViewById(R.id.recycler3);

        //如果是二级联动的话，隐藏右侧的那一项
        if(mLevel==2){
            // Only the list is hidden; tapping a city still fills mAreaItemArrayList3.
            mRecyclerView3.setVisibility(View.GONE);
        }

        /**
         * 返回
         */
        mBackImage = mView.findViewById(R.id.back);
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        /**
         * 提交
         */
        TextView submitView = mView.findViewById(R.id.sure);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSelectAreaListener!=null){
                    // The flags are tested in a fixed order, and the first match wins. For
                    // example, with onlySubmitProvince false and onlySubmitCity true, the city
                    // branch runs, whatever onlySubmitCountry is.
                    if(mOnlySubmitProvince==true&&mOnlySubmitCity==true){
                        //只提交前两级
                        mOnSelectAreaListener.onSelectArea(mProvince,mCity,"",mProvince+mCity);
                    }else if(mOnlySubmitProvince==true){
                        //只提交第一级
                        mOnSelectAreaListener.onSelectArea(mProvince,"","",mProvince);
                    }else if(mOnlySubmitCity){
                        //只提交第二级
                        //特殊行政区台湾、香港、澳门，要求提交省名
                        if(mProvince.equals("台湾省")||mProvince.equals("香港特别行政区")||mProvince.equals("澳门特别行政区")){
                            // For the three special regions named above, the province name goes in
                            // the fullName argument and the province argument is left empty.
                            mOnSelectAreaListener.onSelectArea("",mCity,"",mProvince);
                        }else{
                            // Only this branch checks that a city was chosen; the return skips
                            // dismiss, so the dialog stays open after the toast.
                            if(TextUtils.isEmpty(mCity)){
                                ToastHelper.showToast("请选择城市");
                                return;
                            }
                            mOnSelectAreaListener.onSelectArea("",mCity,"",mCity);
                        }
                    }else if(mOnlySubmitCountry){
                        //只提交第三级
                        mOnSelectAreaListener.onSelectArea("","",mCountry,mCountry);
                    }else{
                        mOnSelectAreaListener.onSelectArea(mProvince,mCity,mCountry,mProvince+mCity+mCountry);
                    }
                }
                // The dialog closes even when no listener is set.
                dismiss();

            }
        });







        // setContent needs the RecyclerViews found above, so it must run after them.
        setContent();
    }

    //设置地点
    public void setContent(){
        // 左侧一级列表

        mAreaItemArrayList1.clear();
        // The displayed list is a separate copy of the references, so clearing it later leaves
        // mProvinceArrayList intact.
        mAreaItemArrayList1.addAll(mProvinceArrayList);

        mAreaAdapter1 = new AreaAdapter(mAreaItemArrayList1,mContext);
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView1.setAdapter(mAreaAdapter1);
        mAreaAdapter1.setOnSelectItemListener(new AreaAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(int position,String name) {
                // This listener refers to mAreaAdapter2 and mAreaAdapter3, which are created
                // further down; it only runs on a tap, after setContent has finished.
                mCityPosition = position;

                // 每次清除原有的选择
                mAreaItemArrayList2.clear();
                mAreaItemArrayList2.addAll(mCityArrayList.get(mCityPosition));
                mProvince = name;

                // Lower choices are cleared so that a submit after a province change cannot send
                // the previous city or third-level name.
                mCity = "";
                mCountry = "";
                // 表示重置
                mAreaAdapter2.setAllUnSelect();
                mAreaAdapter2.notifyDataSetChanged();
                mAreaItemArrayList3.clear();
                mAreaAdapter3.setAllUnSelect();
                mAreaAdapter3.notifyDataSetChanged();
            }
        });

        // 中间二级列表
        mAreaAdapter2 = new AreaAdapter(mAreaItemArrayList2,mContext);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView2.setAdapter(mAreaAdapter2);
        mAreaAdapter2.setOnSelectItemListener(new AreaAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(int position,String name) {
                mCountryPosition = position;

                // 每次清除原有的选择
                mAreaItemArrayList3.clear();
                // This reaches into the province chosen by the last first-list tap; for example,
                // province index 2 and city index 5 read mCountryArrayList.get(2).get(5).
                mAreaItemArrayList3.addAll(mCountryArrayList.get(mCityPosition).get(mCountryPosition));
                mCity = name;

                mCountry = "";
                // 表示重置
                mAreaAdapter3.setAllUnSelect();
                mAreaAdapter3.notifyDataSetChanged();
            }
        });
        // 右侧三级列表

        mAreaAdapter3 = new AreaAdapter(mAreaItemArrayList3,mContext);
        mRecyclerView3.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView3.setAdapter(mAreaAdapter3);
        mAreaAdapter3.setOnSelectItemListener(new AreaAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(int position, String name) {
                // The third list only records the name; it has no lists below it to refill.
                mCountry = name;

            }
        });
    }


    /**
     * 设置回调
     */
    public void setOnSelectAreaListener(OnSelectAreaListener onSelectAreaListener) {
        mOnSelectAreaListener = onSelectAreaListener;
    }


    /**
     * 接口
     */
    public interface OnSelectAreaListener {
        /**
         * 回调
         */
        void onSelectArea(String province, String cityName, String countryName, String fullName);
    }

}
