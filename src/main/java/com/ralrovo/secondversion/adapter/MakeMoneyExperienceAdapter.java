/*
 * Edits a list of SkillWorkExp work-history entries in place, one row per entry: company, city,
 * industry, job title, begin and end month, and an is-working toggle. Each row's click handlers
 * open a dialog or picker. They write the chosen value straight into the shared list at the bound
 * position, then update either that row's TextView or the whole adapter. Rows can be inserted
 * after a position or removed, but at least one row is always kept. compare enforces that the
 * begin month is not after the end month when both are set. isEmptyExperience lets the caller
 * check whether any entry has text filled in.
 */
package com.ralrovo.secondversion.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.SkillWorkExp;
import com.ralrovo.smallpig.widget.IndustryDialog;

import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.widget.CityDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MakeMoneyExperienceAdapter extends RecyclerView.Adapter<MakeMoneyExperienceAdapter.MHolder>{

    /**
     * This is the caller's own list, and every edit lands in it directly, so the caller reads
     * results from its reference.
     */
    ArrayList<SkillWorkExp> mExpArrayList;
    Context mContext;

    public MakeMoneyExperienceAdapter(ArrayList<SkillWorkExp> mExpArrayList, Context mContext) {
        this.mExpArrayList = mExpArrayList;
        this.mContext = mContext;
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_make_money_experience,parent,false);
        return new MHolder(view);
    }

    @Override
    public void onBindViewHolder(final MHolder holder, final int position) {
        // Every handler below captures this bound position. They stay correct only because
        // notifyItemAnim rebinds all rows after an insert or removal.
        final SkillWorkExp model = mExpArrayList.get(position);
        holder.mCompanyEdit.setText(model.getCompanyName());
        holder.mCityView.setText(model.getWorkCity());
        holder.mIndustryView.setText(model.getIndustry());
        holder.mJobEdit.setText(model.getJobTitle());
        // An empty time shows the placeholder label instead of a blank. The date handlers below
        // write the same placeholders back when they reject a date.
        if (!TextUtils.isEmpty(model.getWorkBeginTime())){
            holder.mBeginView.setText(model.getWorkBeginTime());
        }else {
            holder.mBeginView.setText("开始时间");
        }
        if (!TextUtils.isEmpty(model.getWorkEndTime())){
            holder.mEndView.setText(model.getWorkEndTime());
        }else {
            holder.mEndView.setText("结束时间");
        }
        if (model.isWorking()){
            holder.mIsWorkingImage.setImageResource(R.drawable.make_money_check);
        }else {
            holder.mIsWorkingImage.setImageResource(R.drawable.make_money_uncheck);
        }
        holder.mIsWorkingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // model is the same object as the list entry at this position. After flipping the
                // flag, every row is rebound so the icon redraws.
                if (model.isWorking()) {
                    mExpArrayList.get(position).setWorking(false);
                } else {
                    mExpArrayList.get(position).setWorking(true);
                }
                notifyDataSetChanged();
            }
        });
        holder.mAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inserts a blank entry directly below this row. For example, tapping add on row 0
                // of two rows puts the new entry at index 1 and shifts the old index 1 to 2.
                mExpArrayList.add(position+1,new SkillWorkExp());
                notifyItemAnim(true,position+1);
            }
        });
        holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses to delete the only remaining entry, so this button never empties the
                // list.
                if (mExpArrayList.size() <= 1) {
                    ToastHelper.showToast("至少保留一个工作经历");
                } else {
                    mExpArrayList.remove(position);
                    notifyItemAnim(false,position);
                }
            }
        });
        holder.mCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the typed name and rebinds the whole adapter, rather than setting this
                // row's text directly as the job-title dialog does.
                DialogHelper.showEditDialog(mContext, "请输入公司全称", new DialogHelper.OnSelectEditListener() {
                    @Override
                    public void onSelect(String input) {
                        mExpArrayList.get(position).setCompanyName(input);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        holder.mWorkCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityDialog cityDialog = new CityDialog(mContext, 2, false, true, false);
                cityDialog.show();
                cityDialog.setOnSelectAreaListener(new CityDialog.OnSelectAreaListener() {
                    @Override
                    public void onSelectArea(String province, String city, String country, String result) {
                        // Sets the row's text directly, so no adapter notify is needed for the
                        // city to show.
                        holder.mCityView.setText(result);
                        mExpArrayList.get(position).setWorkCity(result);
                    }
                });
            }
        });
        holder.mIndustryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndustryDialog industryDialog = new IndustryDialog(mContext);
                industryDialog.show();
                industryDialog.setIndustryListener(new IndustryDialog.OnSelectIndustryListener() {
                    @Override
                    public void onSelect(String type) {
                        holder.mIndustryView.setText(type);
                        mExpArrayList.get(position).setIndustry(type);
                    }
                });
            }
        });
        holder.mJobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showEditDialog(mContext, "请输入职位名称", new DialogHelper.OnSelectEditListener() {
                    @Override
                    public void onSelect(String input) {
                        mExpArrayList.get(position).setJobTitle(input);
                        holder.mJobEdit.setText(input);
                    }
                });
            }
        });
        holder.mBeginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at zero, so March 2020 is stored as "2020-03";
                        // the day is dropped.
                        holder.mBeginView.setText(year+"-"+String.format("%02d",month+1));
                        // Stores the label's text, so the saved value and the displayed month are
                        // the same string.
                        mExpArrayList.get(position).setWorkBeginTime(holder.mBeginView.getText().toString());
                        // the end time may not be chosen yet
                        if (!TextUtils.isEmpty(mExpArrayList.get(position).getWorkEndTime())
                                && compare(mExpArrayList.get(position).getWorkBeginTime().replace("-",""),mExpArrayList.get(position).getWorkEndTime().replace("-",""))==1) {
                            // Warns only when compare returns 1, meaning the begin value is
                            // numerically larger. An end time of "至今" does not parse, so it never
                            // triggers this.
                            ToastHelper.showToast("开始时间不能大于结束时间");
                            // A rejected begin month is reset to the placeholder and null, while
                            // the end month is kept. For example, begin 2021-05 against end
                            // 2020-12 compares 202105 with 202012 and returns 1.
                            holder.mBeginView.setText("开始时间");
                            mExpArrayList.get(position).setWorkBeginTime(null);
                        }
                    }
                }, Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                // Dates after today cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });
        holder.mEndView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks first whether the person is still employed. The first button stores a fixed
                // end label, and the second button opens a month picker.
                DialogHelper.showDialog(mContext, "未离职？", "是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This sets only the end time. The isWorking flag and its icon are left as
                        // they are.
                        holder.mEndView.setText("至今");
                        mExpArrayList.get(position).setWorkEndTime("至今");
                    }
                }, "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // Uses the same year-month format as the begin time, so both strip
                                // to six-digit numbers for compare.
                                holder.mEndView.setText(year+"-"+String.format("%02d",month+1));
                                mExpArrayList.get(position).setWorkEndTime(holder.mEndView.getText().toString());
                                // the begin time may not be chosen yet
                                if (!TextUtils.isEmpty(mExpArrayList.get(position).getWorkBeginTime())
                                        && compare(mExpArrayList.get(position).getWorkBeginTime().replace("-",""),mExpArrayList.get(position).getWorkEndTime().replace("-",""))==1) {
                                    ToastHelper.showToast("开始时间不能大于结束时间");
                                    holder.mEndView.setText("结束时间");
                                    mExpArrayList.get(position).setWorkEndTime(null);
                                }
                            }
                        }, Calendar.getInstance().get(Calendar.YEAR),
                                Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                        datePickerDialog.show();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // When ListHelper.isValidList rejects the list, the adapter shows zero rows.
        return ListHelper.isValidList(mExpArrayList) ? mExpArrayList.size() : 0;
    }

    public class MHolder extends RecyclerView.ViewHolder{

        TextView mCompanyEdit;
        TextView mJobEdit;
        TextView mCityView;
        TextView mIndustryView;
        TextView mBeginView;
        TextView mEndView;
        TextView mAddView;
        TextView mDeleteView;

        ImageView mIsWorkingImage;

        RelativeLayout mCompanyLayout;
        RelativeLayout mWorkCityLayout;
        RelativeLayout mIndustryLayout;
        RelativeLayout mJobLayout;

        public MHolder(View itemView) {
            super(itemView);
            mCompanyEdit = (TextView) itemView.findViewById(R.id.companyName);
            mJobEdit = (TextView) itemView.findViewById(R.id.jobTitle);
            mCityView = (TextView) itemView.findViewById(R.id.workCity);
            mIndustryView = (TextView) itemView.findViewById(R.id.industry);
            mBeginView = (TextView) itemView.findViewById(R.id.beginTime);
            mEndView = (TextView) itemView.findViewById(R.id.endTime);
            // The add button's id comes from the library module's resources, not the app's own.
            mAddView = (TextView) itemView.findViewById(gao.ghqlibrary.R.id.add);
            mDeleteView = (TextView) itemView.findViewById(R.id.delete);

            mIsWorkingImage = (ImageView) itemView.findViewById(R.id.isWorking);

            mCompanyLayout = (RelativeLayout) itemView.findViewById(R.id.companyNameLayout);
            mWorkCityLayout = (RelativeLayout) itemView.findViewById(R.id.workCityLayout);
            mIndustryLayout = (RelativeLayout) itemView.findViewById(R.id.industryLayout);
            mJobLayout = (RelativeLayout) itemView.findViewById(R.id.jobLayout);
        }
    }

    /**
     * Parses both strings as longs and returns Long.compare's -1, 0 or 1. For example,
     * compare("202003", "202011") returns -1. Callers remove the dashes first. Any parse failure,
     * null included, yields 0.
     */
    public int compare(String begin,String end){
        int result = 0;
        try {
            long start = Long.parseLong(begin);
            long end1 = Long.parseLong(end);
            result = Long.compare(start,end1);
        }catch (Exception e){
            // values that are not numbers count as equal
        }
        return result;
    }

    /**
     * Returns false as soon as any entry has a company, city, industry or job title. Dates and the
     * isWorking flag are not checked, and an empty list returns true.
     */
    public boolean isEmptyExperience(){
    for (SkillWorkExp model:mExpArrayList){
        if (!TextUtils.isEmpty(model.getCompanyName()) || !TextUtils.isEmpty(model.getWorkCity())
                || !TextUtils.isEmpty(model.getIndustry()) || !TextUtils.isEmpty(model.getJobTitle())){
            return false;
        }
    }
        return true;
    }

    //notify动画
    public void notifyItemAnim(boolean isInsert,int pos){
        // The insert or remove call gives the row animation. The range change that follows rebinds
        // every row, so each handler captures its new position. Without it, rows below the change
        // would keep stale indexes and edit the wrong entries.
        if (isInsert){
            notifyItemInserted(pos);
        }else {
            notifyItemRemoved(pos);
        }
        notifyItemRangeChanged(0,mExpArrayList.size());

    }

}
